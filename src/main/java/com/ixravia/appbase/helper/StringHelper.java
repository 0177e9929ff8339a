/*
 * Treats null and "" alike; a string of spaces counts as not empty.
 */
package com.ixravia.appbase.helper;

/**
 * String checks.
 */
public class StringHelper {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
