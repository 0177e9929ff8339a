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

/**
 * Model Base for [ClaimTypeModel]
 */
@SuppressWarnings("unused")
public abstract class ClaimTypeModelGenerated extends ModelBase
{
    //<editor-fold desc="Constant variables">
    protected static final String JSON_TYPE = "type";
    protected static final String JSON_DESCRIPTION = "description";
    protected static final String JSON_ENABLED = "enabled";
    protected static final String JSON_ID = "id";
    protected static final String JSON_VERSION = "version";
    /**
     * friendlyId is declared after version, and fromJson also reads friendlyId before version. The
     * order has no effect, since each key sets only its own field.
     */
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    //</editor-fold desc="Constant variables">
     
    //<editor-fold desc="Fields">
     
    protected String type;
     
    protected String description;
     
    protected boolean enabled;
     
    protected long id;
     
    protected String version;
     
    protected String friendlyId;
     
    //</editor-fold desc="Fields">
     
    //<editor-fold desc="Constructors and Default Values">

    /**
     * Empty Constructor of [ClaimTypeModel]
     */
    public ClaimTypeModelGenerated()
    {
    }

    /**
     * Constructor of [ClaimTypeModel] from JSONObject
     *
     * @param jsonObject Source JSONObject
     */
    public ClaimTypeModelGenerated(final JSONObject jsonObject) throws JSONException
    {
        super(jsonObject);
    }

    /**
     * Constructor of [ClaimTypeModel] from Parcel
     *
     * @param in Source Parcel
     */
    public ClaimTypeModelGenerated(final Parcel in)
    {
        super(in);
    }

    /**
     * The base defaults run first, so enabled is true after this regardless of the base.
     */
    @Override
    protected void setDefaultValues()
    {
        super.setDefaultValues();
        setEnabled(true);
    }

    //</editor-fold desc="Constructors and Default Values">

    //<editor-fold desc="Properties">

    /**
     * Getter for type
     *
     * @return String corresponding to type
     */

    public String getType()
    {
        return type;
    }

    /**
     * Setter for type
     */
    public void setType(final String value)
    {
        type = value;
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


    //</editor-fold desc="Properties">

    //<editor-fold desc="JSON">
    @Override
    public void fromJson(final JSONObject source) throws JSONException
    {
        // Each key is applied only when JsonHelper.hasKey accepts it, and missing keys keep the
        // current values. An exception partway leaves the earlier fields changed.
        if (JsonHelper.hasKey(source, JSON_TYPE))
        {
            setType(JsonHelper.parseString(source, JSON_TYPE));
        }
        if (JsonHelper.hasKey(source, JSON_DESCRIPTION))
        {
            setDescription(JsonHelper.parseString(source, JSON_DESCRIPTION));
        }
        if (JsonHelper.hasKey(source, JSON_ENABLED))
        {
            setEnabled(JsonHelper.parseBoolean(source, JSON_ENABLED));
        }
        if (JsonHelper.hasKey(source, JSON_ID))
        {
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
        // type, enabled, id and version are always put, type and version even when null.
        // description and friendlyId are put only when non-null.
        json.put(JSON_TYPE, JsonHelper.format(type));
        if (description != null)
        {
            json.put(JSON_DESCRIPTION, JsonHelper.format(description));
        }
        json.put(JSON_ENABLED, JsonHelper.format(enabled));
        json.put(JSON_ID, JsonHelper.format(id));
        if (friendlyId != null)
        {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        json.put(JSON_VERSION, JsonHelper.format(version));
        return json;
    }

    /**
     * Preserves order. A null list or a null element throws NullPointerException.
     */
    public static JSONArray toJsonArray(final List<ClaimTypeModel> list) throws JSONException
    {
        JSONArray json = new JSONArray();
        for (int i = 0; i < list.size(); i++)
        {
            json.put(list.get(i).toJson());
        }
        return json;
    }

    /**
     * Every element must be a JSON object. An empty array yields an empty list.
     */
    public static List<ClaimTypeModel> fromJsonArray(final JSONArray json) throws JSONException
    {
        List<ClaimTypeModel> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++)
        {
            list.add(new ClaimTypeModel(json.getJSONObject(i)));
        }
        return list;
    }

    //</editor-fold desc="JSON">

    //<editor-fold desc="Parcelable">

    @Override
    public void writeToParcel(final Parcel out, final int i)
    {
        // Adds nothing beyond what ModelBase.writeToParcel writes.
        super.writeToParcel(out, i);
    }

    @Override
    public void readFromParcel(final Parcel in)
    {
        // Must mirror writeToParcel, reading in the order that it wrote.
        super.readFromParcel(in);
    }

    //</editor-fold desc="Parcelable">
}
