package com.quavinix.proguitartuner.loader.model;

/**
 * Model class for holding attributes of a tuning string
 */

public final class TuningString {

    /**
     * Integer id attribute from the database
     */
    public int id;

    /**
     * Name of the string
     */
    public String name;

    /**
     * Flags of the string
     */
    public int flags;
    
    /**
     * Integer attribute indicating relative position of string on instrument
     */
    public int position;
}
