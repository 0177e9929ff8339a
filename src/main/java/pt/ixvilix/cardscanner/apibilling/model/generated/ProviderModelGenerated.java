/*
 * Holds a provider's fields and converts it to and from org.json objects. fromJson copies in only
 * the keys that are present, and toJson writes them back, with ActiveStatus carried as its int
 * code. Static helpers map lists to a JSONArray and back element by element, creating
 * ProviderModel instances. Parcel handling is left entirely to ModelBase.
 */
package pt.ixvilix.cardscanner.apibilling.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.enumeration.ActiveStatus;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.apibilling.model.ProviderModel;

/**
 * API model to manage Providers
 */
public abstract class ProviderModelGenerated extends ModelBase {

    /**
     * fromJson and toJson share these wire keys, so changing one renames that field in both
     * directions.
     */
    protected static final String JSON_NAME = "name";
    protected static final String JSON_DESCRIPTION = "description";
    protected static final String JSON_URL = "url";
    protected static final String JSON_HAVE_SALES = "haveSales";
    protected static final String JSON_ID = "id";
    protected static final String JSON_ACTIVE_STATUS = "activeStatus";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";

    /**
     * Name is always written by toJson, while description, url and friendlyId are written only
     * when non-null.
     */
    protected String name;
    protected String description;
    protected String url;
    protected boolean haveSales;
    protected long id;
    protected ActiveStatus activeStatus;
    protected String friendlyId;
    protected String version;

    public ProviderModelGenerated() {
    }

    public ProviderModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public ProviderModelGenerated(Parcel parcel) {
        super(parcel);
    }

    /**
     * Runs the base defaults, then sets haveSales to false and activeStatus to Inactive. toJson
     * relies on activeStatus being non-null when it calls getIntValue.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
        setHaveSales(false);
        setActiveStatus(ActiveStatus.Inactive);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getHaveSales() {
        return haveSales;
    }

    public void setHaveSales(boolean haveSales) {
        this.haveSales = haveSales;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ActiveStatus getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(ActiveStatus activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Each key is read only when present, so absent keys leave existing field values in place
     * instead of clearing them.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if (JsonHelper.hasKey(json, JSON_NAME)) {
            setName(JsonHelper.parseString(json, JSON_NAME));
        }
        if (JsonHelper.hasKey(json, JSON_DESCRIPTION)) {
            setDescription(JsonHelper.parseString(json, JSON_DESCRIPTION));
        }
        if (JsonHelper.hasKey(json, JSON_URL)) {
            setUrl(JsonHelper.parseString(json, JSON_URL));
        }
        if (JsonHelper.hasKey(json, JSON_HAVE_SALES)) {
            setHaveSales(JsonHelper.parseBoolean(json, JSON_HAVE_SALES));
        }
        if (JsonHelper.hasKey(json, JSON_ID)) {
            setId(JsonHelper.parseLong(json, JSON_ID));
        }
        if (JsonHelper.hasKey(json, JSON_ACTIVE_STATUS)) {
            // The integer code on the wire is mapped to the enum by ActiveStatus.fromValue, the
            // reverse of getIntValue in toJson.
            setActiveStatus(ActiveStatus.fromValue(JsonHelper.parseInt(json, JSON_ACTIVE_STATUS)));
        }
        if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) {
            setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        }
        if (JsonHelper.hasKey(json, JSON_VERSION)) {
            setVersion(JsonHelper.parseString(json, JSON_VERSION));
        }
    }

    /**
     * activeStatus is dereferenced without a check, so it must be non-null before this is called.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Name is passed to format without a null check, so its null handling is whatever
        // JsonHelper.format does.
        json.put(JSON_NAME, JsonHelper.format(name));
        // Description and url are left out when null. Reading this JSON into a model that already
        // has those values therefore keeps them.
        if (description != null) {
            json.put(JSON_DESCRIPTION, JsonHelper.format(description));
        }
        if (url != null) {
            json.put(JSON_URL, JsonHelper.format(url));
        }
        // haveSales and id are primitives and are always written, so a provider without an id is
        // sent as id 0.
        json.put(JSON_HAVE_SALES, JsonHelper.format(haveSales));
        json.put(JSON_ID, JsonHelper.format(id));
        json.put(JSON_ACTIVE_STATUS, JsonHelper.format(activeStatus.getIntValue()));
        if (friendlyId != null) {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        json.put(JSON_VERSION, JsonHelper.format(version));
        return json;
    }

    /**
     * Serializes in list order, one object per element. An empty list gives an empty array.
     */
    public static JSONArray toJsonArray(List<ProviderModel> values) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            jsonArray.put(values.get(i).toJson());
        }
        return jsonArray;
    }

    /**
     * Builds one ProviderModel per array slot, in order. A slot that is not a JSON object makes
     * getJSONObject throw, and the list built so far is lost.
     */
    public static List<ProviderModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<ProviderModel> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(new ProviderModel(jsonArray.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Adds nothing to the base write, so ModelBase alone decides what is stored in the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Defers to the base just as writeToParcel does, so reads and writes come from the same code.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

}
