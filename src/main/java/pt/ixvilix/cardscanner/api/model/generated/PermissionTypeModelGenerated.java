/*
 * Models a permission type and converts it to and from org.json objects. It holds a type string,
 * description, enabled flag, id, friendly id and version. fromJson sets only the fields whose keys
 * are present. toJson always writes type, enabled, id and version, but writes description and
 * friendly id only when non-null. Static helpers map lists to JSON arrays and back, creating
 * PermissionTypeModel instances.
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

import pt.ixvilix.cardscanner.api.model.PermissionTypeModel;

public abstract class PermissionTypeModelGenerated extends ModelBase
{
	/*
	 * JSON Keys
	 */
	protected static final String JSON_TYPE 				= "type";
	protected static final String JSON_DESCRIPTION 		= "description";
	protected static final String JSON_ENABLED 			= "enabled";
	protected static final String JSON_ID 				= "id";
	protected static final String JSON_FRIENDLY_ID 		= "friendlyId";
	protected static final String JSON_VERSION 			= "version";
	
	/*
	 * Fields
	 */
	protected String type;
	protected String description;
	protected boolean enabled;
	protected long id;
	protected String friendlyId;
	protected String version;
	
	/*
	 * Constructors
	 */
	public PermissionTypeModelGenerated()
	{
		super();
	}
	
	public PermissionTypeModelGenerated(JSONObject json) throws JSONException
	{
		super(json);
	}
	
	public PermissionTypeModelGenerated(Parcel in)
	{
		super(in);
	}
	
	@Override
	protected void setDefaultValues()
	{
		super.setDefaultValues();
		
		// The default is true, the opposite of a boolean field's Java default of false, and
		// fromJson overrides it only when the enabled key exists.
		this.setEnabled(true);
	}

	/*
	 * Getters / Setters
	 */
	public String getType() { return this.type; }
	public void setType(String value) { this.type = value; }
	
	public String getDescription() { return this.description; }
	public void setDescription(String value) { this.description = value; }
	
	public boolean getEnabled() { return this.enabled; }
	public void setEnabled(boolean value) { this.enabled = value; }
	
	public long getId() { return this.id; }
	public void setId(long value) { this.id = value; }
	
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
		if(JsonHelper.hasKey(json, JSON_TYPE))
			this.setType(JsonHelper.parseString(json, JSON_TYPE));
		
		if(JsonHelper.hasKey(json, JSON_DESCRIPTION))
			this.setDescription(JsonHelper.parseString(json, JSON_DESCRIPTION));
		
		// A missing enabled key leaves the flag as it was, so it turns false only when the JSON
		// says so.
		if(JsonHelper.hasKey(json, JSON_ENABLED))
			this.setEnabled(JsonHelper.parseBoolean(json, JSON_ENABLED));
		
		if(JsonHelper.hasKey(json, JSON_ID))
			this.setId(JsonHelper.parseLong(json, JSON_ID));
		
		if(JsonHelper.hasKey(json, JSON_FRIENDLY_ID))
			this.setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
		
		if(JsonHelper.hasKey(json, JSON_VERSION))
			this.setVersion(JsonHelper.parseString(json, JSON_VERSION));
	}
	
	@Override
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();

		// type is written even when null, while description and friendlyId are skipped when null.
		json.put(JSON_TYPE, JsonHelper.format(this.type));
		
		if(this.description != null)
			json.put(JSON_DESCRIPTION, JsonHelper.format(this.description));
		
		json.put(JSON_ENABLED, JsonHelper.format(this.enabled));
		json.put(JSON_ID, JsonHelper.format(this.id));
		
		if(this.friendlyId != null)
			json.put(JSON_FRIENDLY_ID, JsonHelper.format(this.friendlyId));
		
		json.put(JSON_VERSION, JsonHelper.format(this.version));

		return json;
	}
	
	/*
	 * Static methods
	 */
	public static JSONArray toJsonArray(List<PermissionTypeModel> models) throws JSONException
	{
		JSONArray jsonArray = new JSONArray();

		// Keeps list order, and an empty list gives an empty array; any element's JSONException
		// stops the whole conversion.
		for(int i = 0; i < models.size(); ++i)
			jsonArray.put(models.get(i).toJson());

		return jsonArray;
	}

	public static List<PermissionTypeModel> fromJsonArray(JSONArray jsonArray) throws JSONException
	{
		List<PermissionTypeModel> models = new ArrayList<>();

		// Each element must be a JSON object, otherwise getJSONObject throws and no list is
		// returned.
		for(int i = 0; i < jsonArray.length(); ++i)
			models.add(new PermissionTypeModel(jsonArray.getJSONObject(i)));

		return models;
	}
	
	/*
	 * Parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes only what the base writes, and readFromParcel only reads through the base, so the
		// two stay symmetric.
		super.writeToParcel(dest, flags);
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
	}
	
}
