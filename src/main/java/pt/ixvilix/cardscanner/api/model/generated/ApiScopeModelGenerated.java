/*
 * Maps an API scope between org.json objects and its fields, with its claim list read through
 * ClaimTypeModel's JSON constructor and written through that model's toJson. fromJson overwrites
 * only the fields whose key is present in the source. toJson omits apiClaims, description and
 * displayName when they are null, and writes every other field, including fK_ApiResource_Id.
 * setDefaultValues supplies the four boolean defaults, and the static helpers convert arrays of
 * the concrete ApiScopeModel subclass.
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

import pt.ixvilix.cardscanner.api.model.ApiScopeModel;
import pt.ixvilix.cardscanner.api.model.ClaimTypeModel;

/**
 * Model Base for [ApiScopeModel]
 */
@SuppressWarnings("unused")
public abstract class ApiScopeModelGenerated extends ModelBase
{
    //<editor-fold desc="Constant variables">
    protected static final String JSON_API_CLAIMS = "apiClaims";
    /**
     * The key keeps the field name's exact casing and underscores. fromJson and toJson both use
     * it, so it must stay identical to the JSON name.
     */
    protected static final String JSON_F_K__API_RESOURCE__ID = "fK_ApiResource_Id";
    protected static final String JSON_DESCRIPTION = "description";
    protected static final String JSON_DISPLAY_NAME = "displayName";
    protected static final String JSON_EMPHASIZE = "emphasize";
    protected static final String JSON_NAME = "name";
    protected static final String JSON_REQUIRED = "required";
    protected static final String JSON_SHOW_IN_DISCOVERY_DOCUMENT = "showInDiscoveryDocument";
    protected static final String JSON_ENABLED = "enabled";
    protected static final String JSON_ID = "id";
    protected static final String JSON_VERSION = "version";
    //</editor-fold desc="Constant variables">
     
    //<editor-fold desc="Fields">
     
    protected List<ClaimTypeModel> apiClaims;
     
    /**
     * Being a primitive long, this is 0 until it is set, and toJson always writes it instead of
     * omitting it.
     */
    protected long fK_ApiResource_Id;
     
    protected String description;
     
    protected String displayName;
     
    protected boolean emphasize;
     
    protected String name;
     
    protected boolean required;
     
    /**
     * Defaults to true, unlike emphasize and required, which default to false.
     */
    protected boolean showInDiscoveryDocument;
     
    protected boolean enabled;
     
    protected long id;
     
    protected String version;
     
    //</editor-fold desc="Fields">
     
    //<editor-fold desc="Constructors and Default Values">

    /**
     * Empty Constructor of [ApiScopeModel]
     */
    public ApiScopeModelGenerated()
    {
    }

    /**
     * Constructor of [ApiScopeModel] from JSONObject
     *
     * @param jsonObject Source JSONObject
     */
    public ApiScopeModelGenerated(final JSONObject jsonObject) throws JSONException
    {
        super(jsonObject);
    }

    /**
     * Constructor of [ApiScopeModel] from Parcel
     *
     * @param in Source Parcel
     */
    public ApiScopeModelGenerated(final Parcel in)
    {
        super(in);
    }

    @Override
    protected void setDefaultValues()
    {
        super.setDefaultValues();
        // Runs after the base defaults, so emphasize and required end up false and
        // showInDiscoveryDocument and enabled end up true.
        setEmphasize(false);
        setRequired(false);
        setShowInDiscoveryDocument(true);
        setEnabled(true);
    }

    //</editor-fold desc="Constructors and Default Values">

    //<editor-fold desc="Properties">

    /**
     * Getter for apiClaims
     *
     * @return List<ClaimTypeModel> corresponding to apiClaims
     */

    public List<ClaimTypeModel> getApiClaims()
    {
        return apiClaims;
    }

    /**
     * Setter for apiClaims
     */
    public void setApiClaims(final List<ClaimTypeModel> value)
    {
        apiClaims = value;
    }

    /**
     * Getter for fK_ApiResource_Id
     *
     * @return long corresponding to fK_ApiResource_Id
     */

