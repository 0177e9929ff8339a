/*
 * Part of the stand-in file host: writes bigar.bigar, the reference descriptors of the cards,
 * in the format of the app's native library (src/main/cpp/OpencvLibs.cpp). Each descriptor is
 * computed by that library from the card lying on a dark table, as the camera would see it.
 */
package pt.ixvilix.cardscanner.host;

import org.json.JSONObject;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import pt.ixvilix.cardscanner.OpencvNativeClass;

public final class Bigar {

    private Bigar() {
    }

    /** The bigar file of the given cards. The native library must be loaded. */
    public static byte[] build(List<JSONObject> cards) {
        int hogs = OpencvNativeClass.getHogs();
        ByteBuffer buffer = ByteBuffer.allocate(16 + cards.size() * (4 + 4 * hogs)).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(new byte[]{'B', 'I', 'G', 'R'}).putInt(1).putInt(cards.size()).putInt(hogs);
        for (JSONObject card : cards) {
            float[] descriptor = new float[hogs];
            Mat frame = sensorFrame(Cards.scene(card, 90, 110, 420, 0));
            OpencvNativeClass.rectangleDetectionToRs(frame.getNativeObjAddr(), 0, descriptor);
            frame.release();
            buffer.putInt(card.optInt("id"));
            for (float value : descriptor) {
                buffer.putFloat(value);
            }
        }
        return buffer.array();
    }

    /** The upright scene as a back camera mounted at 90 degrees delivers it: an RGBA Mat. */
    public static Mat sensorFrame(BufferedImage scene) {
        AffineTransform turn = new AffineTransform();
        turn.translate(0, scene.getWidth());
        turn.rotate(-Math.PI / 2);
        BufferedImage sensor = new BufferedImage(scene.getHeight(), scene.getWidth(), BufferedImage.TYPE_INT_RGB);
        new AffineTransformOp(turn, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(scene, sensor);
        int width = sensor.getWidth();
        int height = sensor.getHeight();
        ByteArrayOutputStream rgba = new ByteArrayOutputStream(width * height * 4);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = sensor.getRGB(x, y);
                rgba.write(rgb >> 16);
                rgba.write(rgb >> 8);
                rgba.write(rgb);
                rgba.write(0xff);
            }
        }
        Mat mat = new Mat(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba.toByteArray());
        return mat;
    }
}
