/*
 * Holds one tournament player's record and converts it to and from org.json objects. fromJson
 * copies each key that JsonHelper reports as present into the matching field, and toJson writes
 * the fields back under the same key constants. The two static helpers apply these conversions to
 * each element of a list or array. The nested deck goes through TournamentDeckModel's own
 * JSONObject constructor and toJson. Parcel handling is left entirely to ModelBase, and
 * setDefaultValues supplies the activeStatus that toJson dereferences.
 */
package pt.ixvilix.cardscanner.api.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.enumeration.ActiveStatus;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.TournamentDeckModel;
import pt.ixvilix.cardscanner.api.model.TournamentPlayerModel;

/**
 * Model class.
 */
public abstract class TournamentPlayerModelGenerated extends ModelBase {

    // Fields
    protected static final String JSON_DECK = "deck";
    /**
     * These key constants are shared by fromJson and toJson, so output written by toJson stays
     * readable by fromJson. Renaming one changes both the accepted input and the produced output
     * at once.
     */
    protected static final String JSON_F_K__TOURNAMENT__ID = "fK_Tournament_Id";
    protected static final String JSON_NAME = "name";
    protected static final String JSON_USER_GAME_IDENTIFIER = "userGameIdentifier";
    protected static final String JSON_EMAIL = "email";
    protected static final String JSON_CLASSIFICATION = "classification";
    protected static final String JSON_PLAYER_KEY = "playerKey";
    protected static final String JSON_DECK_SUBMITED_AT = "deckSubmitedAt";
    protected static final String JSON_ID = "id";
    protected static final String JSON_ACTIVE_STATUS = "activeStatus";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";
    /**
     * toJson omits deck, name, userGameIdentifier, email, classification, playerKey,
     * deckSubmitedAt and friendlyId when they are null. The two long ids are always written,
     * because a primitive has no absent state.
     */
    protected TournamentDeckModel deck;
    protected long fK_Tournament_Id;
    protected String name;
    protected String userGameIdentifier;
    protected String email;
    /**
     * Boxed so that a missing classification stays null instead of becoming 0. fromJson reads it
     * with parseNullableInt, and toJson writes it only when it is non-null.
     */
    protected Integer classification;
    protected String playerKey;
    protected Date deckSubmitedAt;
    protected long id;
    /**
     * toJson calls getIntValue on this field, so it must be non-null whenever toJson runs.
     */
    protected ActiveStatus activeStatus;
    protected String friendlyId;
    protected String version;

    // Constructors
    @SuppressWarnings("WeakerAccess")
    public TournamentPlayerModelGenerated() {
        super();
    }

    // Constructors
    public TournamentPlayerModelGenerated(final JSONObject values) throws JSONException {
        super(values);
    }

    // Constructors
    public TournamentPlayerModelGenerated(final Parcel source) {
        super(source);
    }

