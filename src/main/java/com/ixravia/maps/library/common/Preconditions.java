/*
 * Throws IllegalStateException with the given message when a required condition is false; the
 * class cannot be instantiated.
 */
package com.ixravia.maps.library.common;

/**
 * Checks of the library's state.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
