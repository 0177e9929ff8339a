/*
 * Maps one user-machine record (a device id and name tied to a user id) to and from JSON, with
 * JsonHelper doing each conversion. Reading sets only keys that are present; writing skips null
 * strings but always emits both longs. The static helpers convert whole arrays element by element
 * into UserMachineModel instances.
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

import pt.ixvilix.cardscanner.api.model.UserMachineModel;

/** 
 * Generated! 
 */ 
public abstract class UserMachineModelGenerated extends ModelBase {
        /**
         * The key constants pair with the fields below them and are shared by fromJson and toJson.
         */
        protected static final String JSON_DEVICE_ID = "deviceId";
        protected String deviceId;
        protected static final String JSON_NAME = "name";
        protected String name;
        protected static final String JSON_F_K_USER_ID = "fK_User_Id";
        /**
         * The primitive longs default to 0, and toJson writes that 0 when nothing was set.
         */
        protected long fK_User_Id;
        protected static final String JSON_ID = "id";
        protected long id;

    public UserMachineModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public UserMachineModelGenerated(Parcel parcel) {
        super(parcel);
    }

    public UserMachineModelGenerated() {
        super();
    }

    /**
     * Adds no defaults beyond those of ModelBase.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getDeviceId(){return deviceId;}
    public void setDeviceId(String __value){deviceId = __value;}
    public String getName(){return name;}
    public void setName(String __value){name = __value;}
    public long getFK_User_Id(){return fK_User_Id;}
    public void setFK_User_Id(long __value){fK_User_Id = __value;}
    public long getId(){return id;}
    public void setId(long __value){id = __value;}

    /**
     * A missing key keeps the field's current value, so calling this on a filled model merges
     * rather than replaces.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        if (JsonHelper.hasKey(json, JSON_DEVICE_ID)) setDeviceId(JsonHelper.parseString(json, JSON_DEVICE_ID));
        if (JsonHelper.hasKey(json, JSON_NAME)) setName(JsonHelper.parseString(json, JSON_NAME));
        if (JsonHelper.hasKey(json, JSON_F_K_USER_ID)) setFK_User_Id(JsonHelper.parseLong(json, JSON_F_K_USER_ID));
        if (JsonHelper.hasKey(json, JSON_ID)) setId(JsonHelper.parseLong(json, JSON_ID));
    }

    /**
     * For deviceId "abc" with name null, the output holds deviceId, fK_User_Id and id but no name
     * key.
     */
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();

        if (deviceId != null) json.put(JSON_DEVICE_ID,JsonHelper.format(deviceId));
        if (name != null) json.put(JSON_NAME,JsonHelper.format(name));
        json.put(JSON_F_K_USER_ID,JsonHelper.format(fK_User_Id));
        json.put(JSON_ID,JsonHelper.format(id));

        return json;
    }

    /**
     * Serialises in list order and throws JSONException if any element's toJson does.
     */
    public static JSONArray toJsonArray(List<UserMachineModel> items) throws JSONException
    {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < items.size(); i++)
            jsonArray.put(items.get(i).toJson());

        return jsonArray;
    }

    /**
     * Each array element must be an object; one non-object element aborts the whole parse with
     * JSONException.
     */
    public static List<UserMachineModel> fromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<UserMachineModel> list = new ArrayList<UserMachineModel>();

        for (int i = 0; i < jsonArray.length(); i++)
            list.add(new UserMachineModel(jsonArray.getJSONObject(i)));

        return list;
    }
}
