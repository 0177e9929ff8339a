package pt.ixvilix.cardscanner.api.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.UserProviderLinkDataModel;

/**
 * User Provider Link Model class describing a link made between a user and an external provider.
 */
public abstract class UserProviderLinkDataModelGenerated extends ModelBase {
	protected static final String JSON_PROVIDER_FRIENDLY_ID = "providerFriendlyId";
	protected static final String JSON_USERNAME_IN_PROVIDER = "usernameInProvider";
	protected static final String JSON_USER_KEY = "userKey";
	protected static final String JSON_ID = "id";
	protected static final String JSON_F_K__USER__ID = "fK_User_Id";
	protected static final String JSON_FRIENDLY_ID = "friendlyId";
	protected static final String JSON_VERSION = "version";
	
	protected String providerFriendlyId;
	protected String usernameInProvider;
	protected String userKey;
	protected long id;
	protected String friendlyId;
	protected String version;
	
/**
 * Empty constructor for a User Provider Link Model class 
 * 
 */
	public UserProviderLinkDataModelGenerated() {
		super();
	}
	
/**
 * Constructor to create a User Provider Link Model class from a JSON object
 * @param jsonObject JSON object
 *            
 * @throws JSONException exception
 */
	public UserProviderLinkDataModelGenerated(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
	}

/**
 *  Create a User Provider Link Model class from a Parcel object
 *  @param in Parcel object
 *  
*/
	public UserProviderLinkDataModelGenerated(Parcel in) {
		super(in);
	}
	
/**
 * Method that initiates optional fields to default values.
*/ 
	@Override
	protected void setDefaultValues() {
		super.setDefaultValues();
	}
	
	
	
/**
 * Returns the Provider Friendly Id
 * @return Provider Friendly Id
 */
	public String getProviderFriendlyId() {
		return providerFriendlyId;
	}

/**
 * Sets the Provider Friendly Id
 * @param providerFriendlyId Provider Friendly Id
 */
	public void setProviderFriendlyId(String providerFriendlyId) {
		this.providerFriendlyId = providerFriendlyId;
	}

	
	
	
/**
 * Returns the Username in Provider
 * @return Username in Provider
 */
	public String getUsernameInProvider() {
		return usernameInProvider;
	}

/**
 * Sets the Username in Provider
 * @param usernameInProvider Username in Provider
 */
	public void setUsernameInProvider(String usernameInProvider) {
		this.usernameInProvider = usernameInProvider;
	}

	
	
	
/**
 * Returns the User Key
 * @return User Key
 */
	public String getUserKey() {
		return userKey;
	}

/**
 * Sets the User Key
 * @param userKey User Key
 */
	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	
	
	
/**
 * Returns the Id
 * @return Id
 */
	public long getId() {
		return id;
	}

/**
 * Sets the Id
 * @param id Id
 */
	public void setId(long id) {
		this.id = id;
	}

	
	
	
/**
 * Returns the Friendly Id
 * @return Friendly Id
 */
	public String getFriendlyId() {
		return friendlyId;
	}

/**
 * Sets the Friendly Id
 * @param friendlyId Friendly Id
 */
	public void setFriendlyId(String friendlyId) {
		this.friendlyId = friendlyId;
	}

	
	
	
/**
 * Returns the Version
 * @return Version
 */
	public String getVersion() {
		return version;
	}

/**
 * Sets the Version
 * @param version Version
 */
	public void setVersion(String version) {
		this.version = version;
	}

	
	
	

	
/**
 * Method to update the User Provider Link object from a JSON object
 *  
 * @param jsonObject JSON object
 *            
 * @throws JSONException Exception
 *              
 */
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (JsonHelper.hasKey(jsonObject, JSON_PROVIDER_FRIENDLY_ID)) {
			setProviderFriendlyId(JsonHelper.parseString(jsonObject, JSON_PROVIDER_FRIENDLY_ID));
		}
		if (JsonHelper.hasKey(jsonObject, JSON_USERNAME_IN_PROVIDER)) {
			setUsernameInProvider(JsonHelper.parseString(jsonObject, JSON_USERNAME_IN_PROVIDER));
		}
		if (JsonHelper.hasKey(jsonObject, JSON_USER_KEY)) {
			setUserKey(JsonHelper.parseString(jsonObject, JSON_USER_KEY));
		}
		if (JsonHelper.hasKey(jsonObject, JSON_ID)) {
			setId(JsonHelper.parseLong(jsonObject, JSON_ID));
		}
		if (JsonHelper.hasKey(jsonObject, JSON_FRIENDLY_ID)) {
			setFriendlyId(JsonHelper.parseString(jsonObject, JSON_FRIENDLY_ID));
		}
		if (JsonHelper.hasKey(jsonObject, JSON_VERSION)) {
			setVersion(JsonHelper.parseString(jsonObject, JSON_VERSION));
		}
	}
	
/**
 * Method to describe a User Provider Link object  into a JSON object, nullable properties are not returned in the JSONObject.
 * @return a JSON object
 *            
 * @throws JSONException Exception
 *              
 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put(JSON_PROVIDER_FRIENDLY_ID, JsonHelper.format(providerFriendlyId));
		jsonObject.put(JSON_USERNAME_IN_PROVIDER, JsonHelper.format(usernameInProvider));
		if( userKey != null ) {
			jsonObject.put(JSON_USER_KEY, JsonHelper.format(userKey));
		}
		jsonObject.put(JSON_ID, JsonHelper.format(id));
		if( friendlyId != null ) {
			jsonObject.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
		}
		jsonObject.put(JSON_VERSION, JsonHelper.format(version));
		
		return jsonObject;
	}
	
/**
 * Method to describe a User Provider Link collection into a JSONArray object, nullable properties are not returned in the JSONArray.
 * @param objects list of User Provider Link objects
 * @return a JSON array
 *            
 * @throws JSONException Exception
 *              
 */
	public static JSONArray toJsonArray(List<UserProviderLinkDataModel> objects) throws JSONException {
		JSONArray json = new JSONArray();
		for (int i = 0; i < objects.size(); i++) {
			json.put(objects.get(i).toJson());
		}
		return json;
	}
	
/**
 * Method to describe a JSON array into a List<UserProviderLinkDataModel>.
 * 
 * @param jsonArray JSON array
 * @return list of User Provider Link objects describing the JSONArray
 * @throws JSONException Exception
 */
	public static List<UserProviderLinkDataModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
		List<UserProviderLinkDataModel> users = new ArrayList<UserProviderLinkDataModel>();
		for (int i = 0; i < jsonArray.length(); i++) {
			users.add(new UserProviderLinkDataModel(jsonArray.getJSONObject(i)));
		}
		return users;		
	}
	
/**
 * Method to write the User Provider Link Model into a Parcel object
 * @param dest Parcel object
 * @param flags Flags
*/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
/**
 * Method to read a User Provider Link Model
 * @param in Parcel object
*/
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
	}
}
