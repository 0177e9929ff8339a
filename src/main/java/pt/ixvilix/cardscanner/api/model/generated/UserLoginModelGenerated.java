/*
 * Maps one user-login record to and from JSON through JsonHelper, using a key constant for every
 * field. fromJson sets only the keys present in the object, and toJson writes null strings nowhere
 * but always writes the two long ids. The static array helpers apply the single-object conversion
 * to each element in order, building UserLoginModel instances.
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

import pt.ixvilix.cardscanner.api.model.UserLoginModel;

/** 
 * Generated! 
 */ 
public abstract class UserLoginModelGenerated extends ModelBase {
        /**
         * Each JSON_* constant is the wire key for the field declared just below it; fromJson and
         * toJson both read these constants, so renaming a key changes both directions.
         */
        protected static final String JSON_LOGIN_PROVIDER = "loginProvider";
        protected String loginProvider;
        protected static final String JSON_PROVIDER_KEY = "providerKey";
        protected String providerKey;
        protected static final String JSON_PROVIDER_DISPLAY_NAME = "providerDisplayName";
        protected String providerDisplayName;
        /**
         * fK_User_Id and id are primitive longs, so they read as 0 until set and cannot express
         * "absent".
         */
        protected static final String JSON_F_K_USER_ID = "fK_User_Id";
        protected long fK_User_Id;
        protected static final String JSON_ID = "id";
        protected long id;

    public UserLoginModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public UserLoginModelGenerated(Parcel parcel) {
        super(parcel);
    }

    public UserLoginModelGenerated() {
        super();
    }

    /**
     * Adds no defaults beyond those of ModelBase.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getLoginProvider(){return loginProvider;}
    public void setLoginProvider(String __value){loginProvider = __value;}
    public String getProviderKey(){return providerKey;}
    public void setProviderKey(String __value){providerKey = __value;}
    public String getProviderDisplayName(){return providerDisplayName;}
    public void setProviderDisplayName(String __value){providerDisplayName = __value;}
    public long getFK_User_Id(){return fK_User_Id;}
    public void setFK_User_Id(long __value){fK_User_Id = __value;}
    public long getId(){return id;}
    public void setId(long __value){id = __value;}

    /**
     * An absent key leaves the current value untouched rather than clearing it. For example,
     * {"loginProvider":"x","id":5} sets those two fields and keeps the old providerKey,
     * providerDisplayName and fK_User_Id.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        if (JsonHelper.hasKey(json, JSON_LOGIN_PROVIDER)) setLoginProvider(JsonHelper.parseString(json, JSON_LOGIN_PROVIDER));
        if (JsonHelper.hasKey(json, JSON_PROVIDER_KEY)) setProviderKey(JsonHelper.parseString(json, JSON_PROVIDER_KEY));
        if (JsonHelper.hasKey(json, JSON_PROVIDER_DISPLAY_NAME)) setProviderDisplayName(JsonHelper.parseString(json, JSON_PROVIDER_DISPLAY_NAME));
        if (JsonHelper.hasKey(json, JSON_F_K_USER_ID)) setFK_User_Id(JsonHelper.parseLong(json, JSON_F_K_USER_ID));
        if (JsonHelper.hasKey(json, JSON_ID)) setId(JsonHelper.parseLong(json, JSON_ID));
    }

    /**
     * The three strings are omitted when null, but fK_User_Id and id are always written. An unset
     * model therefore yields {"fK_User_Id":0,"id":0} in JsonHelper's formatting.
     */
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();

        if (loginProvider != null) json.put(JSON_LOGIN_PROVIDER,JsonHelper.format(loginProvider));
        if (providerKey != null) json.put(JSON_PROVIDER_KEY,JsonHelper.format(providerKey));
        if (providerDisplayName != null) json.put(JSON_PROVIDER_DISPLAY_NAME,JsonHelper.format(providerDisplayName));
        json.put(JSON_F_K_USER_ID,JsonHelper.format(fK_User_Id));
        json.put(JSON_ID,JsonHelper.format(id));

        return json;
    }

    /**
     * Keeps list order; items must not be null, and an empty list gives an empty array.
     */
    public static JSONArray toJsonArray(List<UserLoginModel> items) throws JSONException
    {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < items.size(); i++)
            jsonArray.put(items.get(i).toJson());

        return jsonArray;
    }

    /**
     * Every element must be a JSON object, or getJSONObject throws JSONException and no list is
     * returned.
     */
    public static List<UserLoginModel> fromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<UserLoginModel> list = new ArrayList<UserLoginModel>();

        for (int i = 0; i < jsonArray.length(); i++)
            list.add(new UserLoginModel(jsonArray.getJSONObject(i)));

        return list;
    }
}
