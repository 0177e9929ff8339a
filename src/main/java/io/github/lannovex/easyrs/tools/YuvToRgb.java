package io.github.lannovex.easyrs.tools;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicYuvToRGB;
import android.support.v8.renderscript.Type;

import com.glidebitmappool.GlideBitmapPool;

/**
 * Class that holds a set of static methods for conversion of YUV to RGB images
 */
public class YuvToRgb {

    /**
     * Method that takes in a NV21 YUV byte array and converts it to RGB image
     */
    public static Bitmap yuvToRgb(RenderScript rs, byte[] byteCameraDataNv21, int width, int height) {
        return YuvToRgb.yuvToRgb(rs, new Nv21Image(byteCameraDataNv21, width, height));
    }

    /**
     * Method that takes in a NV21 YUV byte array and converts it to RGB image using RenderScript
     * functions
     */
    public static Bitmap yuvToRgb(RenderScript rs, Nv21Image nv21Image) {
        //Create the script
        ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;

        //Create the input allocation.  Note the size of the YUV data is
        //width * height * 1.5, so it is stored as a one-dimensional
        //allocation of U8 elements holding the whole byte array
        Type.Builder yuvTypeBuilder = new Type.Builder(rs, Element.U8(rs));
        // The input is one flat U8 row covering the whole NV21 buffer. For example, a 640x480
        // frame gives 640*480*1.5 = 460800 elements.
        yuvTypeBuilder.setX(nv21Image.nv21ByteArray.length);
        Allocation aIn = Allocation.createTyped(rs, yuvTypeBuilder.create(),
                Allocation.USAGE_SCRIPT);

        //We copy to the allocation we just created
        aIn.copyFrom(nv21Image.nv21ByteArray);

        //Create the output allocation, U8_4 elements
        Type.Builder rgbType = new Type.Builder(rs, Element.RGBA_8888(rs));
        // The output size comes from the image dimensions, not the byte array, so the two must
        // describe the same frame.
        rgbType.setX(nv21Image.width);
        rgbType.setY(nv21Image.height);

        Allocation aReturn = Allocation.createTyped(rs, rgbType.create());
        // The intrinsic's element must match the RGBA_8888 output allocation.
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.RGBA_8888(rs));
        yuvToRgbIntrinsic.setInput(aIn);
        yuvToRgbIntrinsic.forEach(aReturn);
        // The bitmap must have the same width and height as aReturn, or copyTo fails.
        Bitmap rgbImage = GlideBitmapPool.getBitmap(nv21Image.width, nv21Image.height,
                Bitmap.Config.ARGB_8888);
        aReturn.copyTo(rgbImage);
        aIn.destroy();
        aReturn.destroy();
        yuvToRgbIntrinsic.destroy();
        // The caller owns the bitmap until it puts it back in the pool.
        return rgbImage;
    }
}
