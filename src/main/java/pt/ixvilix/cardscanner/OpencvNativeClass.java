/*
 * Declares static methods whose bodies are native code, so each call goes straight to the native
 * library with its long, int, float array, double or String arguments. Each method returns an int
 * or nothing.
 */
package pt.ixvilix.cardscanner;

public class OpencvNativeClass {
   
    public native static void getValues(float[] values);
    public native static int findImage(long matAd, int actualID);
    public native static int getMinReturnID(float[] minAndMax, double difference);
    public native static int getTotal();
    public native static int getHogs();
    public native static int detectCardRectangle(long matAd, int actualID);
    public native static void imageDetectionToRs(long matAd, int actualID, float[] values);
    public native static void rectangleDetectionToRs(long matAd, int actualID, float[] values);
    public native static void nativeExpansionFileManager(String imagePath);
}
