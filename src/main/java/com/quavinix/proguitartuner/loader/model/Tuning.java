package com.quavinix.proguitartuner.loader.model;

import java.util.List;

/**
 * Model class holding all relevant tuning info needed by the application
 */
public final class Tuning {

    /**
     * Integer id attribute from the database
     */
    public int id;

    /**
     * String name attribute
     */
    public String name;

    /**
     * Integer instrumentId attribute
     */
    public int instrumentId;

    /**
     * String longName attribute for the tuning
     */
    public String longName;

    /**
     * String shortName attribute for the tuning
     */
    public String shortName;

    /**
     * String key attribute
     */
    public String key;

    /**
     * String category attribute
     */
    public String category;

    /**
     * Boolean attribute, True if the tuning is marked
     * as favorite, False otherwise
     */
    public boolean favorite;

    /**
     * Integer sortOrder for the tuning
     */
    public int sortOrder;

    /**
     * Integer position of the tuning
     */
    public int position;

    /**
     * List of Strings comprising the tuning
     * 
     */
    public List<TuningString> strings;

    /**
     * Test this tuning against another object to determine equality
     * 
     * @param obj
     *            The object being tested for equality
     * @return A boolean indicating whether the object is a tuning
     *         with the same id.
     */
    @Override
    public final boolean equals(Object obj) {

        boolean result = false;

        if (obj != null) {

            if (obj == this) {

                result = true;

            } else {

                if (obj instanceof Tuning) {

                    if (((Tuning) obj).id == id) {

                        result = true;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return id;
    }

    // Getters
    public final int getStringCount() {

        return strings.size();
    }

    public final String getStringNames() {

        String names = "";

        for (TuningString aString : strings) {

            names += " " + aString.name;
        }

        return names;
    }
}
