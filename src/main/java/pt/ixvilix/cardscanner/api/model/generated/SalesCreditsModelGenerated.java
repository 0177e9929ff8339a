/*
 * Holds one sales-credits record (username, an embedded ProviderModel, the provider foreign key,
 * balance, id, friendlyId and version) and converts it to and from org.json objects. fromJson
 * copies only the keys it finds, so it can also lay partial JSON over an instance that is already
 * filled. toJson goes the other way. The static array helpers apply these per element, building
 * concrete SalesCreditsModel objects through their JSONObject constructor. Parcel handling is left
 * entirely to ModelBase.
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

import pt.ixvilix.cardscanner.api.model.SalesCreditsModel;
import pt.ixvilix.cardscanner.apibilling.model.ProviderModel;

/**
 * Model generated class
 */
public abstract class SalesCreditsModelGenerated extends ModelBase {

	/**
	 * Key names shared by fromJson and toJson, so changing one constant changes both directions at
	 * once.
	 */
	protected static final String JSON_USERNAME = "username";
	protected static final String JSON_PROVIDER = "provider";
	protected static final String JSON_F_K__PROVIDER__ID = "fK_Provider_Id";
	protected static final String JSON_F_K__USER__ID = "fK_User_Id";
	protected static final String JSON_BALANCE = "balance";
	protected static final String JSON_ID = "id";
	protected static final String JSON_FRIENDLY_ID = "friendlyId";
	protected static final String JSON_VERSION = "version";

	protected String username;
	protected ProviderModel provider;
	/**
	 * Primitive longs have no null state, so fromJson leaves them at their current value when the
	 * key is absent.
	 */
	protected long fK_Provider_Id;
	protected long balance;
	protected long id;
	protected String friendlyId;
	protected String version;

	public SalesCreditsModelGenerated() {super();}

	public SalesCreditsModelGenerated(JSONObject jObj) throws JSONException {super(jObj);}

	public SalesCreditsModelGenerated(Parcel in) {super(in);}

	@Override
	protected void setDefaultValues() {
		super.setDefaultValues();
			}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public ProviderModel getProvider() {
		return provider;
	}

	public void setProvider(ProviderModel provider) {
		this.provider = provider;
	}

	public long getFK_Provider_Id() {
		return fK_Provider_Id;
	}

	public void setFK_Provider_Id(long fK_Provider_Id) {
		this.fK_Provider_Id = fK_Provider_Id;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	@Override
	public void fromJson(JSONObject obj) throws JSONException {

		// Each block runs only when its key is present. A missing key leaves the field exactly as
		// it was, not reset to null or 0.
		if (JsonHelper.hasKey(obj, JSON_USERNAME) == true) {
			setUsername(JsonHelper.parseString(obj, JSON_USERNAME));
		}

		if (JsonHelper.hasKey(obj, JSON_PROVIDER) == true) {
			// getJSONObject throws JSONException when the value is not a JSON object. The parse
			// then stops with username already set and every later field untouched.
			setProvider(new ProviderModel(obj.getJSONObject(JSON_PROVIDER)));
		}

		if (JsonHelper.hasKey(obj, JSON_F_K__PROVIDER__ID) == true) {
			setFK_Provider_Id(JsonHelper.parseLong(obj, JSON_F_K__PROVIDER__ID));
		}

		if (JsonHelper.hasKey(obj, JSON_BALANCE) == true) {
			setBalance(JsonHelper.parseLong(obj, JSON_BALANCE));
		}

		if (JsonHelper.hasKey(obj, JSON_ID) == true) {
			setId(JsonHelper.parseLong(obj, JSON_ID));
		}

		if (JsonHelper.hasKey(obj, JSON_FRIENDLY_ID) == true) {
			setFriendlyId(JsonHelper.parseString(obj, JSON_FRIENDLY_ID));
		}

		if (JsonHelper.hasKey(obj, JSON_VERSION) == true) {
			setVersion(JsonHelper.parseString(obj, JSON_VERSION));
		}
	}

	/**
	 * The long fields are always written, as 0 when never set. provider and friendlyId are left
	 * out when they are null.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		// username and version are put without a null check, so they go through JsonHelper.format
		// whatever their value.
		json.put(JSON_USERNAME, JsonHelper.format(username));
		if (provider != null) {
			json.put(JSON_PROVIDER, provider.toJson());
		}
		json.put(JSON_F_K__PROVIDER__ID, JsonHelper.format(fK_Provider_Id));
		json.put(JSON_BALANCE, JsonHelper.format(balance));
		json.put(JSON_ID, JsonHelper.format(id));
		
		if (friendlyId != null) {
			json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
		}
		
		json.put(JSON_VERSION, JsonHelper.format(version));
		
		return json;
	}

	/**
	 * Keeps list order, and an empty list gives an empty array. Each entry comes from that
	 * element's own toJson, so a subclass override shapes the output. A null list fails on size().
	 */
	public static JSONArray toJsonArray(List<SalesCreditsModel> list) throws JSONException {
		JSONArray jArray = new JSONArray();
		for (int i = 0; i<list.size(); i++) {
			jArray.put(list.get(i).toJson());
		}
		return jArray;
	}

	/**
	 * Every element must be a JSON object, or getJSONObject throws and no partial list is
	 * returned.
	 */
	public static List<SalesCreditsModel> fromJsonArray(JSONArray jArray) throws JSONException {
		List<SalesCreditsModel> list = new ArrayList<>();
		for (int i = 0; i < jArray.length(); i++) {
			list.add(new SalesCreditsModel(jArray.getJSONObject(i)));
		}
		return list;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
	}
}
