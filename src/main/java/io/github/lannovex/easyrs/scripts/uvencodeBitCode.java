package io.github.lannovex.easyrs.scripts;

/**
 * Holds no bitcode: the "uvencode" kernel runs as Java (uvencodeKernel).
 */
public class uvencodeBitCode {

    public static byte[] getBitCode32() {
        return new byte[0];
    }

    public static byte[] getBitCode64() {
        return new byte[0];
    }
}
