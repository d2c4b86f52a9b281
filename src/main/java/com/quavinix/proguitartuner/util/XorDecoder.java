package com.quavinix.proguitartuner.util;

import android.util.Base64;

public final class XorDecoder {

    // Base64 encoded and XOR masked billing key
    private static final String key = "";

    /**
     * Utility class method to return decrypted API key
     *
     * @return decodedKey from Xored encryption strings
     */
    public static String getDecodedKey() {

        // Decode encryption ciphers from Base64 to plaintext
        String decodedString = new String(Base64.decode(key, Base64.DEFAULT));

        return xorStrings(decodedString, "");
    }

    /**
     * Internal helper method for Xoring the cipher texts
     *
     * @param cipher1 String for first cipher to Xor
     * @param cipher2 String for second cipher to Xor
     *
     * @return decodedKey as String
     */
    private static String xorStrings(String cipher1, String cipher2) {

        // Convert ciphers from String to char arrays
        char[] chars1 = cipher1.toCharArray();
        char[] chars2 = cipher2.toCharArray();

        // Get array lengths
        int len1 = chars1.length;
        int len2 = chars2.length;

        // Create char array
        char[] decodedArray = new char[len1];

        // Convert to plaintext
        for (int i = 0; i < len1; i++) {

            char cipher1char = chars1[i];
            char cipher2char = chars2[i % len2];
            int result = cipher1char ^ cipher2char;
            char resultChar = (char) result;

            decodedArray[i] = resultChar;
        }

        return new String(decodedArray);
    }
}
