/*
 * Maps an API resource between org.json objects and its fields. The nested lists of secrets, claim
 * types and scopes are read through each element class's JSON constructor and written through that
 * element's own toJson. fromJson overwrites only the fields whose key is present in the source.
 * toJson leaves out null lists and some null strings, but always writes enabled, name, id and
 * version. setDefaultValues turns enabled on, and the static helpers convert whole arrays of the
 * concrete ApiResourceModel subclass.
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

import pt.ixvilix.cardscanner.api.model.ApiResourceModel;
import pt.ixvilix.cardscanner.api.model.ApiScopeModel;
import pt.ixvilix.cardscanner.api.model.ApiSecretModel;
import pt.ixvilix.cardscanner.api.model.ClaimTypeModel;

/**
 * Model Base for [ApiResourceModel]
 */
@SuppressWarnings("unused")
public abstract class ApiResourceModelGenerated extends ModelBase
{
    //<editor-fold desc="Constant variables">
    protected static final String JSON_API_SECRETS = "apiSecrets";
    /**
     * Each key is shared by fromJson and toJson, so renaming one changes both the name that is
     * parsed and the name that is produced.
     */
    protected static final String JSON_CLAIMS = "claims";
    protected static final String JSON_SCOPES = "scopes";
    protected static final String JSON_DESCRIPTION = "description";
    protected static final String JSON_DISPLAY_NAME = "displayName";
    protected static final String JSON_ENABLED = "enabled";
    protected static final String JSON_NAME = "name";
    protected static final String JSON_ID = "id";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";
    //</editor-fold desc="Constant variables">
     
    //<editor-fold desc="Fields">
     
    protected List<ApiSecretModel> apiSecrets;
     
    protected List<ClaimTypeModel> claims;
     
    protected List<ApiScopeModel> scopes;
     
    protected String description;
     
    protected String displayName;
     
    /**
     * Being primitive, enabled can never be null, so toJson writes it without a check.
     */
    protected boolean enabled;
     
    protected String name;
     
    /**
     * id is 0 until a JSON id is read or setId is called, and toJson writes it unconditionally.
     */
    protected long id;
     
    protected String friendlyId;
     
    protected String version;
     
    //</editor-fold desc="Fields">
     
    //<editor-fold desc="Constructors and Default Values">

    /**
     * Empty Constructor of [ApiResourceModel]
     */
    public ApiResourceModelGenerated()
    {
    }

    /**
     * Constructor of [ApiResourceModel] from JSONObject
     *
     * @param jsonObject Source JSONObject
     */
    public ApiResourceModelGenerated(final JSONObject jsonObject) throws JSONException
    {
        super(jsonObject);
    }

    /**
     * Constructor of [ApiResourceModel] from Parcel
     *
     * @param in Source Parcel
     */
    public ApiResourceModelGenerated(final Parcel in)
    {
        super(in);
    }

    @Override
    protected void setDefaultValues()
    {
        // The base defaults run first, so this true is the last value assigned to enabled when
        // defaults are applied.
        super.setDefaultValues();
        setEnabled(true);
    }

    //</editor-fold desc="Constructors and Default Values">

    //<editor-fold desc="Properties">

    /**
     * Getter for apiSecrets
     *
     * @return List<ApiSecretModel> corresponding to apiSecrets
     */

    public List<ApiSecretModel> getApiSecrets()
    {
        return apiSecrets;
    }

    /**
     * Setter for apiSecrets
     */
    public void setApiSecrets(final List<ApiSecretModel> value)
    {
        apiSecrets = value;
    }

    /**
     * Getter for claims
     *
     * @return List<ClaimTypeModel> corresponding to claims
     */

    public List<ClaimTypeModel> getClaims()
    {
        return claims;
    }

    /**
     * Setter for claims
     */
    public void setClaims(final List<ClaimTypeModel> value)
    {
        claims = value;
    }

    /**
     * Getter for scopes
     *
     * @return List<ApiScopeModel> corresponding to scopes
     */

    public List<ApiScopeModel> getScopes()
    {
        return scopes;
    }

