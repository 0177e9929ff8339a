/*
 * Stand-in for Fotoapparat 1.x (the camera device). The camera is a back lens mounted at 90
 * degrees, like most phones' Camera1 back camera. What stands in front of it is the picture
 * file named by the system property "fotoapparat.scene" (as the user would see it upright):
 * while started, the camera feeds the frame processor about ten NV21 frames a second of that
 * scene, turned to the sensor's landscape orientation and scaled to the chosen preview size.
 * With no such file there are no frames. Without the CAMERA permission, start() reports a
 * CameraException to the error callback and there are no frames either.
 */
package io.fotoapparat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import io.fotoapparat.error.CameraErrorCallback;
import io.fotoapparat.hardware.CameraException;
import io.fotoapparat.hardware.orientation.OrientationUtils;
import io.fotoapparat.hardware.provider.CameraProvider;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.Range;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.Size;
import io.fotoapparat.parameter.selector.SelectorFunction;
import io.fotoapparat.parameter.update.UpdateRequest;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.view.CameraView;

public class Fotoapparat {

    /** The system property naming the scene's picture file. */
    public static final String SCENE_PROPERTY = "fotoapparat.scene";

    private static final int SENSOR_ORIENTATION = 90;
    private static final List<Size> PREVIEW_SIZES = Arrays.asList(
            new Size(1920, 1080), new Size(1280, 720), new Size(800, 600), new Size(640, 480), new Size(320, 240));
    private static final List<FocusMode> FOCUS_MODES = Arrays.asList(FocusMode.CONTINUOUS_FOCUS, FocusMode.AUTO, FocusMode.FIXED);

    private static final java.util.Set<Fotoapparat> STARTED = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private final FotoapparatBuilder builder;
    private FocusMode focusMode;
    private Size previewSize;
    private volatile Thread preview;
    private String sceneKey;
    private byte[] sceneFrame;

