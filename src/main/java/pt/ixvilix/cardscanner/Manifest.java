/*
 * Holds the C2D_MESSAGE permission name as a string constant for code that refers to it.
 */
package pt.ixvilix.cardscanner;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="pt.tscg.buddyfight.permission.C2D_MESSAGE";
    }
}
