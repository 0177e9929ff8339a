/*
 * Holds only compile-time constants and has no behaviour: string keys grouped under the comments
 * for token data, sync state, price fields, deck limits and file names, plus integer error codes
 * and two deck indices. The private constructor blocks instances, so the values are only reached
 * statically.
 */
package pt.ixvilix.cardscanner;

/**
 * Util class that has all the gobal constants regarding to network
 */
public class Constants {
    //Token Data Network Constants
    public static final String API_URL = "apiURLStr";
    /**
     * These are key names, not the values behind them; TOKEN_CLIENT_SECRET holds only the literal
     * key text.
     */
    public static final String TOKEN_SCOPE = "scope";
    public static final String TOKEN_CLIENT_ID = "clientID";
    public static final String TOKEN_CLIENT_SECRET = "clientSecret";
    public static final String TOKEN = "token";
    public static final String TOKEN_URL = "url";

    /**
     * ETag keys sit beside NOT_MODIFIED (304), the HTTP status returned when a resource matching a
     * stored ETag has not changed.
     */
    public static final String FILES_ETAG = "filesETag";
    public static final String PRICES_ETAG = "pricesETag";
    public static final String LATEST_FILE_UPLOADED = "lastFileUploaded";
    public static final String LATEST_UPLOADED_FILE_LENGTH = "fileUploadedLength";

    public static final String START_APP = "StartApp";
    public static final String MESSAGE_PROGRESS = "message_progress";
    public static final String UPDATE_FLAG = "updateFlag";
    public static final String CARDS = "cards";
    public static final String PRICES = "prices";
    public static final String PRICES_CHART = "price_history_chart";

    public static final String CHANGING_MARKET = "changing_market";

    public static final String AUTH = "auth";

    /**
     * Several literals differ from their constant names. For example, FOILLOW is "flow" and
     * FOILAVG is "fsell", so code should match against the constants, not against their names.
     */
    public static final String MARKET = "market";
    public static final String LOW = "low";
    public static final String MID = "mid";
    public static final String HIGH = "high";
    public static final String TREND = "trend";
    public static final String AVGSELL = "avgsell";
    public static final String ENREG = "enreg";
    public static final String ENFOIL = "enfoil";
    public static final String CHREG = "chreg";
    public static final String CHFOIL = "chfoil";
    public static final String FOILLOW = "flow";
    public static final String FOILTREND = "ftrend";
    public static final String FOILAVG = "fsell";
    public static final String AVG = "avg";



    //Token Data Network Error Codes
    public static final int AUTHENTICATION_ERROR_CODE = 1987;
    /**
     * Both 1986 and 1987 fall outside the HTTP status range of 100 to 599, so they cannot be
     * confused with NOT_MODIFIED or any other server status.
     */
    public static final int CONNECTION_ERROR_CODE = 1986;
    public static final int NOT_MODIFIED = 304;
    public static final String AUTHENTICATION_ERROR_MESSAGE = "User not authenticated";
    public static final String CONNECTION_ERROR_MESSAGE = "Connection error";
    public static final String JSON_ERROR = "json error";
    public static final String GENERAL_ERROR = "General error";
    public static final String EXPORT_TOURNAMENT = "isExportTournament";

    public static final String NETWORK_ERROR = "network error";

    public static final String NOT_SUBSCRIBED = "not subscribed";

    public static final String DECK_TYPE_ID = "id";
    public static final String DECK_TYPE_NAME = "name";
    public static final String DECK_TYPE_TOTAL = "total";

    //Constants
    public static final int MAIN_DECK = 0;
    /**
     * MAIN_DECK is 0 and SIDE_DECK is 1; the values only need to be distinct.
     */
    public static final int SIDE_DECK = 1;


    /**
     * These are the names of the deck-size limits, not the limits themselves.
     */
    public static final String MAX_CARDS_MAIN_DECK = "max_main_deck_cards";
    public static final String MAX_CARDS_EXTRA_DECK_1 = "max_extra_deck_1";
    public static final String MAX_CARDS_EXTRA_DECK_2 = "max_extra_deck_2";
    public static final String MAX_CARDS_REPRESENTATION = "max_deck_representation_cards";

    /**
     * Constant for the deck types.
     */
    public static final String DECK_TYPES = "deck_types";

    /**
     * Constants used for storing bundle key words
     */
    public static final String QR_CODE = "qr_code";

    /**
     * Constants regarding to Bigar file extension
     */
    public static final String BIGAR_EXTENSION = ".bigar";
    /**
     * Each extension keeps its leading dot, so it can be appended straight to a base name: "cards"
     * + BIGAR_EXTENSION gives "cards.bigar".
     */
    public static final String SQLITE_EXTENSION = ".sqlite";
    /**
     * This constant is a complete file name, not an extension, so nothing is appended to it.
     */
    public static final String LATEST_FILE_INFO = "latest.json";

    /**
     * Private constructor so this class can't be instantiated.
     */
    private Constants() {
        // No impl
    }
}
