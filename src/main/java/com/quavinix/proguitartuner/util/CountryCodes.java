package com.quavinix.proguitartuner.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Two-letter country codes of the European Union, the European Economic Area, the United
 * Kingdom and Switzerland.
 */
public final class CountryCodes {

    private static final Set<String> EUROPEAN = new HashSet<String>(Arrays.asList(
            // European Union
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            // European Economic Area
            "IS", "LI", "NO",
            // United Kingdom, Switzerland
            "GB", "CH"));

    /**
     * @param twoLetterUpperCase ISO 3166 country code in upper case
     */
    public static boolean isEuropean(String twoLetterUpperCase) {
        return EUROPEAN.contains(twoLetterUpperCase);
    }
}
