/*
 * Models an organizer with an icon URL, name, description, id, active status, friendly id and
 * version, and converts it to and from org.json objects. fromJson copies only the keys that are
 * present and turns the numeric activeStatus into the enum with ActiveStatus.fromValue. toJson
 * maps the status back with getIntValue, so it travels as a number. Name, id, status and version
 * are always written, while icon URL, description and friendly id are written only when non-null.
 * Static helpers convert lists element by element into OrganizerModel instances.
 */
package pt.ixvilix.cardscanner.api.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.enumeration.ActiveStatus;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.OrganizerModel;

public abstract class OrganizerModelGenerated extends ModelBase
{
	/*
	 * JSON Keys
	 */
	protected static final String JSON_ICON_URL = "iconUrl";
	protected static final String JSON_NAME 				= "name";
	protected static final String JSON_DESCRIPTION 		= "description";
	protected static final String JSON_ID 				= "id";
	protected static final String JSON_ACTIVE_STATUS = "activeStatus";
	protected static final String JSON_FRIENDLY_ID = "friendlyId";
	protected static final String JSON_VERSION = "version";
	protected static final String JSON_F_K__USER__ID 		= "fK_User_Id";
	
	/*
	 * Fields
	 */
	protected String iconUrl;
	protected String name;
	protected String description;
	protected long id;
	protected ActiveStatus activeStatus;
	protected String friendlyId;
	protected String version;
	
	/*
	 * Constructors
	 */
	public OrganizerModelGenerated()
	{
		super();
	}
	
	public OrganizerModelGenerated(JSONObject json) throws JSONException
	{
		super(json);
	}
	
	public OrganizerModelGenerated(Parcel in)
	{
		super(in);
	}
	
	@Override
	protected void setDefaultValues()
	{
		super.setDefaultValues();

		// Inactive is this class's default status, and fromJson replaces it only when the
		// activeStatus key is present.
		this.setActiveStatus(ActiveStatus.Inactive);
	}

	/*
	 * Getters / Setters
	 */
	public String getIconUrl() { return this.iconUrl; }
	public void setIconUrl(String value) { this.iconUrl = value; }
	
	public String getName() { return this.name; }
	public void setName(String value) { this.name = value; }
	
	public String getDescription() { return this.description; }
	public void setDescription(String value) { this.description = value; }
	
	public long getId() { return this.id; }
	public void setId(long value) { this.id = value; }
	
	public ActiveStatus getActiveStatus() { return this.activeStatus; }
	public void setActiveStatus(ActiveStatus value) { this.activeStatus = value; }
	
	public String getFriendlyId() { return this.friendlyId; }
	public void setFriendlyId(String value) { this.friendlyId = value; }
	
	public String getVersion() { return this.version; }
	public void setVersion(String value) { this.version = value; }

	/*
	 * Serialization
	 */
	@Override
	public void fromJson(JSONObject json) throws JSONException
	{
		if(JsonHelper.hasKey(json, JSON_ICON_URL))
			this.setIconUrl(JsonHelper.parseString(json, JSON_ICON_URL));
		
		if(JsonHelper.hasKey(json, JSON_NAME))
			this.setName(JsonHelper.parseString(json, JSON_NAME));
		
		if(JsonHelper.hasKey(json, JSON_DESCRIPTION))
			this.setDescription(JsonHelper.parseString(json, JSON_DESCRIPTION));
		
		if(JsonHelper.hasKey(json, JSON_ID))
			this.setId(JsonHelper.parseLong(json, JSON_ID));		
		
		if(JsonHelper.hasKey(json, JSON_ACTIVE_STATUS))
			this.setActiveStatus(ActiveStatus.fromValue(JsonHelper.parseInt(json, JSON_ACTIVE_STATUS)));

		if(JsonHelper.hasKey(json, JSON_FRIENDLY_ID))
			this.setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
		
		if(JsonHelper.hasKey(json, JSON_VERSION))
			this.setVersion(JsonHelper.parseString(json, JSON_VERSION));
	}
	
	@Override
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();

		if(this.iconUrl != null)
			json.put(JSON_ICON_URL, JsonHelper.format(this.iconUrl));
		
		// name and version are written even when null, unlike the optional keys guarded around
		// them.
		json.put(JSON_NAME, JsonHelper.format(this.name));
		
		if(this.description != null)
			json.put(JSON_DESCRIPTION, JsonHelper.format(this.description));
		
		json.put(JSON_ID, JsonHelper.format(this.id));
		// getIntValue is called on activeStatus, so activeStatus must be non-null whenever toJson
		// runs.
		json.put(JSON_ACTIVE_STATUS, JsonHelper.format(this.activeStatus.getIntValue()));
		
		if(this.friendlyId != null)
			json.put(JSON_FRIENDLY_ID, JsonHelper.format(this.friendlyId));
		
		json.put(JSON_VERSION, JsonHelper.format(this.version));

		return json;
	}
	
	/*
	 * Static methods
	 */
	public static JSONArray toJsonArray(List<OrganizerModel> models) throws JSONException
	{
		JSONArray jsonArray = new JSONArray();

		// Keeps list order; an empty list yields an empty array, and models must be non-null.
		for(int i = 0; i < models.size(); ++i)
			jsonArray.put(models.get(i).toJson());

		return jsonArray;
	}

	public static List<OrganizerModel> fromJsonArray(JSONArray jsonArray) throws JSONException
	{
		List<OrganizerModel> models = new ArrayList<>();

		// Every element must be a JSON object, otherwise getJSONObject throws and the whole list
		// fails.
		for(int i = 0; i < jsonArray.length(); ++i)
			models.add(new OrganizerModel(jsonArray.getJSONObject(i)));

		return models;
	}

	/*
	 * Parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Adds nothing beyond the base parcel data, and readFromParcel mirrors this, so write and
		// read stay matched.
		super.writeToParcel(dest, flags);
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
	}
	
}
