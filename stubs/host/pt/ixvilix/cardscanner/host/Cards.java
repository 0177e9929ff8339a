/*
 * Stand-in content source for the stand-in server: the card list in stubs/cards.json, each
 * card's placeholder picture (one solid shape of its own colour on a light card) and the
 * scenes a camera would see of it.
 */
package pt.ixvilix.cardscanner.host;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Cards {

    /** A card picture is 252 x 352 pixels (63 x 88 mm at 4 px/mm). */
    public static final int WIDTH = 252;
    public static final int HEIGHT = 352;

    private static List<JSONObject> cards;

    private Cards() {
    }

    /** The cards of stubs/cards.json. */
    public static synchronized List<JSONObject> all() {
        if (cards == null) {
            try {
                JSONArray array = new JSONObject(new String(Files.readAllBytes(new File("stubs/cards.json").toPath()),
                        StandardCharsets.UTF_8)).getJSONArray("cards");
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getJSONObject(i));
                }
                cards = Collections.unmodifiableList(list);
            } catch (IOException | org.json.JSONException e) {
                throw new IllegalStateException("stubs/cards.json unreadable", e);
            }
        }
        return cards;
    }

    public static JSONObject byId(int id) {
        for (JSONObject card : all()) {
            if (card.optInt("id") == id) {
                return card;
            }
        }
        throw new IllegalArgumentException("No card " + id);
    }

    /** The card's picture: a light card with a dark edge and its shape in the middle. */
    public static BufferedImage picture(JSONObject card) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(new Color(0x9E9E9E));
        g.setStroke(new BasicStroke(6));
        g.drawRect(3, 3, WIDTH - 7, HEIGHT - 7);
        g.setColor(Color.decode(card.optString("colour")));
        int cx = WIDTH / 2;
        int cy = HEIGHT / 2;
        int r = 80;
        switch (card.optString("shape")) {
            case "circle":
                g.fillOval(cx - r, cy - r, 2 * r, 2 * r);
                break;
            case "square":
                g.fillRect(cx - r, cy - r, 2 * r, 2 * r);
                break;
            case "triangle":
                g.fillPolygon(new int[]{cx, cx + r, cx - r}, new int[]{cy - r, cy + r, cy + r}, 3);
                break;
            case "diamond":
                g.fillPolygon(new int[]{cx, cx + r, cx, cx - r}, new int[]{cy - r, cy, cy + r, cy}, 4);
                break;
            case "cross":
                g.fillRect(cx - r, cy - 25, 2 * r, 50);
                g.fillRect(cx - 25, cy - r, 50, 2 * r);
                break;
            case "ring":
                g.setStroke(new BasicStroke(30));
                g.drawOval(cx - r + 15, cy - r + 15, 2 * r - 30, 2 * r - 30);
                break;
            case "star":
                g.fillPolygon(star(cx, cy, r, r / 2.5, 5));
                break;
            case "hbar":
                g.fillRect(cx - 100, cy - 30, 200, 60);
                break;
            case "vbar":
                g.fillRect(cx - 30, cy - 120, 60, 240);
                break;
            case "hexagon":
                g.fillPolygon(star(cx, cy, r, r, 3));
                break;
            case "ell":
                g.fillRect(cx - r, cy - r, 50, 2 * r);
                g.fillRect(cx - r, cy + r - 50, 2 * r, 50);
                break;
            case "tee":
                g.fillRect(cx - r, cy - r, 2 * r, 50);
                g.fillRect(cx - 25, cy - r, 50, 2 * r);
                break;
            default:
                throw new IllegalArgumentException("Unknown shape " + card.optString("shape"));
        }
        g.dispose();
        return image;
    }

    private static Polygon star(int cx, int cy, double outer, double inner, int points) {
        Polygon polygon = new Polygon();
        for (int i = 0; i < points * 2; i++) {
            double radius = i % 2 == 0 ? outer : inner;
            double angle = Math.PI * i / points - Math.PI / 2;
            polygon.addPoint((int) Math.round(cx + radius * Math.cos(angle)), (int) Math.round(cy + radius * Math.sin(angle)));
        }
        return polygon;
    }

    /**
     * What the camera sees, upright, 480 x 640: a dark table with the card lying on it, its
     * top-left corner at (x, y), scaled to the given height (tilted by the given degrees), or
     * no card when card is null.
     */
    public static BufferedImage scene(JSONObject card, int x, int y, int cardHeight, double degrees) {
        BufferedImage scene = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scene.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(new Color(0x2B2B2B));
        g.fillRect(0, 0, 480, 640);
        g.setColor(new Color(0x333333));
        for (int i = 0; i < 640; i += 40) {
            g.drawLine(0, i, 480, i + 20);
        }
        if (card != null) {
            double scale = cardHeight / (double) HEIGHT;
            AffineTransform transform = new AffineTransform();
            transform.translate(x, y);
            transform.rotate(Math.toRadians(degrees), WIDTH * scale / 2, cardHeight / 2.0);
            transform.scale(scale, scale);
            g.drawImage(picture(card), transform, null);
        }
        g.dispose();
        return scene;
    }

    /** Puts the scene in front of the camera stand-in (io.fotoapparat.Fotoapparat). */
    public static void putInFrontOfCamera(BufferedImage scene) {
        try {
            File file = File.createTempFile("scene", ".png");
            file.deleteOnExit();
            javax.imageio.ImageIO.write(scene, "png", file);
            System.setProperty("fotoapparat.scene", file.getAbsolutePath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A QR code of the text on a white sheet, upright, 480 x 640. */
    public static BufferedImage qrScene(String text) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 320, 320);
            BufferedImage scene = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = scene.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 480, 640);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        scene.setRGB(80 + x, 160 + y, 0);
                    }
                }
            }
            g.dispose();
            return scene;
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The card filling the camera screen's scan frame (the fixed area the app reads). */
    public static BufferedImage sceneInScanFrame(JSONObject card) {
        int height = 480;
        int width = height * 64 / 88;
        return scene(card, (480 - width) / 2, 80, height, 0);
    }
}