    public long getFK_ApiResource_Id()
    {
        return fK_ApiResource_Id;
    }

    /**
     * Setter for fK_ApiResource_Id
     */
    public void setFK_ApiResource_Id(final long value)
    {
        fK_ApiResource_Id = value;
    }

    /**
     * Getter for description
     *
     * @return String corresponding to description
     */

    public String getDescription()
    {
        return description;
    }

    /**
     * Setter for description
     */
    public void setDescription(final String value)
    {
        description = value;
    }

    /**
     * Getter for displayName
     *
     * @return String corresponding to displayName
     */

    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Setter for displayName
     */
    public void setDisplayName(final String value)
    {
        displayName = value;
    }

    /**
     * Getter for emphasize
     *
     * @return boolean corresponding to emphasize
     */

    public boolean getEmphasize()
    {
        return emphasize;
    }

    /**
     * Setter for emphasize
     */
    public void setEmphasize(final boolean value)
    {
        emphasize = value;
    }

    /**
     * Getter for name
     *
     * @return String corresponding to name
     */

    public String getName()
    {
        return name;
    }

    /**
     * Setter for name
     */
    public void setName(final String value)
    {
        name = value;
    }

    /**
     * Getter for required
     *
     * @return boolean corresponding to required
     */

    public boolean getRequired()
    {
        return required;
    }

    /**
     * Setter for required
     */
    public void setRequired(final boolean value)
    {
        required = value;
    }

    /**
     * Getter for showInDiscoveryDocument
     *
     * @return boolean corresponding to showInDiscoveryDocument
     */

    public boolean getShowInDiscoveryDocument()
    {
        return showInDiscoveryDocument;
    }

    /**
     * Setter for showInDiscoveryDocument
     */
    public void setShowInDiscoveryDocument(final boolean value)
    {
        showInDiscoveryDocument = value;
    }

    /**
     * Getter for enabled
     *
     * @return boolean corresponding to enabled
     */

    public boolean getEnabled()
    {
        return enabled;
    }

    /**
     * Setter for enabled
     */
    public void setEnabled(final boolean value)
    {
        enabled = value;
    }

    /**
     * Getter for id
     *
     * @return long corresponding to id
     */

    public long getId()
    {
        return id;
    }

    /**
     * Setter for id
     */
    public void setId(final long value)
    {
        id = value;
    }

    /**
     * Getter for version
     *
     * @return String corresponding to version
     */

    public String getVersion()
    {
        return version;
    }

    /**
     * Setter for version
     */
    public void setVersion(final String value)
    {
        version = value;
    }


    //</editor-fold desc="Properties">

