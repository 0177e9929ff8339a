package pt.ixvilix.cardscanner;

/**
 * Holds no bitcode: the "imagedetection" kernel runs as Java (imageDetectionKernel).
 */
public class imageDetectionBitCode {

    public static byte[] getBitCode32() {
        return new byte[0];
    }

    public static byte[] getBitCode64() {
        return new byte[0];
    }
}
