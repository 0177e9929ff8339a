/*
 * Models a provider's friendly id and name and converts it to and from org.json objects. fromJson
 * sets each field only when its key exists, and toJson always writes both keys. The static helpers
 * convert lists and arrays element by element, creating ProviderInfoModel instances.
 * setDefaultValues and the parcel methods only call the base.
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

import pt.ixvilix.cardscanner.api.model.ProviderInfoModel;

public abstract class ProviderInfoModelGenerated extends ModelBase
{
	/*
	 * JSON Keys
	 */
	protected static final String JSON_FRIENDLY_ID = "friendlyId";
	protected static final String JSON_NAME = "name";
	
	/*
	 * Fields
	 */
	protected String friendlyId;
	protected String name;
	
	/*
	 * Constructors
	 */
	public ProviderInfoModelGenerated()
	{
		super();
	}
	
	public ProviderInfoModelGenerated(JSONObject json) throws JSONException
	{
		super(json);
	}
	
	public ProviderInfoModelGenerated(Parcel in)
	{
		super(in);
	}
	
	@Override
	protected void setDefaultValues()
	{
		// Adds no defaults of its own, so both fields start as null.
		super.setDefaultValues();
	}

	/*
	 * Getters / Setters
	 */
	public String getFriendlyId() { return this.friendlyId; }
	public void setFriendlyId(String value) { this.friendlyId = value; }
	
	public String getName() { return this.name; }
	public void setName(String value) { this.name = value; }

	/*
	 * Serialization
	 */
	@Override
	public void fromJson(JSONObject json) throws JSONException
	{
		// Missing keys leave the current values in place, so an empty JSON object changes nothing.
		if(JsonHelper.hasKey(json, JSON_FRIENDLY_ID))
			this.setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
		
		if(JsonHelper.hasKey(json, JSON_NAME))
			this.setName(JsonHelper.parseString(json, JSON_NAME));
	}
	
	@Override
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		
		// Both keys are written with no null guard, so every output has friendlyId and name.
		json.put(JSON_FRIENDLY_ID, JsonHelper.format(this.friendlyId));
		json.put(JSON_NAME, JsonHelper.format(this.name));
		
		return json;
	}
	
	/*
	 * Static methods
	 */
	public static JSONArray toJsonArray(List<ProviderInfoModel> models) throws JSONException
	{
		JSONArray jsonArray = new JSONArray();
		
		// Keeps list order; an empty list yields an empty array, and models must be non-null.
		for(int i = 0; i < models.size(); ++i)
			jsonArray.put(models.get(i).toJson());
			
		return jsonArray;
	}
	
	public static List<ProviderInfoModel> fromJsonArray(JSONArray jsonArray) throws JSONException
	{
		List<ProviderInfoModel> models = new ArrayList<>();
		
		// An element that is not a JSON object makes getJSONObject throw, which fails the whole
		// array.
		for(int i = 0; i < jsonArray.length(); ++i)
			models.add(new ProviderInfoModel(jsonArray.getJSONObject(i)));
		
		return models;
	}
	
	/*
	 * Parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
	}
	
}
