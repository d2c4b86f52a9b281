package com.quavinix.proguitartuner.loader.model;

/**
 * Model class for storing instrument families
 */
public final class InstrumentFamily {

    /**
     * Integer id attribute
     */
    public int id;

    /**
     * String name attribute
     */
    public String name;

    /**
     * String label attribute
     */
    public String label;

    /**
     * Integer sortOrder attribute
     */
    public int sortOrder;

}