    Fotoapparat(FotoapparatBuilder builder) {
        this.builder = builder;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    public synchronized void start() {
        if (preview != null) {
            return;
        }
        if (builder.context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fail("No permission to use the camera");
            return;
        }
        if (select(builder.lensPosition, Collections.singletonList(LensPosition.BACK)) == null) {
            fail("No camera at the selected lens position");
            return;
        }
        previewSize = select(builder.previewSize, PREVIEW_SIZES);
        if (previewSize == null) {
            fail("No preview size selected");
            return;
        }
        focusMode = select(builder.focusMode, FOCUS_MODES);
        select(builder.previewFpsRange, Arrays.asList(new Range(15000, 30000), new Range(30000, 30000)));
        select(builder.sensorSensitivity, Arrays.asList(100, 200, 400, 800));
        OrientationUtils.computeDisplayOrientation(0, SENSOR_ORIENTATION, false);

        Thread thread = new Thread(this::feed, "fotoapparat-preview");
        thread.setDaemon(true);
        preview = thread;
        STARTED.add(this);
        thread.start();
    }

    /** Switches off every camera still running (the host's power switch, between runs). */
    public static void stopAll() {
        for (Fotoapparat camera : STARTED.toArray(new Fotoapparat[0])) {
            camera.stop();
        }
    }

    public synchronized void stop() {
        Thread thread = preview;
        preview = null;
        STARTED.remove(this);
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Returns at once without focusing; the real autoFocus asks the camera to focus.
     */
    public Fotoapparat autoFocus() {
        return this;
    }

    public void updateParameters(UpdateRequest request) {
        if (request.focusModeSelector != null) {
            FocusMode selected = select(request.focusModeSelector, FOCUS_MODES);
            if (selected != null) {
                focusMode = selected;
            }
        }
    }

    private void feed() {
        while (preview == Thread.currentThread()) {
            byte[] nv21 = sceneFrame();
            if (nv21 != null && builder.frameProcessor != null) {
                builder.frameProcessor.processFrame(new Frame(previewSize, nv21, SENSOR_ORIENTATION));
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The scene as the sensor sees it, in NV21; reread when the file or the property changes. */
    private byte[] sceneFrame() {
        String path = System.getProperty(SCENE_PROPERTY);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        String key = file.getAbsolutePath() + ":" + file.lastModified() + ":" + file.length();
        if (!key.equals(sceneKey)) {
            sceneKey = key;
            sceneFrame = null;
            try {
                BufferedImage scene = ImageIO.read(file);
                if (scene != null) {
                    sceneFrame = toNv21(sensorView(scene));
                }
            } catch (Exception e) {
                sceneFrame = null;
            }
        }
        return sceneFrame;
    }

    /** Turns the upright scene a quarter anticlockwise and scales it to fill the preview. */
    private BufferedImage sensorView(BufferedImage scene) {
        int width = previewSize.width;
        int height = previewSize.height;
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // after turning, the scene is scene.height wide and scene.width high
        double scale = Math.max(width / (double) scene.getHeight(), height / (double) scene.getWidth());
        AffineTransform transform = new AffineTransform();
        transform.translate(width / 2.0, height / 2.0);
        transform.scale(scale, scale);
        transform.rotate(-Math.PI / 2);
        transform.translate(-scene.getWidth() / 2.0, -scene.getHeight() / 2.0);
        g.drawImage(scene, transform, null);
        g.dispose();
        return out;
    }

    private static byte[] toNv21(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = new byte[width * height * 3 / 2];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int r = rgb >> 16 & 0xff;
                int g = rgb >> 8 & 0xff;
                int b = rgb & 0xff;
                nv21[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int uv = frameSize + (y >> 1) * width + x;
                    nv21[uv] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv + 1] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }

    private static <T> T select(SelectorFunction<Collection<T>, T> selector, List<T> offered) {
        return selector == null ? offered.get(0) : selector.select(offered);
    }

    private void fail(String message) {
        if (builder.cameraErrorCallback != null) {
            builder.cameraErrorCallback.onError(new CameraException(message));
        }
    }

    /**
     * Collects the camera's settings.
     */
    public static class FotoapparatBuilder {
        final Context context;
        SelectorFunction<Collection<Range>, Range> previewFpsRange;
        CameraProvider cameraProvider;
        SelectorFunction<Collection<Size>, Size> previewSize;
        SelectorFunction<Collection<Integer>, Integer> sensorSensitivity;
        SelectorFunction<Collection<LensPosition>, LensPosition> lensPosition;
        SelectorFunction<Collection<FocusMode>, FocusMode> focusMode;
        CameraView cameraView;
        ScaleType scaleType;
        CameraErrorCallback cameraErrorCallback;
        FrameProcessor frameProcessor;

        FotoapparatBuilder(Context context) {
            this.context = context;
        }

        public FotoapparatBuilder previewFpsRange(SelectorFunction<Collection<Range>, Range> selector) {
            previewFpsRange = selector;
            return this;
        }

        /**
         * The provider is kept but never read; the real builder picks the camera API from it.
         */
        public FotoapparatBuilder cameraProvider(CameraProvider provider) {
            cameraProvider = provider;
            return this;
        }

        public FotoapparatBuilder previewSize(SelectorFunction<Collection<Size>, Size> selector) {
            previewSize = selector;
            return this;
        }

        public FotoapparatBuilder sensorSensitivity(SelectorFunction<Collection<Integer>, Integer> selector) {
            sensorSensitivity = selector;
            return this;
        }

        /**
         * The view draws nothing here; the real camera draws its preview into it.
         */
        public FotoapparatBuilder into(CameraView view) {
            cameraView = view;
            return this;
        }

        /**
         * The scale type is kept but never read; the real one fits the preview into the view with
         * it.
         */
        public FotoapparatBuilder previewScaleType(ScaleType type) {
            scaleType = type;
            return this;
        }

        public FotoapparatBuilder lensPosition(SelectorFunction<Collection<LensPosition>, LensPosition> selector) {
            lensPosition = selector;
            return this;
        }

        public FotoapparatBuilder focusMode(SelectorFunction<Collection<FocusMode>, FocusMode> selector) {
            focusMode = selector;
            return this;
        }

        public FotoapparatBuilder cameraErrorCallback(CameraErrorCallback callback) {
            cameraErrorCallback = callback;
            return this;
        }

        public FotoapparatBuilder frameProcessor(FrameProcessor processor) {
            frameProcessor = processor;
            return this;
        }

        public Fotoapparat build() {
            if (cameraView == null) {
                throw new IllegalStateException("CameraView must be set.");
            }
            return new Fotoapparat(this);
        }
    }
}