    // Set default values
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
        // This is the only default this class adds on top of ModelBase's. Without it activeStatus
        // would start null, and toJson would throw on getIntValue.
        setActiveStatus(ActiveStatus.Inactive);
    }

    // Getters and Setters
    public TournamentDeckModel getDeck() {
        return this.deck;
    }

    // Getters and Setters
    public void setDeck(final TournamentDeckModel newValue) {
        this.deck = newValue;
    }

    // Getters and Setters
    public long getFK_Tournament_Id() {
        return this.fK_Tournament_Id;
    }

    // Getters and Setters
    public void setFK_Tournament_Id(final long newValue) {
        this.fK_Tournament_Id = newValue;
    }

    // Getters and Setters
    public String getName() {
        return this.name;
    }

    // Getters and Setters
    public void setName(final String newValue) {
        this.name = newValue;
    }

    // Getters and Setters
    public String getUserGameIdentifier() {
        return this.userGameIdentifier;
    }

    // Getters and Setters
    public void setUserGameIdentifier(final String newValue) {
        this.userGameIdentifier = newValue;
    }

    // Getters and Setters
    public String getEmail() {
        return this.email;
    }

    // Getters and Setters
    public void setEmail(final String newValue) {
        this.email = newValue;
    }

    // Getters and Setters
    public Integer getClassification() {
        return this.classification;
    }

    // Getters and Setters
    public void setClassification(final Integer newValue) {
        this.classification = newValue;
    }

    // Getters and Setters
    public String getPlayerKey() {
        return this.playerKey;
    }

    // Getters and Setters
    public void setPlayerKey(final String newValue) {
        this.playerKey = newValue;
    }

    // Getters and Setters
    public Date getDeckSubmitedAt() {
        return this.deckSubmitedAt;
    }

    // Getters and Setters
    public void setDeckSubmitedAt(final Date newValue) {
        this.deckSubmitedAt = newValue;
    }

    // Getters and Setters
    public long getId() {
        return this.id;
    }

    // Getters and Setters
    public void setId(final long newValue) {
        this.id = newValue;
    }

    // Getters and Setters
    public ActiveStatus getActiveStatus() {
        return this.activeStatus;
    }

    // Getters and Setters
    public void setActiveStatus(final ActiveStatus newValue) {
        this.activeStatus = newValue;
    }

    // Getters and Setters
    public String getFriendlyId() {
        return this.friendlyId;
    }

    // Getters and Setters
    public void setFriendlyId(final String newValue) {
        this.friendlyId = newValue;
    }

    // Getters and Setters
    public String getVersion() {
        return this.version;
    }

    // Getters and Setters
    public void setVersion(final String newValue) {
        this.version = newValue;
    }

    // Read values from Json
    @Override
    @SuppressWarnings("StringConcatenationMissingWhitespace")
    public void fromJson(final JSONObject json) throws JSONException {
        // Each key is applied only when hasKey reports it, so fromJson can update an existing
        // object in part. If only name is found in {"name":"A"}, name becomes "A" and every other
        // field keeps its earlier value. A present deck key replaces the whole deck with a new
        // TournamentDeckModel built from the nested object; it does not merge into the old deck.
        if (JsonHelper.hasKey(json, JSON_DECK)) {
            setDeck(new TournamentDeckModel(json.getJSONObject(JSON_DECK)));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__TOURNAMENT__ID)) {
            setFK_Tournament_Id(JsonHelper.parseLong(json, JSON_F_K__TOURNAMENT__ID));
        }
        if (JsonHelper.hasKey(json, JSON_NAME)) {
            setName(JsonHelper.parseString(json, JSON_NAME));
        }
        if (JsonHelper.hasKey(json, JSON_USER_GAME_IDENTIFIER)) {
            setUserGameIdentifier(JsonHelper.parseString(json, JSON_USER_GAME_IDENTIFIER));
        }
        if (JsonHelper.hasKey(json, JSON_EMAIL)) {
            setEmail(JsonHelper.parseString(json, JSON_EMAIL));
        }
        if (JsonHelper.hasKey(json, JSON_CLASSIFICATION)) {
            // parseNullableInt lets an explicit null clear the classification instead of forcing a
            // number.
            setClassification(JsonHelper.parseNullableInt(json, JSON_CLASSIFICATION));
        }
        if (JsonHelper.hasKey(json, JSON_PLAYER_KEY)) {
            setPlayerKey(JsonHelper.parseString(json, JSON_PLAYER_KEY));
        }
        if (JsonHelper.hasKey(json, JSON_DECK_SUBMITED_AT)) {
            setDeckSubmitedAt(JsonHelper.parseDate(json, JSON_DECK_SUBMITED_AT));
        }
        if (JsonHelper.hasKey(json, JSON_ID)) {
            setId(JsonHelper.parseLong(json, JSON_ID));
        }
        if (JsonHelper.hasKey(json, JSON_ACTIVE_STATUS)) {
            // activeStatus travels as an integer here. It is read with parseInt and mapped by
            // ActiveStatus.fromValue, and toJson writes it back with getIntValue, so the two
            // conversions must be changed together.
            setActiveStatus(ActiveStatus.fromValue(JsonHelper.parseInt(json, JSON_ACTIVE_STATUS)));
        }
        if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) {
            setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        }
        if (JsonHelper.hasKey(json, JSON_VERSION)) {
            setVersion(JsonHelper.parseString(json, JSON_VERSION));
        }
    }

    // Write values to Json
    @Override
    @SuppressWarnings("StringConcatenationMissingWhitespace")
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // A new JSONObject is built on each call; the deck is serialized recursively through its
        // own toJson.
        if (this.deck != null) {
            json.put(JSON_DECK, this.deck.toJson());
        }
        // fK_Tournament_Id, id, activeStatus and version are written without a null check. For an
        // object with nothing else set, these are the only keys that can appear.
        json.put(JSON_F_K__TOURNAMENT__ID, JsonHelper.format(this.fK_Tournament_Id));
        if (this.name != null) {
            json.put(JSON_NAME, JsonHelper.format(this.name));
        }
        if (this.userGameIdentifier != null) {
            json.put(JSON_USER_GAME_IDENTIFIER, JsonHelper.format(this.userGameIdentifier));
        }
        if (this.email != null) {
            json.put(JSON_EMAIL, JsonHelper.format(this.email));
        }
        if (this.classification != null) {
            // The null test above makes the unboxing by intValue safe to call.
            json.put(JSON_CLASSIFICATION, JsonHelper.format(this.classification.intValue()));
        }
        if (this.playerKey != null) {
            json.put(JSON_PLAYER_KEY, JsonHelper.format(this.playerKey));
        }
        if (this.deckSubmitedAt != null) {
            json.put(JSON_DECK_SUBMITED_AT, JsonHelper.format(this.deckSubmitedAt));
        }
        json.put(JSON_ID, JsonHelper.format(this.id));
        // This must stay the inverse of the fromValue call in fromJson; otherwise a status read
        // back could map to a different constant.
        json.put(JSON_ACTIVE_STATUS, JsonHelper.format(this.activeStatus.getIntValue()));
        if (this.friendlyId != null) {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(this.friendlyId));
        }
        // Unlike the other strings, version has no null check. What a null version produces here
        // depends on JsonHelper.format.
        json.put(JSON_VERSION, JsonHelper.format(this.version));

        return json;
    }

    /**
     * Keeps list order: items.get(i) becomes array index i, and an empty list gives an empty
     * array.
     */
    public static JSONArray toJsonArray(final List<TournamentPlayerModel> items) throws JSONException {
        @SuppressWarnings("CollectionWithoutInitialCapacity")
        final JSONArray json = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            json.put(items.get(i).toJson());
        }
        return json;
    }

    /**
     * Builds the concrete TournamentPlayerModel for each element through its JSONObject
     * constructor. getJSONObject throws JSONException if an element is not an object, so one bad
     * element fails the whole call and no partial list is returned.
     */
    public static List<TournamentPlayerModel> fromJsonArray(final JSONArray json) throws JSONException {
        final List<TournamentPlayerModel> items = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            items.add(new TournamentPlayerModel(json.getJSONObject(i)));
        }
        return items;
    }

    // Write to parcel
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Delegates entirely to ModelBase. No field declared in this class is written to the
        // parcel here.
        super.writeToParcel(parcel, flags);
    }

    // Read from parcel
    @Override
    public void readFromParcel(final Parcel source) {
        // Only ModelBase's state is restored, which matches writeToParcel above.
        super.readFromParcel(source);
    }
}