    /**
     * Setter for scopes
     */
    public void setScopes(final List<ApiScopeModel> value)
    {
        scopes = value;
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
     * Getter for friendlyId
     *
     * @return String corresponding to friendlyId
     */

    public String getFriendlyId()
    {
        return friendlyId;
    }

    /**
     * Setter for friendlyId
     */
    public void setFriendlyId(final String value)
    {
        friendlyId = value;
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
        if (JsonHelper.hasKey(source, JSON_API_SECRETS))
        {
            // getJSONArray throws JSONException if the key holds a non-array value, and
            // getJSONObject throws if an element is not an object. Either one aborts the parse.
            final JSONArray json = source.getJSONArray(JSON_API_SECRETS);
            // A fresh list replaces any earlier one instead of appending to it. An empty array
            // gives an empty list, not null, so a later toJson writes an empty array back.
            final List<ApiSecretModel> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++)
            {
                list.add(new ApiSecretModel(json.getJSONObject(i)));
            }
            setApiSecrets(list);
        }
        // Follows the same pattern as apiSecrets, with each element becoming a ClaimTypeModel. Any
        // failure here leaves apiSecrets already replaced.
        if (JsonHelper.hasKey(source, JSON_CLAIMS))
        {
            final JSONArray json = source.getJSONArray(JSON_CLAIMS);
            final List<ClaimTypeModel> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++)
            {
                list.add(new ClaimTypeModel(json.getJSONObject(i)));
            }
            setClaims(list);
        }
        // Follows the same pattern, with each element becoming an ApiScopeModel.
        if (JsonHelper.hasKey(source, JSON_SCOPES))
        {
            final JSONArray json = source.getJSONArray(JSON_SCOPES);
            final List<ApiScopeModel> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++)
            {
                list.add(new ApiScopeModel(json.getJSONObject(i)));
            }
            setScopes(list);
        }
        if (JsonHelper.hasKey(source, JSON_DESCRIPTION))
        {
            setDescription(JsonHelper.parseString(source, JSON_DESCRIPTION));
        }
        if (JsonHelper.hasKey(source, JSON_DISPLAY_NAME))
        {
            setDisplayName(JsonHelper.parseString(source, JSON_DISPLAY_NAME));
        }
        // Only a present key overrides enabled. A source without it keeps the value already held,
        // which is true if setDefaultValues has run.
        if (JsonHelper.hasKey(source, JSON_ENABLED))
        {
            setEnabled(JsonHelper.parseBoolean(source, JSON_ENABLED));
        }
        if (JsonHelper.hasKey(source, JSON_NAME))
        {
            setName(JsonHelper.parseString(source, JSON_NAME));
        }
        if (JsonHelper.hasKey(source, JSON_ID))
        {
            // The id is read as a primitive long, so an absent key leaves the previous value,
            // which is 0 if it was never set.
            setId(JsonHelper.parseLong(source, JSON_ID));
        }
        if (JsonHelper.hasKey(source, JSON_FRIENDLY_ID))
        {
            setFriendlyId(JsonHelper.parseString(source, JSON_FRIENDLY_ID));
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
        // A null list is left out entirely, while an empty list is written as an empty array. Each
        // entry comes from the element's own toJson, so a null element throws
        // NullPointerException.
        if (apiSecrets != null)
        {
            final JSONArray array = new JSONArray();
            for (int i = 0; i < apiSecrets.size(); i++)
            {
                array.put(apiSecrets.get(i).toJson());
            }
            json.put(JSON_API_SECRETS, array);
        }
        if (claims != null)
        {
            final JSONArray array = new JSONArray();
            for (int i = 0; i < claims.size(); i++)
            {
                array.put(claims.get(i).toJson());
            }
            json.put(JSON_CLAIMS, array);
        }
        if (scopes != null)
        {
            final JSONArray array = new JSONArray();
            for (int i = 0; i < scopes.size(); i++)
            {
                array.put(scopes.get(i).toJson());
            }
            json.put(JSON_SCOPES, array);
        }
        // description, displayName and friendlyId are the only strings omitted when null.
        if (description != null)
        {
            json.put(JSON_DESCRIPTION, JsonHelper.format(description));
        }
        if (displayName != null)
        {
            json.put(JSON_DISPLAY_NAME, JsonHelper.format(displayName));
        }
        // enabled and id are primitives and always appear. name and version are put without a null
        // check, unlike the three optional strings.
        json.put(JSON_ENABLED, JsonHelper.format(enabled));
        json.put(JSON_NAME, JsonHelper.format(name));
        json.put(JSON_ID, JsonHelper.format(id));
        if (friendlyId != null)
        {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        json.put(JSON_VERSION, JsonHelper.format(version));
        return json;
    }

    /**
     * Keeps list order, one object per element. An empty list gives an empty array, and a null
     * list or a null element throws NullPointerException.
     */
    public static JSONArray toJsonArray(final List<ApiResourceModel> list) throws JSONException
    {
        JSONArray json = new JSONArray();
        for (int i = 0; i < list.size(); i++)
        {
            json.put(list.get(i).toJson());
        }
        return json;
    }

    /**
     * Builds one ApiResourceModel per array element, in order, through its JSON constructor. A
     * non-object element throws JSONException and no partial list is returned.
     */
    public static List<ApiResourceModel> fromJsonArray(final JSONArray json) throws JSONException
    {
        List<ApiResourceModel> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++)
        {
            list.add(new ApiResourceModel(json.getJSONObject(i)));
        }
        return list;
    }

    //</editor-fold desc="JSON">

    //<editor-fold desc="Parcelable">

    @Override
    public void writeToParcel(final Parcel out, final int i)
    {
        // Delegates wholly to ModelBase. Whatever is written here must match readFromParcel in
        // content and order.
        super.writeToParcel(out, i);
    }

    @Override
    public void readFromParcel(final Parcel in)
    {
        // Reads back exactly what writeToParcel produced, in the same order.
        super.readFromParcel(in);
    }

    //</editor-fold desc="Parcelable">
}
