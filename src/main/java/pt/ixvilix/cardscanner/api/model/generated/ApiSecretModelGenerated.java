package pt.ixvilix.cardscanner.api.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.ApiSecretModel;

/**
 * Model Base for [ApiSecretModel]
 */
@SuppressWarnings("unused")
public abstract class ApiSecretModelGenerated extends ModelBase
{
    //<editor-fold desc="Constant variables">
    protected static final String JSON_VALUE = "value";
    protected static final String JSON_TYPE = "type";
    protected static final String JSON_DESCRIPTION = "description";
    protected static final String JSON_EXPIRATION = "expiration";
    protected static final String JSON_F_K__API_RESOURCE__ID = "fK_ApiResource_Id";
    protected static final String JSON_ENABLED = "enabled";
    protected static final String JSON_ID = "id";
    protected static final String JSON_VERSION = "version";
    //</editor-fold desc="Constant variables">
     
    //<editor-fold desc="Fields">
     
    protected String value;
     
    protected String type;
     
    protected String description;
     
    /**
     * The Date is kept by reference. The setter stores the caller's object and the getter returns
     * it, so mutating that object changes this model.
     */
    protected Date expiration;
     
    /**
     * A nullable Long. fromJson reads it with parseNullableLong, and toJson omits the key when it
     * is null.
     */
    protected Long fK_ApiResource_Id;
     
    protected boolean enabled;
     
    protected long id;
     
    protected String version;
     
    //</editor-fold desc="Fields">
     
    //<editor-fold desc="Constructors and Default Values">

    /**
     * Empty Constructor of [ApiSecretModel]
     */
    public ApiSecretModelGenerated()
    {
    }

    /**
     * Constructor of [ApiSecretModel] from JSONObject
     *
     * @param jsonObject Source JSONObject
     */
    public ApiSecretModelGenerated(final JSONObject jsonObject) throws JSONException
    {
        super(jsonObject);
    }

    /**
     * Constructor of [ApiSecretModel] from Parcel
     *
     * @param in Source Parcel
     */
    public ApiSecretModelGenerated(final Parcel in)
    {
        super(in);
    }

    /**
     * The base defaults run first, so enabled ends up true regardless of the base.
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
     * Getter for value
     *
     * @return String corresponding to value
     */

    public String getValue()
    {
        return value;
    }

    /**
     * Setter for value
     */
    public void setValue(final String value)
    {
        // The parameter shadows the field named value, so "this." is required. Without it the
        // parameter is assigned to itself and the field never changes.
        this.value = value;
    }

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
     * Getter for expiration
     *
     * @return Date corresponding to expiration
     */

    public Date getExpiration()
    {
        return expiration;
    }

    /**
     * Setter for expiration
     */
    public void setExpiration(final Date value)
    {
        expiration = value;
    }

    /**
     * Getter for fK_ApiResource_Id
     *
     * @return Long corresponding to fK_ApiResource_Id
     */

    public Long getFK_ApiResource_Id()
    {
        return fK_ApiResource_Id;
    }

    /**
     * Setter for fK_ApiResource_Id
     */
    public void setFK_ApiResource_Id(final Long value)
    {
        fK_ApiResource_Id = value;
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
        // Only keys accepted by JsonHelper.hasKey are applied, and the other fields keep their
        // values. A failure midway leaves the earlier fields already updated.
        if (JsonHelper.hasKey(source, JSON_VALUE))
        {
            setValue(JsonHelper.parseString(source, JSON_VALUE));
        }
        if (JsonHelper.hasKey(source, JSON_TYPE))
        {
            setType(JsonHelper.parseString(source, JSON_TYPE));
        }
        if (JsonHelper.hasKey(source, JSON_DESCRIPTION))
        {
            setDescription(JsonHelper.parseString(source, JSON_DESCRIPTION));
        }
        if (JsonHelper.hasKey(source, JSON_EXPIRATION))
        {
            setExpiration(JsonHelper.parseDate(source, JSON_EXPIRATION));
        }
        if (JsonHelper.hasKey(source, JSON_F_K__API_RESOURCE__ID))
        {
            setFK_ApiResource_Id(JsonHelper.parseNullableLong(source, JSON_F_K__API_RESOURCE__ID));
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
        // value and description are always put, even when null. type, expiration and
        // fK_ApiResource_Id are left out when null.
        json.put(JSON_VALUE, JsonHelper.format(value));
        if (type != null)
        {
            json.put(JSON_TYPE, JsonHelper.format(type));
        }
        json.put(JSON_DESCRIPTION, JsonHelper.format(description));
        if (expiration != null)
        {
            json.put(JSON_EXPIRATION, JsonHelper.format(expiration));
        }
        if (fK_ApiResource_Id != null)
        {
            // Unboxing happens only after the null check, because longValue on a null Long throws
            // NullPointerException.
            json.put(JSON_F_K__API_RESOURCE__ID, JsonHelper.format(fK_ApiResource_Id.longValue()));
        }
        json.put(JSON_ENABLED, JsonHelper.format(enabled));
        json.put(JSON_ID, JsonHelper.format(id));
        json.put(JSON_VERSION, JsonHelper.format(version));
        return json;
    }

    /**
     * Keeps order. A null list or a null element throws NullPointerException.
     */
    public static JSONArray toJsonArray(final List<ApiSecretModel> list) throws JSONException
    {
        JSONArray json = new JSONArray();
        for (int i = 0; i < list.size(); i++)
        {
            json.put(list.get(i).toJson());
        }
        return json;
    }

    /**
     * Elements must be JSON objects. An empty array gives an empty list.
     */
    public static List<ApiSecretModel> fromJsonArray(final JSONArray json) throws JSONException
    {
        List<ApiSecretModel> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++)
        {
            list.add(new ApiSecretModel(json.getJSONObject(i)));
        }
        return list;
    }

    //</editor-fold desc="JSON">

    //<editor-fold desc="Parcelable">

    @Override
    public void writeToParcel(final Parcel out, final int i)
    {
        // Writes only what ModelBase.writeToParcel writes.
        super.writeToParcel(out, i);
    }

    @Override
    public void readFromParcel(final Parcel in)
    {
        // Must read back in the same order that writeToParcel wrote.
        super.readFromParcel(in);
    }

    //</editor-fold desc="Parcelable">
}
