/*
 * Stores card decks in a local SQLite database with two tables: DECK holds one row per deck with
 * its name, and DECK_CARD holds one row per card entry tagged with a deck position, a type and a
 * representation flag. Callers reach it through the getInstance singleton, and each method opens
 * the database itself through getWritableDatabase, except the two that onUpgrade calls with its
 * own handle. Deck rows get ids from 1 while card rows use positions from 0, so getAllDecks and
 * editDeckName shift by one to line them up. Readers turn rows into CardDeck lists, deck totals, a
 * plain-text listing or a TournamentDeckModel, and onUpgrade carries the position 0 cards across a
 * schema rebuild.
 */
package pt.ixvilix.cardscanner.helpers.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import pt.ixvilix.cardscanner.api.model.ProviderInfoModel;
import pt.ixvilix.cardscanner.api.model.TournamentDeckCardGroupModel;
import pt.ixvilix.cardscanner.api.model.TournamentDeckCardModel;
import pt.ixvilix.cardscanner.api.model.TournamentDeckModel;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.model.CardDeck;
import pt.ixvilix.cardscanner.model.DatabaseCard;
import pt.ixvilix.cardscanner.model.Deck;
import pt.ixvilix.cardscanner.model.remoteconfig.RemoteConfigDeckType;

/**
 * Extends SQLiteOpenHelper so the framework calls onCreate on the first open and onUpgrade when
 * the stored version is below DATABASE_VERSION.
 */