    //<editor-fold desc="JSON">
    @Override
    public void fromJson(final JSONObject source) throws JSONException
    {
        if (JsonHelper.hasKey(source, JSON_API_CLAIMS))
        {
            // getJSONArray throws JSONException if the key holds a non-array value, and
            // getJSONObject throws for a non-object element. Either one aborts the parse before
            // any later field is read.
            final JSONArray json = source.getJSONArray(JSON_API_CLAIMS);
            // A fresh list replaces any earlier one. An empty array yields an empty list, not
            // null, so toJson then writes an empty array.
            final List<ClaimTypeModel> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++)
            {
                list.add(new ClaimTypeModel(json.getJSONObject(i)));
            }
            setApiClaims(list);
        }
        if (JsonHelper.hasKey(source, JSON_F_K__API_RESOURCE__ID))
        {
            // An absent key leaves the previous value, which is 0 if the field was never set.
            setFK_ApiResource_Id(JsonHelper.parseLong(source, JSON_F_K__API_RESOURCE__ID));
        }
        if (JsonHelper.hasKey(source, JSON_DESCRIPTION))
        {
            setDescription(JsonHelper.parseString(source, JSON_DESCRIPTION));
        }
        if (JsonHelper.hasKey(source, JSON_DISPLAY_NAME))
        {
            setDisplayName(JsonHelper.parseString(source, JSON_DISPLAY_NAME));
        }
        if (JsonHelper.hasKey(source, JSON_EMPHASIZE))
        {
            setEmphasize(JsonHelper.parseBoolean(source, JSON_EMPHASIZE));
        }
        if (JsonHelper.hasKey(source, JSON_NAME))
        {
            setName(JsonHelper.parseString(source, JSON_NAME));
        }
        if (JsonHelper.hasKey(source, JSON_REQUIRED))
        {
            setRequired(JsonHelper.parseBoolean(source, JSON_REQUIRED));
        }
        // For example, a source of {"name":"read"} read after setDefaultValues leaves
        // showInDiscoveryDocument true and required false, because only present keys overwrite
        // fields.
        if (JsonHelper.hasKey(source, JSON_SHOW_IN_DISCOVERY_DOCUMENT))
        {
            setShowInDiscoveryDocument(JsonHelper.parseBoolean(source, JSON_SHOW_IN_DISCOVERY_DOCUMENT));
        }
        if (JsonHelper.hasKey(source, JSON_ENABLED))
        {
            setEnabled(JsonHelper.parseBoolean(source, JSON_ENABLED));
        }
        if (JsonHelper.hasKey(source, JSON_ID))
        {
            setId(JsonHelper.parseLong(source, JSON_ID));
        }
        if (JsonHelper.hasKey(source, JSON_VERSION))
        {
            setVersion(JsonHelper.parseString(source, JSON_VERSION));
        }
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        final JSONObject json = new JSONObject();
        // A null claim list is omitted, while an empty one is written as an empty array. A null
        // element throws NullPointerException because its toJson is called.
        if (apiClaims != null)
        {
            final JSONArray array = new JSONArray();
            for (int i = 0; i < apiClaims.size(); i++)
            {
                array.put(apiClaims.get(i).toJson());
            }
            json.put(JSON_API_CLAIMS, array);
        }
        // Always written, so a scope whose fK_ApiResource_Id was never set produces 0 rather than
        // a missing key.
        json.put(JSON_F_K__API_RESOURCE__ID, JsonHelper.format(fK_ApiResource_Id));
        if (description != null)
        {
            json.put(JSON_DESCRIPTION, JsonHelper.format(description));
        }
        if (displayName != null)
        {
            json.put(JSON_DISPLAY_NAME, JsonHelper.format(displayName));
        }
        // The four booleans, name, id and version are put without a null check. Only apiClaims,
        // description and displayName are conditional.
        json.put(JSON_EMPHASIZE, JsonHelper.format(emphasize));
        json.put(JSON_NAME, JsonHelper.format(name));
        json.put(JSON_REQUIRED, JsonHelper.format(required));
        json.put(JSON_SHOW_IN_DISCOVERY_DOCUMENT, JsonHelper.format(showInDiscoveryDocument));
        json.put(JSON_ENABLED, JsonHelper.format(enabled));
        json.put(JSON_ID, JsonHelper.format(id));
        json.put(JSON_VERSION, JsonHelper.format(version));
        return json;
    }

    /**
     * Keeps list order. An empty list gives an empty array, and a null list or element throws
     * NullPointerException.
     */
    public static JSONArray toJsonArray(final List<ApiScopeModel> list) throws JSONException
    {
        JSONArray json = new JSONArray();
        for (int i = 0; i < list.size(); i++)
        {
            json.put(list.get(i).toJson());
        }
        return json;
    }

    /**
     * Creates one ApiScopeModel per element, in order, through its JSON constructor. A non-object
     * element throws JSONException.
     */
    public static List<ApiScopeModel> fromJsonArray(final JSONArray json) throws JSONException
    {
        List<ApiScopeModel> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++)
        {
            list.add(new ApiScopeModel(json.getJSONObject(i)));
        }
        return list;
    }

    //</editor-fold desc="JSON">

    //<editor-fold desc="Parcelable">

    @Override
    public void writeToParcel(final Parcel out, final int i)
    {
        // Delegates wholly to ModelBase. It must stay in step with readFromParcel so both sides
        // handle the same sequence.
        super.writeToParcel(out, i);
    }

    @Override
    public void readFromParcel(final Parcel in)
    {
        // Reads back in the same order that writeToParcel wrote.
        super.readFromParcel(in);
    }

    //</editor-fold desc="Parcelable">
}
