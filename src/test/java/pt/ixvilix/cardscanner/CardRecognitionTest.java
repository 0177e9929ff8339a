/*
 * Writes a reference file, bigar.bigar, built from the first five cards, and loads it through
 * AssetsLoader and MatrixAndAllocHelper. Each test's scene then goes through Fotoapparat,
 * RenderScript's NV21 conversion and OpenCV into a native descriptor function, and the descriptor
 * is scored against the references to give a card id or -1. Rectangle detection looks at the whole
 * frame, manual detection at the scan frame, and each passes its own value to createScriptImage.
 * The helpers are singletons, so setup resets them before reloading.
 */
package pt.ixvilix.cardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.RenderScript;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.hardware.orientation.OrientationUtils;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.view.CameraView;
import io.github.lannovex.easyrs.tools.Nv21Image;
import pt.ixvilix.cardscanner.helpers.AssetsLoader;
import pt.ixvilix.cardscanner.helpers.OptimalPreviewSize;
import pt.ixvilix.cardscanner.host.Bigar;
import pt.ixvilix.cardscanner.host.Cards;
import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.cardscanner.utils.MatrixAndAllocHelper;

/**
 * The scan pipeline: camera frame -> RenderScript YUV -> Mat -> native descriptor -> kernel
 * product with bigar.bigar -> card id.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRecognitionTest {

    private Context context;
    private List<JSONObject> cards;

    @Before
    public void loadReferences() throws Exception {
        // Singletons left from an earlier test would otherwise keep that test's references.
        Host.forgetSingletons();
        Host.grantPermissions();
        context = RuntimeEnvironment.getApplication();
        cards = Cards.all().subList(0, 5);
        // The file is written before AssetsLoader.setup, which must find it at the save path; only
        // these five cards can be recognised.
        try (FileOutputStream out = new FileOutputStream(AssetsLoader.getSaveFilePath(context) + "bigar.bigar")) {
            out.write(Bigar.build(cards));
        }
        assertTrue(AssetsLoader.getInstance().setup(context));
        MatrixAndAllocHelper.getInstance().setContext(context);
        MatrixAndAllocHelper.getInstance().populate(true);
    }

    private Mat cameraFrame(BufferedImage scene) throws Exception {
        Cards.putInFrontOfCamera(scene);
        AtomicReference<Frame> captured = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        // Each call starts a new camera and keeps only the first preview frame; compareAndSet
        // ignores frames that arrive before stop.
        Fotoapparat camera = Fotoapparat.with(context).into(new CameraView(context))
                .previewSize(OptimalPreviewSize.optimalSize())
                .frameProcessor(frame -> {
                    captured.compareAndSet(null, frame);
                    latch.countDown();
                }).build();
        camera.start();
        // The test fails if no frame arrives within 10 s.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        camera.stop();
        Frame frame = captured.get();
        Mat mat = new Mat();
        // The NV21 preview bytes become a Bitmap through RenderScript, then an OpenCV Mat whose
        // native address the detector takes.
        Utils.bitmapToMat(Nv21Image.nv21ToBitmap(RenderScript.create(context), frame.image, frame.size.width, frame.size.height), mat);
        return mat;
    }

    private int rectangleDetection(BufferedImage scene) throws Exception {
        // The array is sized by getA_k, and the native code fills it.
        float[] descriptor = new float[MatrixAndAllocHelper.getInstance().getA_k()];
        OpencvNativeClass.rectangleDetectionToRs(cameraFrame(scene).getNativeObjAddr(), OrientationUtils.returnFlipImage(), descriptor);
        // The descriptor becomes matrix B before scoring; the score gives a card id or -1.
        MatrixAndAllocHelper.getInstance().setMatB(descriptor);
        return MatrixAndAllocHelper.getInstance().createScriptImage(1.8);
    }

    private int manualDetection(BufferedImage scene) throws Exception {
        float[] descriptor = new float[MatrixAndAllocHelper.getInstance().getA_k()];
        OpencvNativeClass.imageDetectionToRs(cameraFrame(scene).getNativeObjAddr(), OrientationUtils.returnFlipImage(), descriptor);
        MatrixAndAllocHelper.getInstance().setMatB(descriptor);
        return MatrixAndAllocHelper.getInstance().createScriptImage(1.5);
    }

    @Test
    public void rectangleDetectionFindsEachCardOnTheTable() throws Exception {
        for (JSONObject card : cards) {
            // Each of the five reference cards must be found under its own id.
            assertEquals(card.getInt("id"), rectangleDetection(Cards.scene(card, 130, 150, 300, 0)));
        }
    }

    @Test
    public void rectangleDetectionFindsATiltedCard() throws Exception {
        JSONObject card = cards.get(2);
        // The same kind of scene, with the card tilted and a slightly different geometry, must
        // still match.
        assertEquals(card.getInt("id"), rectangleDetection(Cards.scene(card, 120, 140, 320, 8)));
    }

    @Test
    public void manualDetectionReadsTheScanFrame() throws Exception {
        JSONObject card = cards.get(1);
        assertEquals(card.getInt("id"), manualDetection(Cards.sceneInScanFrame(card)));
    }

    @Test
    public void anEmptyTableIsNoCard() throws Exception {
        assertEquals(-1, rectangleDetection(Cards.scene(null, 0, 0, 0, 0)));
        assertEquals(-1, manualDetection(Cards.scene(null, 0, 0, 0, 0)));
    }

    @Test
    public void aCardOutsideTheReferencesIsNoCard() throws Exception {
        // Index 8 lies outside the five reference cards, so it must match none of them.
        assertEquals(-1, rectangleDetection(Cards.scene(Cards.all().get(8), 130, 150, 300, 0)));
    }

    @Test
    public void aConvertedFrameStaysTheCallersWhileTheNextConverts() {
        RenderScript rs = RenderScript.create(context);
        // NV21 is a full-size luma plane followed by an interleaved chroma plane of half that
        // size: 640*480 = 307200 luma bytes plus 153600 chroma bytes, 460800 in all.
        byte[] grey = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(grey, (byte) 128);
        Bitmap first = Nv21Image.nv21ToBitmap(rs, grey, 640, 480);
        int pixel = first.getPixel(10, 10);
        byte[] black = new byte[640 * 480 * 3 / 2];
        // Luma 16 with chroma 128 is video-range black, while all bytes at 128 give mid grey.
        java.util.Arrays.fill(black, 0, 640 * 480, (byte) 16);
        java.util.Arrays.fill(black, 640 * 480, black.length, (byte) 128);
        assertNotSame(first, Nv21Image.nv21ToBitmap(rs, black, 640, 480));
        // The first bitmap keeps its pixel after the second conversion, so a later conversion does
        // not overwrite a bitmap already returned.
        assertEquals(pixel, first.getPixel(10, 10));
    }
}
