/*
 * Maps an identity scope record between org.json objects and Java fields, including one nested
 * list of ClaimTypeModel entries. fromJson copies only the keys that are present into the fields,
 * through the setters. Fields whose keys are absent keep the value they already held, such as the
 * enabled and required values that setDefaultValues assigns. toJson builds a new JSONObject from
 * the fields and skips the nested list and three of the strings when they are null. The static
 * helpers convert whole lists element by element in order, and parcel handling is passed straight
 * to ModelBase.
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
import pt.ixvilix.cardscanner.api.model.IdentityScopeModel;

public abstract class IdentityScopeModelGenerated extends ModelBase {

    /**
     * JSON key names shared by fromJson and toJson. Renaming one changes both the key that is read
     * and the key that is written, so existing payloads would no longer match.
     */
    protected static final String JSON_ASSOCIATED_CLAIM_TYPES = "associatedClaimTypes";
    protected static final String JSON_DESCRIPTION = "description";
    protected static final String JSON_DISPLAY_NAME = "displayName";
    protected static final String JSON_EMPHASIZE = "emphasize";
    protected static final String JSON_ENABLED = "enabled";
    protected static final String JSON_NAME = "name";
    protected static final String JSON_REQUIRED = "required";
    protected static final String JSON_SHOW_IN_DISCOVERY_DOCUMENT = "showInDiscoveryDocument";
    protected static final String JSON_ID = "id";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";

    /**
     * There is one field per JSON key. Primitives start at false or 0 and reference fields at null
     * until something sets them. toJson uses that null to decide whether to leave out four of the
     * keys.
     */
    protected List<ClaimTypeModel> associatedClaimTypes;
    protected String description;
    protected String displayName;
    protected boolean emphasize;
    protected boolean enabled;
    protected String name;
    protected boolean required;
    protected boolean showInDiscoveryDocument;
    protected long id;
    protected String friendlyId;
    protected String version;


    public IdentityScopeModelGenerated() {
        super();
    }

    public IdentityScopeModelGenerated(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public IdentityScopeModelGenerated(Parcel in) {
        super(in);
    }

    /**
     * Calls the base defaults first, then sets enabled to true and required to false. The other
     * flags stay at Java's default of false, and id stays at 0.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
        this.setEnabled(true);
        this.setRequired(false);
    }

    /**
     * Retrieve the associated <b>ClaimTypes</b>.
     *
     * @return the associated <b>ClaimTypes</b>.
     */
    public List<ClaimTypeModel> getAssociatedClaimTypes() {
        // Returns the stored list itself, so changes a caller makes through it appear in the next
        // toJson output.
        return associatedClaimTypes;
    }

    /**
     * Set the associated <b>ClaimTypes</b>.
     *
     * @param associatedClaimTypes : the new associated <b>ClaimTypes</b>.
     */
    public void setAssociatedClaimTypes(List<ClaimTypeModel> associatedClaimTypes) {
        // Keeps the given reference without copying it. fromJson passes a freshly built ArrayList
        // here, which replaces any earlier list entirely rather than merging with it.
        this.associatedClaimTypes = associatedClaimTypes;
    }

    /**
     * Retrieve the <b>Description</b>.
     *
     * @return the <b>Description</b>.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Set the <b>Description</b>.
     *
     * @param description : the new <b>Description</b>.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Retrieve the <b>DisplayName</b>.
     *
     * @return the <b>DisplayName</b>.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Set the <b>DisplayName</b>.
     *
     * @param displayName : the new <b>DisplayName</b>.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Retrieve the <b>Emphasize</b>.
     *
     * @return the <b>Emphasize</b>.
     */
    public boolean getEmphasize() {
        return emphasize;
    }

    /**
     * Set the <b>Emphasize</b>.
     *
     * @param emphasize : the new <b>Emphasize</b>.
     */
    public void setEmphasize(boolean emphasize) {
        this.emphasize = emphasize;
    }

    /**
     * Retrieve the <b>Enabled</b>.
     *
     * @return the <b>Enabled</b>.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Set the <b>Enabled</b>.
     *
     * @param enabled : the new <b>Enabled</b>.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Retrieve the <b>Name</b>.
     *
     * @return the <b>Name</b>.
     */
    public String getName() {
        return name;
    }

    /**
     * Set the <b>Name</b>.
     *
     * @param name : the new <b>Name</b>.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Retrieve the <b>Required</b>.
     *
     * @return the <b>Required</b>.
     */
    public boolean getRequired() {
        return required;
    }

    /**
     * Set the <b>Required</b>.
     *
     * @param required : the new <b>Required</b>.
     */
    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Retrieve the <b>ShowInDiscoveryDocument</b>.
     *
     * @return the <b>ShowInDiscoveryDocument</b>.
     */
    public boolean getShowInDiscoveryDocument() {
        return showInDiscoveryDocument;
    }

    /**
     * Set the <b>ShowInDiscoveryDocument</b>.
     *
     * @param showInDiscoveryDocument : the new <b>ShowInDiscoveryDocument</b>.
     */
    public void setShowInDiscoveryDocument(boolean showInDiscoveryDocument) {
        this.showInDiscoveryDocument = showInDiscoveryDocument;
    }

    /**
     * Retrieve the <b>Id</b>.
     *
     * @return the <b>Id</b>.
     */
    public long getId() {
        return id;
    }

    /**
     * Set the <b>Id</b>.
     *
     * @param id : the new <b>Id</b>.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Retrieve the <b>FriendlyId</b>.
     *
     * @return the <b>FriendlyId</b>.
     */
    public String getFriendlyId() {
        return friendlyId;
    }

    /**
     * Set the <b>FriendlyId</b>.
     *
     * @param friendlyId : the new <b>FriendlyId</b>.
     */
    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    /**
     * Retrieve the <b>Version</b>.
     *
     * @return the <b>Version</b>.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Set the <b>Version</b>.
     *
     * @param version : the new <b>Version</b>.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Applies the keys in a fixed order through the setters, reading each one only when
     * JsonHelper.hasKey reports it. For example, {"name":"openid","enabled":false} sets name and
     * enabled and leaves every other field as it was, so required stays false after the defaults.
     * If a read throws JSONException, the fields handled before it have already changed and the
     * fields after it have not.
     */
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {

        if (JsonHelper.hasKey(jsonObject, JSON_ASSOCIATED_CLAIM_TYPES)) {
            // The nested list is read first, and it and each of its elements must have the
            // expected JSON type, or getJSONArray or getJSONObject throws JSONException. Because
            // no setter has run yet, such a failure leaves this object unchanged.
            JSONArray array = jsonObject.getJSONArray(JSON_ASSOCIATED_CLAIM_TYPES);
            List<ClaimTypeModel> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each element becomes its own ClaimTypeModel, kept in array order. An empty array
                // yields an empty list, not null.
                items.add(new ClaimTypeModel(array.getJSONObject(i)));
            }
            this.setAssociatedClaimTypes(items);
        }

        if (JsonHelper.hasKey(jsonObject, JSON_DESCRIPTION)) {
            this.setDescription(JsonHelper.parseString(jsonObject, JSON_DESCRIPTION));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_DISPLAY_NAME)) {
            this.setDisplayName(JsonHelper.parseString(jsonObject, JSON_DISPLAY_NAME));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_EMPHASIZE)) {
            this.setEmphasize(JsonHelper.parseBoolean(jsonObject, JSON_EMPHASIZE));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_ENABLED)) {
            this.setEnabled(JsonHelper.parseBoolean(jsonObject, JSON_ENABLED));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_NAME)) {
            this.setName(JsonHelper.parseString(jsonObject, JSON_NAME));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_REQUIRED)) {
            this.setRequired(JsonHelper.parseBoolean(jsonObject, JSON_REQUIRED));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_SHOW_IN_DISCOVERY_DOCUMENT)) {
            this.setShowInDiscoveryDocument(JsonHelper.parseBoolean(jsonObject, JSON_SHOW_IN_DISCOVERY_DOCUMENT));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_ID)) {
            this.setId(JsonHelper.parseLong(jsonObject, JSON_ID));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_FRIENDLY_ID)) {
            this.setFriendlyId(JsonHelper.parseString(jsonObject, JSON_FRIENDLY_ID));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_VERSION)) {
            this.setVersion(JsonHelper.parseString(jsonObject, JSON_VERSION));
        }
    }

    /**
     * Builds a new JSONObject on every call, filling it from the current field values.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // A null list leaves the key out entirely, while an empty list writes an empty array. Each
        // entry is serialized by its own toJson in list order, and a null entry throws
        // NullPointerException.
        if (this.associatedClaimTypes != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < associatedClaimTypes.size(); i++) {
                array.put(this.associatedClaimTypes.get(i).toJson());
            }
            jsonObject.put(JSON_ASSOCIATED_CLAIM_TYPES, array);
        }

        // description, displayName and friendlyId are written only when they are non-null, whereas
        // name and version always go through JsonHelper.format.
        if (this.description != null) {
            jsonObject.put(JSON_DESCRIPTION, JsonHelper.format(this.description));
        }
        if (this.displayName != null) {
            jsonObject.put(JSON_DISPLAY_NAME, JsonHelper.format(this.displayName));
        }
        // The boolean and long fields are always written, so the output carries false or 0 even
        // when the source JSON lacked those keys.
        jsonObject.put(JSON_EMPHASIZE, JsonHelper.format(this.emphasize));
        jsonObject.put(JSON_ENABLED, JsonHelper.format(this.enabled));
        jsonObject.put(JSON_NAME, JsonHelper.format(this.name));
        jsonObject.put(JSON_REQUIRED, JsonHelper.format(this.required));
        jsonObject.put(JSON_SHOW_IN_DISCOVERY_DOCUMENT, JsonHelper.format(this.showInDiscoveryDocument));
        jsonObject.put(JSON_ID, JsonHelper.format(this.id));
        if (this.friendlyId != null) {
            jsonObject.put(JSON_FRIENDLY_ID, JsonHelper.format(this.friendlyId));
        }
        jsonObject.put(JSON_VERSION, JsonHelper.format(this.version));
        return jsonObject;
    }

    /**
     * Serializes each model with its own toJson, keeping list order. An empty list gives an empty
     * array, and a null list throws NullPointerException at items.size().
     */
    public static JSONArray toJsonArray(List<IdentityScopeModel> items) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            jsonArray.put(items.get(i).toJson());
        }
        return jsonArray;
    }

    /**
     * Builds one IdentityScopeModel per element through its JSONObject constructor. If any element
     * is not an object, getJSONObject throws JSONException and no list is returned, so callers get
     * all items or none.
     */
    public static List<IdentityScopeModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<IdentityScopeModel> items = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            IdentityScopeModel item = new IdentityScopeModel(jsonArray.getJSONObject(i));
            items.add(item);
        }
        return items;
    }

    /**
     * Delegates to ModelBase without writing extra values. readFromParcel below likewise only
     * delegates, so the read and write sides keep the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }
}
