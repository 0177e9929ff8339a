/*
 * Maps a credits record (provider reference, credit count and id) to and from org.json objects.
 * fromJson copies only the keys it finds, while toJson always emits all three. The static array
 * helpers apply the same mapping to each element in turn, building SaleCreditsModel instances when
 * reading.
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

import pt.ixvilix.cardscanner.api.model.SaleCreditsModel;

public abstract class SaleCreditsModelGenerated extends ModelBase
{
	protected long fK_Provider_Id;
	protected int credits;
	protected long id;
	
	public SaleCreditsModelGenerated(){}
	public SaleCreditsModelGenerated(Parcel in){super(in);}
	public SaleCreditsModelGenerated(JSONObject json) throws JSONException{super(json);}
	
	/**
	 * Calls the base defaults first, then sets credits to 0, so this value is the one left in
	 * place after both steps.
	 */
	@Override
	protected void setDefaultValues()
	{
		super.setDefaultValues();
		this.setCredits(0);
	}
	 public long getFK_Provider_Id()
	 {
		 return this.fK_Provider_Id;
	 }
	 public void setFK_Provider_Id(long fK_Provider_Id)
	 {
		 this.fK_Provider_Id = fK_Provider_Id;
	 }
	 public int getCredits()
	 {
		 return this.credits;
	 }
	 public void setCredits(int credits)
	 {
		 this.credits = credits;
	 }
	 public long getId()
	 {
		 return this.id;
	 }
	 public void setId(long id)
	 {
		 this.id = id;
	 }
	
	/**
	 * fromJson and toJson share these key names, so renaming one changes both what is read and
	 * what is written.
	 */
	protected static final String JSON_F_K__PROVIDER__ID = "fK_Provider_Id";
	protected static final String JSON_F_K__USER__ID = "fK_User_Id";
	protected static final String JSON_CREDITS = "credits";
	protected static final String JSON_ID = "id";
	
	/**
	 * Each field is set only when JsonHelper.hasKey reports its key, and the others keep their
	 * current values. For example, {"credits":5} sets credits to 5 and leaves id and
	 * fK_Provider_Id as they were.
	 */
	@Override
	public void fromJson(JSONObject json) throws JSONException
	{
		if(JsonHelper.hasKey(json,JSON_F_K__PROVIDER__ID)){this.setFK_Provider_Id(JsonHelper.parseLong(json, JSON_F_K__PROVIDER__ID));}
		if(JsonHelper.hasKey(json,JSON_CREDITS)){this.setCredits(JsonHelper.parseInt(json, JSON_CREDITS));}
		if(JsonHelper.hasKey(json,JSON_ID)){this.setId(JsonHelper.parseLong(json, JSON_ID));}
	}
	
	/**
	 * Builds a new object on each call and writes all three keys without any condition.
	 */
	@Override
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();

		json.put(JSON_F_K__PROVIDER__ID, JsonHelper.format(this.fK_Provider_Id));
		json.put(JSON_CREDITS, JsonHelper.format(this.credits));
		json.put(JSON_ID, JsonHelper.format(this.id));

		return json;
	}
	
	/**
	 * Keeps the list order. An empty list gives an empty array, and a null list throws
	 * NullPointerException at list.size().
	 */
	public static JSONArray toJsonArray(List<SaleCreditsModel> list) throws JSONException
	{
		JSONArray json = new JSONArray();
		for(int i = 0; i<list.size(); ++i)
		{
			json.put(list.get(i).toJson());
		}
		
		return json;
	}
	
	/**
	 * Each array element must be a JSON object, because org.json's getJSONObject throws
	 * JSONException otherwise. An empty array gives an empty ArrayList.
	 */
	public static List<SaleCreditsModel> fromJsonArray(JSONArray json) throws JSONException
	{
		List<SaleCreditsModel> list = new ArrayList<SaleCreditsModel>();
		
		for(int i = 0; i<json.length(); ++i)
		{
                            list.add(new SaleCreditsModel(json.getJSONObject(i)));
		}
		
		return list;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, flags);
	}
	
	@Override
	public void readFromParcel(Parcel parcel)
	{
		super.readFromParcel(parcel);
	}
	
}
