/*
 * Reads card prices from a prebuilt SQLite file named prices.sqlite under the app's save path and
 * turns rows of the CARDPRICE table into display-ready DatabaseCardPrice entries. A single shared
 * instance is handed out by getInstance. Callers can first use checkIfPricesExist to see whether
 * the table is present. They then ask for one card's prices with getCardPrices, or for a list of
 * cards inside one transaction with getCardPricesTransaction. Both paths go through getPricesBase,
 * which picks the columns, type labels and currency sign by the source string and formats each
 * stored value divided by 100 to two decimals.
 */
package pt.ixvilix.cardscanner.helpers.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.helpers.AssetsLoader;
import pt.ixvilix.cardscanner.model.DatabaseCard;
import pt.ixvilix.cardscanner.model.DatabaseCardPrice;

/**
 * SQLiteOpenHelper class to query card prices from a database
 * <p>
 * Use Singleton Pattern to ensure that there is only one instance of this class
 */

public class PricesDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Shared instance, created lazily on the first getInstance call and then reused.
     */
    private static PricesDataBaseHelper mInstance = null;

    /**
     * Only table this helper reads; checkIfPricesExist looks for this exact name.
     */
    private static final String TABLE_CARD_PRICES = "CARDPRICE";

    /**
     * Column names of CARDPRICE; each price source in getPricesBase reads its own subset of them.
     */
    private static final String ID = "ID";
    private static final String ENREG = "ENREG";
    private static final String CHREG = "CHREG";
    private static final String ENFOIL = "ENFOIL";
    private static final String CHFOIL = "CHFOIL";
    private static final String LOW = "LOW";
    private static final String AVG = "AVG";
    private static final String TREND = "TREND";
    private static final String FOILLOW = "FOILLOW";
    private static final String FOILSELL = "FOILSELL";
    private static final String FOILTREND = "FOILTREND";
    private static final String HIGH = "HIGH";
    private static final String FOILAVG = "FOILAVG";
    private static final String FOILHIGH = "FOILHIGH";
    private static final String NAME = "NAME";
    private static final String TYPE = "TYPE";
    private static final String RARITY = "RARITY";
    private static final String MID = "MID";
    private static final String MARKET = "MARKET";


    /**
     * Passed to SQLiteOpenHelper; since onCreate and onUpgrade are empty, changing it alters no
     * schema.
     */
    private static final int DATABASE_VERSION = 15;

    public static PricesDataBaseHelper getInstance(Context context) {
        // The context of the first call builds the instance; contexts passed on later calls are
        // ignored.
        if (mInstance == null) {
            mInstance = new PricesDataBaseHelper(context);
        }
        return mInstance;
    }

    /**
     * Constructor
     *
     * @param context to use to open or create the database
     */
    private PricesDataBaseHelper(Context context) throws NullPointerException {
        // The file name is joined directly onto the save path from AssetsLoader, with no separator
        // added here.
        super(context, AssetsLoader.getSaveFilePath(context) + "prices.sqlite", null,DATABASE_VERSION);
    }

    /**
     * Creates no tables: if no file exists at the path, an empty database is opened and
     * checkIfPricesExist then reports false.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Does nothing on a version change, so the file's contents are left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Check if prices table exists
     *
     * @return true if table exists
     */
    public boolean checkIfPricesExist() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Table names come from sqlite_master, SQLite's catalogue of schema objects.
        Cursor cursor = db.query("sqlite_master", new String[]{NAME}, NAME, null, null, null, null, null);
        boolean hasTable = false;
        // Every returned row is checked, so the result is true if any name equals CARDPRICE
        // exactly; no rows leaves it false.
        while (cursor.moveToNext()) {
            String tableName = cursor.getString(cursor.getColumnIndex(NAME));
            switch (tableName) {
                case TABLE_CARD_PRICES:
                    hasTable = true;
                    break;
            }
        }
        cursor.close();
        return hasTable;
    }

    /**
     * Single-card lookup with no transaction; a source outside the known four gives an empty list.
     */
    public ArrayList<DatabaseCardPrice> getCardPrices(int id, String source) {
        return getPricesBase(getWritableDatabase(), source, id);
    }

    /**
     * The result is parallel to cards: entry i holds the prices of cards.get(i), and an empty
     * cards list yields an empty result.
     */
    public ArrayList<ArrayList<DatabaseCardPrice>> getCardPricesTransaction(String source, ArrayList<DatabaseCard> cards) {
        ArrayList<ArrayList<DatabaseCardPrice>> prices = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // All lookups share one transaction instead of each query running on its own.
        db.beginTransaction();
        try {
            for (DatabaseCard card : cards) {
                prices.add(getPricesBase(db, source, card.id));
            }
            // Reached only when every lookup finished without throwing; endTransaction in finally
            // runs either way, so the transaction is always closed.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return prices;
    }

    /**
     * Builds entries for all rows whose ID matches; id is an int, so the selection is a plain
     * string such as ID=42. A null source throws NullPointerException at the switch, and an
     * unknown source returns an empty list.
     */
    private ArrayList<DatabaseCardPrice> getPricesBase(SQLiteDatabase db, String source, int id) {
        ArrayList<DatabaseCardPrice> prices = new ArrayList<>();

        switch (source) {
            case "tcgplayer":
                // tcgplayer gives one entry per row, typed by the row's TYPE column, carrying low,
                // mid and market prices plus the rarity.
                Cursor pcursor = db.query(TABLE_CARD_PRICES, new String[]{TYPE, LOW, MID, HIGH, MARKET, RARITY}, ID + "=" + id, null, null, null, null, null);
                while (pcursor.moveToNext()) {
                    DatabaseCardPrice price = new DatabaseCardPrice();
                    price.setType(pcursor.getString(pcursor.getColumnIndex(TYPE)));
                    // Stored values are hundredths: a LOW of 1234 becomes "12.34 $". String.format
                    // uses the default locale, so the decimal mark may be a comma.
                    price.setPrice1(String.format("%.2f", pcursor.getFloat(pcursor.getColumnIndex(LOW))/100)+ " $");
                    price.setPrice2(String.format("%.2f", pcursor.getFloat(pcursor.getColumnIndex(MID))/100) + " $");
                    price.setPrice3(String.format("%.2f", pcursor.getFloat(pcursor.getColumnIndex(MARKET))/100) + " $");
                    price.setRarity(pcursor.getString(pcursor.getColumnIndex(RARITY)));

                    prices.add(price);
                }
                pcursor.close();
                break;
            case "mkm":
                // mkm gives a Normal entry per row from LOW, AVG and TREND, in euros, and possibly
                // a Foil entry after it.
                Cursor cursor = db.query(TABLE_CARD_PRICES, new String[]{LOW, AVG, TREND, FOILLOW, FOILSELL, FOILTREND
                }, ID + "=" + id, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    DatabaseCardPrice price = new DatabaseCardPrice();
                    price.setType("Normal");
                    price.setPrice1(String.format("%.2f", cursor.getFloat(cursor.getColumnIndex(LOW))/100)+ " €");
                    price.setPrice2(String.format("%.2f", cursor.getFloat(cursor.getColumnIndex(AVG))/100) + " €");
                    price.setPrice3(String.format("%.2f", cursor.getFloat(cursor.getColumnIndex(TREND))/100) + " €");

                    prices.add(price);
                    int foil_low = cursor.getColumnIndex(FOILLOW);
                    int foil_sell = cursor.getColumnIndex(FOILSELL);
                    int foil_trend = cursor.getColumnIndex(FOILTREND);

                    // The Foil entry is added only when all three foil columns hold values; one
                    // null among them drops it.
                    if (!cursor.isNull(foil_low) && !cursor.isNull(foil_sell) && !cursor.isNull(foil_trend)) {
                        DatabaseCardPrice price2 = new DatabaseCardPrice();
                        price2.setType("Foil");
                        price2.setPrice1(String.format("%.2f", cursor.getFloat(foil_low)/100) + " €");
                        price2.setPrice2(String.format("%.2f", cursor.getFloat(foil_sell)/100) + " €");
                        price2.setPrice3(String.format("%.2f", cursor.getFloat(foil_trend)/100) + " €");
                        prices.add(price2);
                    }
                }
                cursor.close();
                break;
            case "mint":
                // mint gives both a Normal and a Foil entry per row, each filling only price1 and
                // price2, from ENREG and CHREG or ENFOIL and CHFOIL.
                Cursor mint_cursor = db.query(TABLE_CARD_PRICES, new String[]{ENREG, CHREG, ENFOIL, CHFOIL}, ID + "=" + id,
                        null, null, null, null, null);
                while (mint_cursor.moveToNext()) {
                    DatabaseCardPrice price = new DatabaseCardPrice();
                    price.setType("Normal");
                    price.setPrice1(String.format("%.2f", mint_cursor.getFloat(mint_cursor.getColumnIndex(ENREG))/100)+ " $");
                    price.setPrice2(String.format("%.2f", mint_cursor.getFloat(mint_cursor.getColumnIndex(CHREG))/100)+ " $");

                    prices.add(price);

                    DatabaseCardPrice price2 = new DatabaseCardPrice();
                    price2.setType("Foil");
                    price2.setPrice1(String.format("%.2f", mint_cursor.getFloat(mint_cursor.getColumnIndex(ENFOIL))/100)+ " $");
                    price2.setPrice2(String.format("%.2f", mint_cursor.getFloat(mint_cursor.getColumnIndex(CHFOIL))/100)+ " $");

                    prices.add(price2);
                }
                mint_cursor.close();
                break;
            case "mtg4all":
                // mtg4all gives Normal and Foil entries per row with no null check; the foil
                // prices are set in the same low, average, high order as the normal ones.
                Cursor all_cursor = db.query(TABLE_CARD_PRICES, new String[]{LOW, AVG, HIGH, FOILLOW, FOILHIGH, FOILAVG
                }, ID + "=" + id, null, null, null, null, null);
                while (all_cursor.moveToNext()) {
                    DatabaseCardPrice price = new DatabaseCardPrice();
                    price.setType("Normal");
                    price.setPrice1(String.format("%.2f", all_cursor.getFloat(all_cursor.getColumnIndex(LOW))/100) + " €");
                    price.setPrice2(String.format("%.2f", all_cursor.getFloat(all_cursor.getColumnIndex(AVG))/100) + " €");
                    price.setPrice3(String.format("%.2f", all_cursor.getFloat(all_cursor.getColumnIndex(HIGH))/100) + " €");

                    prices.add(price);

                    DatabaseCardPrice price2 = new DatabaseCardPrice();
                    price2.setType("Foil");
                    price2.setPrice1(String.format("%.2f", all_cursor.getFloat(all_cursor.getColumnIndex(FOILLOW))/100) + " €");
                    price2.setPrice2(String.format("%.2f", all_cursor.getFloat(all_cursor.getColumnIndex(FOILAVG))/100) + " €");
                    price2.setPrice3(String.format("%.2f", all_cursor.getFloat(all_cursor.getColumnIndex(FOILHIGH))/100) + " €");

                    prices.add(price2);
                }
                all_cursor.close();
                break;
        }

        return prices;
    }
}
