/*
 * Stand-in for support-v13's ActivityCompat (not served beside the v4 support library 28):
 * the same calls as v4's.
 */
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {

    protected ActivityCompat() {
    }
}
