/*
 * Holds one claim attached to a user and converts it to and from org.json objects. fromJson
 * applies each present key through the setters, and toJson writes the fields back under the same
 * key constants. The static helpers map whole lists and arrays element by element. The claim type
 * appears both as a nested ClaimTypeModel and as a separate claimTypeId, and neither conversion
 * keeps the two in step.
 */
package pt.ixvilix.cardscanner.api.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.ClaimTypeModel;
import pt.ixvilix.cardscanner.api.model.UserClaimModel;

/**
 * Model class.
 */
public abstract class UserClaimModelGenerated extends ModelBase {

    // Fields
    protected static final String JSON_CLAIM_TYPE = "claimType";
    /**
     * Shared by fromJson and toJson, so renaming a key changes both what is read and what is
     * written.
     */
    protected static final String JSON_CLAIM_TYPE_ID = "claimTypeId";
    protected static final String JSON_VALUE = "value";
    protected static final String JSON_F_K__USER__ID = "fK_User_Id";
    protected static final String JSON_ID = "id";
    protected static final String JSON_VERSION = "version";
    /**
     * Set independently of claimTypeId. Reading a nested claimType does not update claimTypeId,
     * and setting claimTypeId leaves claimType unchanged.
     */
    protected ClaimTypeModel claimType;
    protected long claimTypeId;
    protected String value;
    protected long fK_User_Id;
    protected long id;
    protected String version;

    // Constructors
    @SuppressWarnings("WeakerAccess")
    public UserClaimModelGenerated() {
        super();
    }

    // Constructors
    public UserClaimModelGenerated(final JSONObject values) throws JSONException {
        super(values);
    }

    // Constructors
    public UserClaimModelGenerated(final Parcel source) {
        super(source);
    }

    // Set default values
    @Override
    protected void setDefaultValues() {
        // Adds nothing beyond ModelBase's defaults.
        super.setDefaultValues();
    }

    // Getters and Setters
    public ClaimTypeModel getClaimType() {
        return this.claimType;
    }

    // Getters and Setters
    public void setClaimType(final ClaimTypeModel newValue) {
        this.claimType = newValue;
    }

    // Getters and Setters
    public long getClaimTypeId() {
        return this.claimTypeId;
    }

    // Getters and Setters
    public void setClaimTypeId(final long newValue) {
        this.claimTypeId = newValue;
    }

    // Getters and Setters
    public String getValue() {
        return this.value;
    }

    // Getters and Setters
    public void setValue(final String newValue) {
        this.value = newValue;
    }

    // Getters and Setters
    public long getFK_User_Id() {
        return this.fK_User_Id;
    }

    // Getters and Setters
    public void setFK_User_Id(final long newValue) {
        this.fK_User_Id = newValue;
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
        // Only present keys are applied. A JSON object holding just "value" changes value and
        // leaves the ids, version and claimType as they were. A present claimType key builds a
        // fresh ClaimTypeModel from the nested object.
        if (JsonHelper.hasKey(json, JSON_CLAIM_TYPE)) {
            setClaimType(new ClaimTypeModel(json.getJSONObject(JSON_CLAIM_TYPE)));
        }
        if (JsonHelper.hasKey(json, JSON_CLAIM_TYPE_ID)) {
            setClaimTypeId(JsonHelper.parseLong(json, JSON_CLAIM_TYPE_ID));
        }
        if (JsonHelper.hasKey(json, JSON_VALUE)) {
            setValue(JsonHelper.parseString(json, JSON_VALUE));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__USER__ID)) {
            setFK_User_Id(JsonHelper.parseLong(json, JSON_F_K__USER__ID));
        }
        if (JsonHelper.hasKey(json, JSON_ID)) {
            setId(JsonHelper.parseLong(json, JSON_ID));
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

        // claimType is the only field skipped when null. Everything below is passed to format
        // unconditionally, including the strings value and version.
        if (this.claimType != null) {
            json.put(JSON_CLAIM_TYPE, this.claimType.toJson());
        }
        // Without a claimType the object holds at most five keys: claimTypeId, value, fK_User_Id,
        // id and version.
        json.put(JSON_CLAIM_TYPE_ID, JsonHelper.format(this.claimTypeId));
        json.put(JSON_VALUE, JsonHelper.format(this.value));
        json.put(JSON_F_K__USER__ID, JsonHelper.format(this.fK_User_Id));
        json.put(JSON_ID, JsonHelper.format(this.id));
        json.put(JSON_VERSION, JsonHelper.format(this.version));

        return json;
    }

    /**
     * Element i of the list becomes index i of the array, and an empty list gives an empty array.
     */
    public static JSONArray toJsonArray(final List<UserClaimModel> items) throws JSONException {
        @SuppressWarnings("CollectionWithoutInitialCapacity")
        final JSONArray json = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            json.put(items.get(i).toJson());
        }
        return json;
    }

    /**
     * Every element must be a JSON object, because getJSONObject throws JSONException on anything
     * else and the whole call then fails. Each element becomes a concrete UserClaimModel.
     */
    public static List<UserClaimModel> fromJsonArray(final JSONArray json) throws JSONException {
        final List<UserClaimModel> items = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            items.add(new UserClaimModel(json.getJSONObject(i)));
        }
        return items;
    }

    // Write to parcel
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Delegates to ModelBase only; the claim fields declared here are not added to the parcel
        // by this class.
        super.writeToParcel(parcel, flags);
    }

    // Read from parcel
    @Override
    public void readFromParcel(final Parcel source) {
        super.readFromParcel(source);
    }
}
