/*
 * Maps one venue record to and from JSON: four strings, two optional coordinates and a long id.
 * fromJson copies only keys present in the object. toJson omits every null field, so strings and
 * coordinates may be missing from the output, while id is always written. The static helpers
 * convert lists of VenueModel to and from JSON arrays element by element.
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

import pt.ixvilix.cardscanner.api.model.VenueModel;

/** 
 * Generated! 
 */ 
public abstract class VenueModelGenerated extends ModelBase {
        /**
         * Every JSON_* key sits next to the field it names and is used in both conversion
         * directions.
         */
        protected static final String JSON_NAME = "name";
        protected String name;
        protected static final String JSON_ADDRESS = "address";
        protected String address;
        protected static final String JSON_CITY = "city";
        protected String city;
        protected static final String JSON_COUNTRY = "country";
        protected String country;
        /**
         * Latitude and longitude are boxed Doubles, unlike id, so a venue can have no position.
         * Null here means "unknown", not 0.0.
         */
        protected static final String JSON_LATITUDE = "latitude";
        protected Double latitude;
        protected static final String JSON_LONGITUDE = "longitude";
        protected Double longitude;
        protected static final String JSON_ID = "id";
        protected long id;

    public VenueModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public VenueModelGenerated(Parcel parcel) {
        super(parcel);
    }

    public VenueModelGenerated() {
        super();
    }

    /**
     * Adds no defaults beyond those of ModelBase.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getName(){return name;}
    public void setName(String __value){name = __value;}
    public String getAddress(){return address;}
    public void setAddress(String __value){address = __value;}
    public String getCity(){return city;}
    public void setCity(String __value){city = __value;}
    public String getCountry(){return country;}
    public void setCountry(String __value){country = __value;}
    public Double getLatitude(){return latitude;}
    public void setLatitude(Double __value){latitude = __value;}
    public Double getLongitude(){return longitude;}
    public void setLongitude(Double __value){longitude = __value;}
    public long getId(){return id;}
    public void setId(long __value){id = __value;}

    /**
     * Keys that are absent leave the fields as they were. A present latitude or longitude goes
     * through parseNullableDouble, so the field may be set to null.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        if (JsonHelper.hasKey(json, JSON_NAME)) setName(JsonHelper.parseString(json, JSON_NAME));
        if (JsonHelper.hasKey(json, JSON_ADDRESS)) setAddress(JsonHelper.parseString(json, JSON_ADDRESS));
        if (JsonHelper.hasKey(json, JSON_CITY)) setCity(JsonHelper.parseString(json, JSON_CITY));
        if (JsonHelper.hasKey(json, JSON_COUNTRY)) setCountry(JsonHelper.parseString(json, JSON_COUNTRY));
        // Coordinates use the nullable parser, not a primitive one, so they land in the Double
        // fields.
        if (JsonHelper.hasKey(json, JSON_LATITUDE)) setLatitude(JsonHelper.parseNullableDouble(json, JSON_LATITUDE));
        if (JsonHelper.hasKey(json, JSON_LONGITUDE)) setLongitude(JsonHelper.parseNullableDouble(json, JSON_LONGITUDE));
        if (JsonHelper.hasKey(json, JSON_ID)) setId(JsonHelper.parseLong(json, JSON_ID));
    }

    /**
     * Builds a fresh object on each call and only includes fields that carry a value.
     */
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();

        if (name != null) json.put(JSON_NAME,JsonHelper.format(name));
        if (address != null) json.put(JSON_ADDRESS,JsonHelper.format(address));
        if (city != null) json.put(JSON_CITY,JsonHelper.format(city));
        if (country != null) json.put(JSON_COUNTRY,JsonHelper.format(country));
        // A null coordinate is left out instead of being written as 0. For example, latitude 38.7
        // with longitude null writes only "latitude".
        if (latitude != null) json.put(JSON_LATITUDE,JsonHelper.format(latitude));
        if (longitude != null) json.put(JSON_LONGITUDE,JsonHelper.format(longitude));
        // id is primitive and always written, as 0 when never set.
        json.put(JSON_ID,JsonHelper.format(id));

        return json;
    }

    /**
     * Output order matches the list; null elements or a null list throw NullPointerException.
     */
    public static JSONArray toJsonArray(List<VenueModel> items) throws JSONException
    {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < items.size(); i++)
            jsonArray.put(items.get(i).toJson());

        return jsonArray;
    }

    /**
     * Builds a VenueModel per element in array order; a non-object element throws JSONException.
     */
    public static List<VenueModel> fromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<VenueModel> list = new ArrayList<VenueModel>();

        for (int i = 0; i < jsonArray.length(); i++)
            list.add(new VenueModel(jsonArray.getJSONObject(i)));

        return list;
    }
}