public class DeckDataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "DecksDB";
    /**
     * Raising this number makes the next open run onUpgrade, which drops and rebuilds both tables.
     */
    private static final int DATABASE_VERSION = 4;
    //Table Names
    private static final String TABLE_DECK = "DECK";
    private static final String TABLE_DECK_CARD = "DECK_CARD";

    //Columns Names
    private static final String DECK_ID = "DECK_ID";
    private static final String DECK_QUANTITY = "DECK_QUANTITY";
    private static final String DECK_NAME = "DECK_NAME";

    /**
     * Holds the deck position a card belongs to, not a unique row id; the card table has no
     * primary key, so nothing stops the same card from having several rows.
     */
    private static final String DECK_CARD_ID = "DECK_CARD_ID";
    private static final String DECK_CARD_NAME = "DECK_CARD_NAME";
    private static final String DECK_CARD_EXPANSION = "DECK_CARD_EXPANSION";
    /**
     * Declared TEXT, so SQLite's TEXT affinity stores the integer quantities as text; getInt and
     * SUM convert them back to numbers when read.
     */
    private static final String DECK_CARD_QUANTITY = "DECK_CARD_QUANTITY";
    /**
     * 1 marks a card as a representation of its deck and 0 does not; only isAlreadyRepresentation,
     * getNumberRepresentationInDeck and getCardsInDeck act on its value.
     */
    private static final String DECK_CARD_REPRESENTATION = "DECK_CARD_REPRESENTATION";
    private static final String DECK_CARD_TYPE = "DECK_CARD_TYPE";
    /**
     * The card's own id, used to match representation checks and to build image links for the
     * tournament model.
     */
    private static final String CARD_ID = "CARD_ID";


    /**
     * Single shared helper, so every caller works through one SQLiteOpenHelper.
     */
    private static DeckDataBaseHelper mInstance = null;

    /**
     * Creates the helper lazily on the first call; later calls ignore their context argument and
     * return the same instance.
     */
    public static DeckDataBaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DeckDataBaseHelper(context);
        }
        return mInstance;
    }

    /**
     * Passes a null CursorFactory, so queries use the default cursor type.
     */
    private DeckDataBaseHelper(Context context) throws NullPointerException {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file is new, and again from onUpgrade after the drops. Besides
     * building both tables it seeds a default deck with zero cards, which SQLite gives DECK_ID 1
     * in the empty table, so getAllDecks reports it as position 0.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_DECK_CARD_TABLE = "CREATE TABLE " + TABLE_DECK_CARD
                + "(" + DECK_CARD_ID + " INTEGER,"
                + DECK_CARD_NAME + " TEXT," + DECK_CARD_EXPANSION + " TEXT,"
                + DECK_CARD_QUANTITY + " TEXT,"
                + CARD_ID + " INTEGER," + DECK_CARD_TYPE + " INTEGER,"
                + DECK_CARD_REPRESENTATION + " INTEGER," + DECK_NAME + " TEXT" + ")";
        db.execSQL(CREATE_DECK_CARD_TABLE);

        String CREATE_DECK_TABLE = "CREATE TABLE " + TABLE_DECK
                + "(" + DECK_ID + " INTEGER PRIMARY KEY,"
                + DECK_QUANTITY + " INTEGER," + DECK_NAME + " TEXT" + ")";
        db.execSQL(CREATE_DECK_TABLE);

        ContentValues values = new ContentValues();
        values.put(DECK_NAME, "My Deck");
        values.put(DECK_QUANTITY, 0);

        // Inserting Row
        db.insert(TABLE_DECK, null, values);


    }

    /**
     * Inserts a deck row with DECK_ID left out, so SQLite assigns the next rowid. The connection
     * is closed afterwards, and the next getWritableDatabase call opens it again.
     */
    public void addDeck(Deck deck) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DECK_NAME, deck.getDeckName());
        values.put(DECK_QUANTITY, deck.getCardsQuantity());

        // Inserting Row
        db.insert(TABLE_DECK, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Adds a new DECK_CARD row under position deckPos without looking for an existing entry;
     * calling it twice for the same card leaves two rows, and checkIfCardExistsOnDeck is the
     * lookup for that case.
     */
    public void addCardToDeck(DatabaseCard card, int deckPos, int quantity, int deckType, boolean isRepresentation) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DECK_CARD_ID, deckPos);
        values.put(CARD_ID, card.id);
        values.put(DECK_CARD_NAME, card.name);
        values.put(DECK_CARD_EXPANSION, card.expansion);
        values.put(DECK_CARD_QUANTITY, quantity);
        values.put(DECK_CARD_TYPE, deckType);
        // The flag is stored as 1 or 0 because SQLite has no boolean type; readers compare the
        // stored value against 1.
        if (isRepresentation) {
            values.put(DECK_CARD_REPRESENTATION, 1);

        } else {
            values.put(DECK_CARD_REPRESENTATION, 0);
        }
        // Inserting Row
        db.insert(TABLE_DECK_CARD, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Called by onUpgrade with the database handle the framework passes in, so it neither opens
     * nor closes a connection. Every card goes to position 0 and its representation flag is reset
     * to 0.
     */
    public void upgradeAddCardToDeck(ArrayList<CardDeck> cardDecks, SQLiteDatabase db) {

        for (CardDeck cardDeck : cardDecks) {
            ContentValues values = new ContentValues();
            values.put(DECK_CARD_ID, 0);
            values.put(CARD_ID, cardDeck.getCardId());
            values.put(DECK_CARD_NAME, cardDeck.getCardName());
            values.put(DECK_CARD_EXPANSION, cardDeck.getCardEdition());
            values.put(DECK_CARD_QUANTITY, cardDeck.getQuantity());
            values.put(DECK_CARD_TYPE, cardDeck.getDeckType());
            values.put(DECK_CARD_REPRESENTATION, 0);
            // Inserting Row
            db.insert(TABLE_DECK_CARD, null, values);
        }
    }

    /**
     * Takes the database as a parameter so onUpgrade can read through the connection it is given.
     * On SQLiteException, for instance when an older table lacks one of the queried columns, it
     * reports the error and returns an empty list, and the upgrade then carries no cards over.
     */
    public ArrayList<CardDeck> getAllCardsInDeck(int deckPos, SQLiteDatabase db) {
        ArrayList<CardDeck> cardsOnDeck = null;
        Cursor c = null;
        try {
            cardsOnDeck = new ArrayList<>();

            // Rows are selected by position alone, so cards of every type come back together.
            c = db.query(TABLE_DECK_CARD, new String[]{DECK_CARD_QUANTITY, DECK_CARD_NAME, DECK_CARD_EXPANSION, CARD_ID, DECK_CARD_TYPE}, DECK_CARD_ID + "='" + deckPos + "'", null, null, null, null, null);
            while (c.moveToNext()) {

                String cardName = c.getString(c.getColumnIndex(DECK_CARD_NAME));
                int cardQuantity = c.getInt(c.getColumnIndex(DECK_CARD_QUANTITY));
                String cardExpansion = c.getString(c.getColumnIndex(DECK_CARD_EXPANSION));
                int cardId = c.getInt(c.getColumnIndex(CARD_ID));
                int deckType = c.getInt(c.getColumnIndex(DECK_CARD_TYPE));

                CardDeck card = new CardDeck(cardId, cardName, cardExpansion, cardQuantity, deckType);

                cardsOnDeck.add(card);

            }
        } catch (SQLiteException e) {

            AnalyticsHelper.getInstance().databaseSqliteException();

            return new ArrayList<>();

        } finally {
            if (c != null)
                c.close();
        }


        return cardsOnDeck;
    }

    /**
     * Counts matching rows instead of loading them; any exception, not only SQLite ones, is
     * reported as false.
     */
    public boolean checkIfCardExistsOnDeck(int deckPos, String cardName) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            long numRows = DatabaseUtils.queryNumEntries(db, TABLE_DECK_CARD,
                    DECK_CARD_ID + "=? AND " + DECK_CARD_NAME + "=?",
                    new String[]{deckPos + "", cardName});
            return numRows > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The result is clamped so this never lowers a quantity below 1. Example: 3 held, remove 5,
     * stored as 1. Removing a card entirely is done by deleteCardInDeck. A card not in the deck
     * reads as 0, and the update then matches no row.
     */
    public void removeCardQuantityInDeck(int pos, String cardName, int quantity) {
        int currentQuantity = getSingleCardQuantity(pos, cardName);

        int newQuantity = currentQuantity - quantity;

        if (newQuantity <= 0) {
            newQuantity = 1;
        }
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DECK_CARD_QUANTITY, newQuantity);
        db.update(TABLE_DECK_CARD, values, DECK_CARD_ID + " =? AND " + DECK_CARD_NAME + " =?",
                new String[]{"" + pos, "" + cardName});


    }

    /**
     * Reads the current quantity first and writes the sum, so 2 held plus 3 stores 5. If no row
     * matches, the current value reads as 0 and the update changes nothing, so this never creates
     * an entry; when several rows match, all of them get the same new value.
     */
    public void addCardQuantityInDeck(int pos, String cardName, int quantity) {
        int currentQuantity = getSingleCardQuantity(pos, cardName);
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DECK_CARD_QUANTITY, quantity+currentQuantity);
        db.update(TABLE_DECK_CARD, values, DECK_CARD_ID + " =? AND " + DECK_CARD_NAME + " =?",
                new String[]{"" + pos, "" + cardName});

    }

    /**
     * Removes every row with that card name at that position, whatever its quantity or type.
     */
    public void deleteCardInDeck(int pos, String cardName) {
        SQLiteDatabase db = getWritableDatabase();

        db.delete(TABLE_DECK_CARD, DECK_CARD_ID + " =? AND " + DECK_CARD_NAME + " =?", new String[]{"" + pos, "" + cardName});
    }

    /**
     * Matches by card name and position only, not by type; when several rows match, the loop keeps
     * the last one read, so rows holding 2 and then 4 return 4. Returns 0 when nothing matches or
     * the query fails.
     */
    private int getSingleCardQuantity(int pos, String cardName) {
        Cursor c = null;
        int quantity = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            c = db.query(TABLE_DECK_CARD, new String[]{DECK_CARD_QUANTITY}, DECK_CARD_NAME + "=? AND " + DECK_CARD_ID + " =?", new String[]{"" + cardName, "" + pos}, null, null, null, null);
            while (c.moveToNext()) {
                quantity = c.getInt(c.getColumnIndex(DECK_CARD_QUANTITY));

            }

        } catch (SQLiteException e) {

            AnalyticsHelper.getInstance().databaseSqliteException();

            return quantity;
        } finally {
            if (c != null)
                c.close();
        }
        return quantity;
    }

    /**
     * Looks up by card id rather than name, and returns true if any matching row has flag 1, even
     * when other rows for the same card hold 0.
     */
    public boolean isAlreadyRepresentation(int deckPos, int cardId) {
        Cursor c = null;
        boolean isRepresentation = false;
        int representation = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            c = db.query(TABLE_DECK_CARD, new String[]{DECK_CARD_REPRESENTATION}, CARD_ID + "='" + cardId + "' AND " + DECK_CARD_ID + " ='" + deckPos + "'", null, null, null, null, null);
            while (c.moveToNext()) {
                representation = c.getInt(c.getColumnIndex(DECK_CARD_REPRESENTATION));
                if (representation == 1) {
                    isRepresentation = true;
                }
            }

        } catch (SQLiteException e) {

            AnalyticsHelper.getInstance().databaseSqliteException();

            return isRepresentation;
        } finally {
            if (c != null)
                c.close();
        }
        return isRepresentation;
    }


    /**
     * Adds up quantities of the representation rows at this position, so two representation
     * entries of 1 and 3 copies give 4. An aggregate query returns exactly one row, with a NULL
     * total when no row matches.
     */
    public int getNumberRepresentationInDeck(int pos) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = null;
        int quantity = 0;
        try {
            c = db.rawQuery("SELECT SUM(DECK_CARD_QUANTITY) as total FROM " + TABLE_DECK_CARD + " WHERE " + DECK_CARD_ID + " =" + pos + " AND " + DECK_CARD_REPRESENTATION + " =1", null);


            while (c.moveToNext()) {
                quantity = c.getInt(c.getColumnIndex("total"));

            }

        } catch (SQLiteException e) {

            AnalyticsHelper.getInstance().databaseSqliteException();

            return quantity;
        } finally {
            if (c != null)
                c.close();
            // Any other failure is swallowed and the quantity read so far is returned
            return quantity;
        }
    }

    public void editDeckName(int pos, String deckName) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DECK_NAME, deckName);
        //Going to +1 pos because decks are saved from 1 onwards
        db.update(TABLE_DECK, values, DECK_ID + " =?",
                new String[]{"" + (pos + 1)});
    }

    /**
     * Removes only the card rows stored under position pos; the DECK row with DECK_ID pos + 1
     * stays in place and is still listed by getAllDecks.
     */
    public void deleteDeck(int pos) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_DECK_CARD, DECK_CARD_ID + " =?", new String[]{Integer.toString(pos)});
    }

    /**
     * Builds one Deck per DECK row and fills in its total card count from the private
     * getCardsQuantityInDeck on the same connection, so a deck whose rows hold 2 and 3 copies
     * reports 5.
     */
    public ArrayList<Deck> getAllDecks() {
        ArrayList<Deck> decks = null;
        Cursor c = null;
        try {
            decks = new ArrayList<>();
            SQLiteDatabase db = getWritableDatabase();
            c = db.query(TABLE_DECK, new String[]{DECK_ID, DECK_QUANTITY, DECK_NAME}, null, null, null, null, null);
            while (c.moveToNext()) {
                String deckName = c.getString(c.getColumnIndex(DECK_NAME));
                //READ DEF: Decks are saved from 1 on, but we need to read from 0 so we -1 in deck ID
                int deckID = (c.getInt(c.getColumnIndex(DECK_ID))) - 1;
                // Uses the shifted id, so deck row 1 sums the card rows at position 0.
                int quantity = getCardsQuantityInDeck(db, deckID);

                Deck deck = new Deck(deckID, deckName, quantity);
                decks.add(deck);
            }
        } catch (SQLiteException e) {

            AnalyticsHelper.getInstance().databaseSqliteException();

            return new ArrayList<>();
        } finally {
            if (c != null)
                c.close();
        }
        return decks;
    }

    /**
     * Sums quantities at one position for a single type; rows of type 0 holding 4 and 2 copies
     * plus a type 1 row holding 3 give 6 for type 0 and 3 for type 1.
     */
    public int getCardsQuantityInDeck(int pos, int type) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = null;
        int quantity = 0;
        try {
            c = db.rawQuery("SELECT SUM(DECK_CARD_QUANTITY) as total FROM " + TABLE_DECK_CARD + " WHERE " + DECK_CARD_ID + " =" + pos + " AND " + DECK_CARD_TYPE + " =" + type, null);


            while (c.moveToNext()) {
                quantity = c.getInt(c.getColumnIndex("total"));

            }

        } catch (SQLiteException e) {

            AnalyticsHelper.getInstance().databaseSqliteException();

            return quantity;
        } finally {
            if (c != null)
                c.close();
            // Any other failure is swallowed and the quantity read so far is returned
            return quantity;
        }
    }

    /**
     * Private overload that takes the open database, called while getAllDecks is still walking its
     * own cursor; it sums every type at the position.
     */
    private int getCardsQuantityInDeck(SQLiteDatabase db, int pos) {
        Cursor c = null;

        int quantity = 0;
        try {
            c = db.rawQuery("SELECT SUM(DECK_CARD_QUANTITY) as total FROM " + TABLE_DECK_CARD + " WHERE " + DECK_CARD_ID + " =" + pos, null);

            while (c.moveToNext()) {
                quantity = c.getInt(c.getColumnIndex("total"));

            }

        } catch (SQLiteException e) {

            AnalyticsHelper.getInstance().databaseSqliteException();

            return quantity;
        } finally {
            if (c != null)
                c.close();
            // Any other failure is swallowed and the quantity read so far is returned
            return quantity;
        }
    }


    /**
     * Reads one type of one deck and maps the stored flag to the boolean CardDeck constructor; the
     * type is used only as a filter and is not copied into the cards.
     */
    public ArrayList<CardDeck> getCardsInDeck(int deckPos, int deckType) {
        ArrayList<CardDeck> cardsOnDeck = null;
        Cursor c = null;
        try {
            cardsOnDeck = new ArrayList<>();
            SQLiteDatabase db = getWritableDatabase();
            c = db.query(TABLE_DECK_CARD, new String[]{DECK_CARD_QUANTITY, DECK_CARD_NAME, DECK_CARD_EXPANSION, CARD_ID, DECK_CARD_REPRESENTATION}, DECK_CARD_ID + "='" + deckPos + "' AND " + DECK_CARD_TYPE + "=" + deckType, null, null, null, null, null);
            while (c.moveToNext()) {

                String cardName = c.getString(c.getColumnIndex(DECK_CARD_NAME));
                int cardQuantity = c.getInt(c.getColumnIndex(DECK_CARD_QUANTITY));
                String cardExpansion = c.getString(c.getColumnIndex(DECK_CARD_EXPANSION));
                int cardId = c.getInt(c.getColumnIndex(CARD_ID));
                int representation = c.getInt(c.getColumnIndex(DECK_CARD_REPRESENTATION));

                CardDeck card = null;
                if (representation == 1) {
                    card = new CardDeck(cardId, cardName, cardExpansion, cardQuantity, true);

                } else {
                    card = new CardDeck(cardId, cardName, cardExpansion, cardQuantity, false);

                }

                // Representation cards go to the top of the list
                if (representation == 1) {
                    // Because each representation card is put at index 0, these cards end up in
                    // reverse read order: rows A (flag 1), B, C (flag 1) give C, A, B.
                    cardsOnDeck.add(0, card);
                } else {
                    cardsOnDeck.add(card);
                }


            }

        } catch (SQLiteException e) {

            AnalyticsHelper.getInstance().databaseSqliteException();

            return new ArrayList<>();
        } finally {
            if (c != null)
                c.close();
        }
        return cardsOnDeck;
    }

    /**
     * Produces a text listing where each type gets a "#type" header followed by "quantity name"
     * lines, all ending in CRLF. Rows of types 0, 0 and 1 named A, B and C give header #0 with
     * lines for A and B, then header #1 with a line for C. Returns an empty string on
     * SQLiteException.
     */
    public String deckToText(int deckPos) {
        Cursor c = null;
        StringBuilder result = new StringBuilder();
        String headerText;
        try {
            SQLiteDatabase db = getWritableDatabase();
            //Ordered by card type so cards of each type are grouped together
            c = db.query(TABLE_DECK_CARD, new String[]{DECK_CARD_QUANTITY, DECK_CARD_NAME, DECK_CARD_REPRESENTATION, DECK_CARD_TYPE}, DECK_CARD_ID + "='" + deckPos + "'", null, null, null, DECK_CARD_TYPE, null);

            // Starting value for the header check: the first row gets a header unless its type is
            // 99. Later headers appear only when the type changes, which depends on the ORDER BY
            // in the query.
            int lastType = 99;
            while (c.moveToNext()) {
                int type = c.getInt(c.getColumnIndex(DECK_CARD_TYPE));
                String name = c.getString(c.getColumnIndex(DECK_CARD_NAME));
                int quantity = c.getInt(c.getColumnIndex(DECK_CARD_QUANTITY));

                if (lastType != type) {
                    headerText = "\r\n#" + type + "\r\n";
                    result.append(headerText);
                    lastType = type;
                }
                result.append(quantity + " " + name + "\r\n");
            }

        } catch (SQLiteException e) {

            AnalyticsHelper.getInstance().databaseSqliteException();

            return "";
        } finally {
            if (c != null)
                c.close();
        }
        return result.toString();
    }

    /**
     * Builds the grouped deck model from the remote config: entries with id 0, 1 and 2 name three
     * groups, and each card at the position goes into the group of its type. The creature group
     * always exists, but the other two are created only when the config lists their id, so cards
     * of type 1 or 2 without a configured group, or of any other type, are dropped.
     */
    public TournamentDeckModel getCardsInDeckTournament(String provider, String resourceUrl, int deckPos, List<RemoteConfigDeckType> remoteConfigDeckTypes) {
        TournamentDeckCardGroupModel tournamentDeckCardGroupModelCreature = new TournamentDeckCardGroupModel();
        TournamentDeckCardGroupModel tournamentDeckCardGroupModelSpell = null;
        TournamentDeckCardGroupModel tournamentDeckCardGroupModelSideBoard = null;

        for (RemoteConfigDeckType remoteConfigDeckType : remoteConfigDeckTypes) {
            switch (remoteConfigDeckType.getId()) {
                case 0:
                    tournamentDeckCardGroupModelCreature.setName(remoteConfigDeckType.getDeckName());
                    break;
                case 1:
                    tournamentDeckCardGroupModelSpell = new TournamentDeckCardGroupModel();
                    tournamentDeckCardGroupModelSpell.setName(remoteConfigDeckType.getDeckName());
                    break;
                case 2:
                    tournamentDeckCardGroupModelSideBoard = new TournamentDeckCardGroupModel();
                    tournamentDeckCardGroupModelSideBoard.setName(remoteConfigDeckType.getDeckName());
                    break;
            }

        }
        Cursor c = null;
        TournamentDeckModel tournamentDeckModelResult;
        try {
            SQLiteDatabase db = getWritableDatabase();
            //Ordered by card type
            c = db.query(TABLE_DECK_CARD, new String[]{DECK_CARD_QUANTITY, DECK_CARD_NAME, DECK_CARD_EXPANSION, CARD_ID, DECK_CARD_TYPE}, DECK_CARD_ID + "='" + deckPos + "'", null, null, null, DECK_CARD_TYPE, null);
            while (c.moveToNext()) {

                String cardName = c.getString(c.getColumnIndex(DECK_CARD_NAME));
                int quantity = c.getInt(c.getColumnIndex(DECK_CARD_QUANTITY));
                String cardEdition = c.getString(c.getColumnIndex(DECK_CARD_EXPANSION));
                int cardId = c.getInt(c.getColumnIndex(CARD_ID));
                int deckType = c.getInt(c.getColumnIndex(DECK_CARD_TYPE));

                TournamentDeckCardModel tournamentDeckCardModel = new TournamentDeckCardModel();
                tournamentDeckCardModel.setCardId((long) cardId);
                tournamentDeckCardModel.setCardName(cardName);
                tournamentDeckCardModel.setExpansionName(cardEdition);
                tournamentDeckCardModel.setQuantity(quantity);

                // The image link is the given prefix followed by the card id and ".jpg", so card
                // id 42 yields the prefix plus "42.jpg".
                String imageUrl = resourceUrl + cardId + ".jpg";

                tournamentDeckCardModel.setImageUrl(imageUrl);
                // Each card gets a fixed store link chosen from the provider string; any provider
                // other than the first two checked falls to the last branch.
                if (provider.equals("mkm")) {
                    tournamentDeckCardModel.setStoreUrl("https://www.cardmarket.com/");

                } else if (provider.equals("mtg4all")) {
                    tournamentDeckCardModel.setStoreUrl("mtg4all.com");

                } else {
                    tournamentDeckCardModel.setStoreUrl("https://www.tcgplayer.com/");
                }


                switch (deckType) {
                    case 0:
                        tournamentDeckCardGroupModelCreature.getCards().add(tournamentDeckCardModel);
                        break;
                    case 1:
                        if (tournamentDeckCardGroupModelSpell != null) {
                            tournamentDeckCardGroupModelSpell.getCards().add(tournamentDeckCardModel);
                        }
                        break;
                    case 2:
                        if (tournamentDeckCardGroupModelSideBoard != null) {
                            tournamentDeckCardGroupModelSideBoard.getCards().add(tournamentDeckCardModel);
                        }
                        break;
                }

            }


            tournamentDeckModelResult = new TournamentDeckModel();
            // Groups are added in config order, so the output follows the remote list; an id that
            // appears twice adds the same group object twice.
            for (RemoteConfigDeckType remoteConfigDeckType : remoteConfigDeckTypes) {
                switch (remoteConfigDeckType.getId()) {
                    case 0:
                        tournamentDeckModelResult.getDeckGroups().add(tournamentDeckCardGroupModelCreature);
                        break;
                    case 1:
                        tournamentDeckModelResult.getDeckGroups().add(tournamentDeckCardGroupModelSpell);
                        break;
                    case 2:
                        tournamentDeckModelResult.getDeckGroups().add(tournamentDeckCardGroupModelSideBoard);
                        break;
                }

            }
            // The deck name is a fixed literal and is not read from the DECK table.
            tournamentDeckModelResult.setDeckName("Mydeck");

            ProviderInfoModel providerInfoModel = new ProviderInfoModel();
            // One provider value is replaced by a short label before uppercasing, and any other is
            // only uppercased, so "mkm" becomes "MKM".
            if (provider.equals("tcgplayer")) {
                provider = "TCGP";
            }
            providerInfoModel.setName(provider.toUpperCase());
            tournamentDeckModelResult.setProvider(providerInfoModel);

        } catch (SQLiteException e) {

            AnalyticsHelper.getInstance().databaseSqliteException();
            return new TournamentDeckModel();
        } finally {
            if (c != null)
                c.close();
        }
        return tournamentDeckModelResult;
    }


    /**
     * Empties the card table at every position, while DECK rows and their names are kept.
     */
    public void deleteDecks() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_DECK_CARD, null, null);
    }

    /**
     * Saves the position 0 cards, drops both tables, rebuilds them with onCreate, which reseeds
     * the default deck, and reinserts the saved cards at position 0. Cards at other positions,
     * extra decks and custom deck names are not carried over, and the representation flag comes
     * back as 0.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The read has to come before the drops; oldVersion and newVersion are not consulted, so
        // every upgrade follows this same path.
        ArrayList<CardDeck> cardDecks = getAllCardsInDeck(0, db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DECK_CARD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DECK);
        onCreate(db);
        upgradeAddCardToDeck(cardDecks, db);
    }
}
