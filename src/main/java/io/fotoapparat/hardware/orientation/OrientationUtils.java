/*
 * Turns display rotation and camera sensor orientation into a rotation for the preview and one for
 * captured images. computeDisplayOrientation also sets a static flag, which is 1 when its result
 * is 270 and 0 otherwise, and returnFlipImage reports that flag. Because the flag is static, it
 * reflects the most recent call from any caller.
 */
package io.fotoapparat.hardware.orientation;

/**
 * Some methods to calculate orientations.
 *
 */
public class OrientationUtils {

    private static int flip;

    /**
     * Rounds orientation to the closest right angle.
     *
     * @param orientation the input angle.
     * @return the closest right angle.
     */
    public static int toClosestRightAngle(int orientation) {
        // For example, 50 rounds up to 90, 45 rounds down to 0, and 359 becomes 360 and wraps to
        // 0. A negative input gives a negative remainder, so it never rounds up.
        boolean shouldRoundUp = (orientation % 90) > 45;
        int roundingCorrection = shouldRoundUp ? 1 : 0;

        return ((orientation / 90) + roundingCorrection) * 90 % 360;
    }

    public static int computeDisplayOrientation(int displayRotationDegrees,
                                                int sensorOrientationDegrees,
                                                boolean isFrontFacing) {

        displayRotationDegrees = toClosestRightAngle(displayRotationDegrees);

        int result;
        if (isFrontFacing) {
            // Front-facing example: a display of 90 and a sensor of 270 give 0. Back-facing
            // example: a sensor of 90 and a display of 0 give 90.
            result = (360 - (displayRotationDegrees + sensorOrientationDegrees) % 360) % 360;
        } else {  // back-facing
            result = (sensorOrientationDegrees - displayRotationDegrees + 360) % 360;
        }

        if (result == 270) {
            flip = 1;
        }else {
            flip = 0;
        }

        return result;
    }

    public static int computeImageOrientation(int displayRotationDegrees,
                                               int sensorOrientationDegrees,
                                               boolean isFrontFacing) {
        int result;
        if (isFrontFacing) {
            result = -(displayRotationDegrees + sensorOrientationDegrees);
        } else {
            result = (displayRotationDegrees - sensorOrientationDegrees);
        }

        // Unlike the display path, the rotation is not rounded here. The two added 360s keep the
        // result non-negative for sums down to -720; for example, -360 becomes 0.
        result += 360;
        result = (result + 360) % 360;
        return result;
    }

    public static int returnFlipImage() {
        return flip;
    }
}
