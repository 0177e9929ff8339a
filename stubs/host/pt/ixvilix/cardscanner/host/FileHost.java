/*
 * Part of the stand-in server: builds the files the app downloads from its file host, from the
 * card list. Per store: the cards zip (data.sqlite with DATA and DATAITEM, bigar.bigar) and the
 * prices zip (prices.sqlite with CARDPRICE), the card images <id>.jpg and the price history.
 */
package pt.ixvilix.cardscanner.host;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Builds, from the cards in Cards.all(), the bytes of two SQLite files, zips, JPEG card images and
 * a JSON price history. database() deletes any old file, runs a Filler callback inside one
 * transaction, sets user version 15, switches to 65536-byte pages with VACUUM, then returns the
 * file's bytes. The cards database holds one DATA row and four DATAITEM rows (Name, Number,
 * Rarity, Text) for each card. The prices database holds one CARDPRICE row per printing present;
 * only the Normal row also carries the single-row columns, taken from both printings. The history
 * gives thirty daily entries ending today, each scaling the four prices by 1 + 0.1·sin(i/3).
 */
public final class FileHost {

    private FileHost() {
    }

    /** data.sqlite: DATA (one row a card) and DATAITEM (its description fields). */
    public static byte[] cardsDatabase(File dir) throws IOException {
        return database(new File(dir, "data.sqlite"), db -> {
            db.execSQL("CREATE TABLE DATA (ID INTEGER, EXTERNALID INTEGER, WEBSITE TEXT, NUMBER TEXT, NAME TEXT, EXPANSION TEXT)");
            db.execSQL("CREATE TABLE DATAITEM (ID INTEGER, FIELD TEXT, VALUE TEXT)");
            for (JSONObject card : Cards.all()) {
                ContentValues row = new ContentValues();
                row.put("ID", card.optInt("id"));
                row.put("EXTERNALID", card.optInt("externalId"));
                row.put("WEBSITE", "https://store.example/product/" + card.optString("externalId"));
                row.put("NUMBER", card.optString("number"));
                row.put("NAME", card.optString("name"));
                row.put("EXPANSION", card.optString("expansion"));
                db.insert("DATA", null, row);
                String[][] items = {{"Name", card.optString("name")}, {"Number", card.optString("number")},
                        {"Rarity", card.optString("rarity")}, {"Text", card.optString("text")}};
                for (String[] item : items) {
                    ContentValues field = new ContentValues();
                    field.put("ID", card.optInt("id"));
                    field.put("FIELD", item[0]);
                    field.put("VALUE", item[1]);
                    db.insert("DATAITEM", null, field);
                }
            }
        });
    }

    /**
     * prices.sqlite: CARDPRICE, one row a printing type, with the columns of every store, in
     * cents. tcgplayer reads TYPE/LOW/MID/HIGH/MARKET/RARITY; the others their own columns.
     */
    public static byte[] pricesDatabase(File dir) throws IOException {
        return database(new File(dir, "prices.sqlite"), db -> {
            db.execSQL("CREATE TABLE CARDPRICE (ID INTEGER, TYPE TEXT, RARITY TEXT, LOW INTEGER, MID INTEGER, HIGH INTEGER, "
                    + "MARKET INTEGER, AVG INTEGER, TREND INTEGER, FOILLOW INTEGER, FOILSELL INTEGER, FOILTREND INTEGER, "
                    + "FOILAVG INTEGER, FOILHIGH INTEGER, ENREG INTEGER, CHREG INTEGER, ENFOIL INTEGER, CHFOIL INTEGER)");
            for (JSONObject card : Cards.all()) {
                JSONObject prices = card.optJSONObject("prices");
                JSONArray normal = prices.optJSONArray("Normal");
                JSONArray foil = prices.optJSONArray("Foil");
                for (String type : new String[]{"Normal", "Foil"}) {
                    JSONArray p = prices.optJSONArray(type);
                    if (p == null) {
                        continue;
                    }
                    ContentValues row = new ContentValues();
                    row.put("ID", card.optInt("id"));
                    row.put("TYPE", type);
                    row.put("RARITY", card.optString("rarity"));
                    row.put("LOW", p.optInt(0));
                    row.put("MID", p.optInt(1));
                    row.put("HIGH", p.optInt(2));
                    row.put("MARKET", p.optInt(3));
                    // the one-row stores read both printings from the "Normal" row
                    if ("Normal".equals(type)) {
                        row.put("AVG", normal.optInt(1));
                        row.put("TREND", normal.optInt(3));
                        row.put("ENREG", normal.optInt(0));
                        row.put("CHREG", normal.optInt(1));
                        if (foil != null) {
                            row.put("FOILLOW", foil.optInt(0));
                            row.put("FOILSELL", foil.optInt(1));
                            row.put("FOILTREND", foil.optInt(3));
                            row.put("FOILAVG", foil.optInt(1));
                            row.put("FOILHIGH", foil.optInt(2));
                            row.put("ENFOIL", foil.optInt(0));
                            row.put("CHFOIL", foil.optInt(1));
                        }
                    }
                    db.insert("CARDPRICE", null, row);
                }
            }
        });
    }

    private interface Filler {
        void fill(SQLiteDatabase db);
    }

    private static byte[] database(File file, Filler filler) throws IOException {
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.beginTransaction();
            filler.fill(db);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.setVersion(15);
            // large pages: a few tables make a file of the size the app expects of its databases
            db.disableWriteAheadLogging();
            db.execSQL("PRAGMA page_size = 65536");
            db.execSQL("VACUUM");
        } finally {
            db.close();
        }
        return Files.readAllBytes(file.toPath());
    }

    /** A zip of the named files. */
    public static byte[] zip(String[] names, byte[][] contents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < names.length; i++) {
                zip.putNextEntry(new ZipEntry(names[i]));
                zip.write(contents[i]);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The card's picture as a JPEG. */
    public static byte[] image(JSONObject card) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(Cards.picture(card), "jpg", bytes);
        return bytes.toByteArray();
    }

    /**
     * Thirty days of price history for each printing, ending today, drifting around the card's
     * prices: {"<type>": [{"date", "columns", "prices"}]}.
     */
    public static String history(JSONObject card) throws org.json.JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        JSONObject history = new JSONObject();
        JSONObject prices = card.getJSONObject("prices");
        for (String type : new String[]{"Normal", "Foil"}) {
            JSONArray p = prices.optJSONArray(type);
            if (p == null) {
                continue;
            }
            JSONArray days = new JSONArray();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, -29);
            for (int i = 0; i < 30; i++) {
                double drift = 1 + 0.1 * Math.sin(i / 3.0);
                JSONArray values = new JSONArray();
                for (int c = 0; c < 4; c++) {
                    values.put((int) Math.round(p.getInt(c) * drift));
                }
                days.put(new JSONObject()
                        .put("date", format.format(day.getTime()))
                        .put("columns", new JSONArray().put("low").put("mid").put("high").put("market"))
                        .put("prices", values));
                day.add(Calendar.DAY_OF_YEAR, 1);
            }
            history.put(type, days);
        }
        return history.toString();
    }
}
