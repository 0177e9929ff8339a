/*
 * Maps a record of a credits purchase (provider reference, store, purchase date, receipt, package
 * and product names, validated flag, credit count and id) to and from org.json objects. fromJson
 * applies only the keys present in its input, so it can overlay a partial object onto existing
 * values. toJson writes every field on each call, passing each one through JsonHelper.format. The
 * static helpers run this per-object mapping over arrays and produce
 * SaleCreditsPurchaseHistoryModel instances on the way in. Enum and date conversion are left to
 * JsonHelper in both directions, so reading and writing depend on the same helper agreeing with
 * itself.
 */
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

import pt.ixvilix.cardscanner.api.enumeration.StoreServiceEnum;
import pt.ixvilix.cardscanner.api.model.SaleCreditsPurchaseHistoryModel;

public abstract class SaleCreditsPurchaseHistoryModelGenerated extends ModelBase
{
	protected long fK_Provider_Id;
	protected StoreServiceEnum store;
	protected Date purchaseDate;
	protected String receipt;
	protected String packageName;
	protected String productId;
	protected boolean validated;
	protected int credits;
	protected long id;
	
	public SaleCreditsPurchaseHistoryModelGenerated(){}
	public SaleCreditsPurchaseHistoryModelGenerated(Parcel in){super(in);}
	public SaleCreditsPurchaseHistoryModelGenerated(JSONObject json) throws JSONException{super(json);}
	
	/**
	 * Runs the base defaults first, then sets validated to false and credits to 0. Values set here
	 * override anything the base set for the same fields.
	 */
	@Override
	protected void setDefaultValues()
	{
		super.setDefaultValues();
		this.setValidated(false);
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
	 public StoreServiceEnum getStore()
	 {
		 return this.store;
	 }
	 public void setStore(StoreServiceEnum store)
	 {
		 this.store = store;
	 }
	 public Date getPurchaseDate()
	 {
		 return this.purchaseDate;
	 }
	 public void setPurchaseDate(Date purchaseDate)
	 {
		 this.purchaseDate = purchaseDate;
	 }
	 public String getReceipt()
	 {
		 return this.receipt;
	 }
	 public void setReceipt(String receipt)
	 {
		 this.receipt = receipt;
	 }
	 public String getPackageName()
	 {
		 return this.packageName;
	 }
	 public void setPackageName(String packageName)
	 {
		 this.packageName = packageName;
	 }
	 public String getProductId()
	 {
		 return this.productId;
	 }
	 public void setProductId(String productId)
	 {
		 this.productId = productId;
	 }
	 public boolean getValidated()
	 {
		 return this.validated;
	 }
	 public void setValidated(boolean validated)
	 {
		 this.validated = validated;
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
	 * fromJson and toJson share these keys, so a change here alters both the accepted input and
	 * the produced output.
	 */
	protected static final String JSON_F_K__PROVIDER__ID = "fK_Provider_Id";
	protected static final String JSON_F_K__USER__ID = "fK_User_Id";
	protected static final String JSON_STORE = "store";
	protected static final String JSON_PURCHASE_DATE = "purchaseDate";
	protected static final String JSON_RECEIPT = "receipt";
	protected static final String JSON_PACKAGE_NAME = "packageName";
	protected static final String JSON_PRODUCT_ID = "productId";
	protected static final String JSON_VALIDATED = "validated";
	protected static final String JSON_CREDITS = "credits";
	protected static final String JSON_ID = "id";
	
	/**
	 * Each setter runs only when JsonHelper.hasKey reports its key, and the other fields are left
	 * unchanged. For example, {"validated":true,"credits":10} updates just those two fields and
	 * keeps receipt, store and the rest as they were.
	 */
	@Override
	public void fromJson(JSONObject json) throws JSONException
	{
		if(JsonHelper.hasKey(json,JSON_F_K__PROVIDER__ID)){this.setFK_Provider_Id(JsonHelper.parseLong(json, JSON_F_K__PROVIDER__ID));}
		// The enum value is converted by JsonHelper.parseEnum with StoreServiceEnum.class as the
		// target type. toJson uses JsonHelper.format for the reverse, so both must use the same
		// representation.
		if(JsonHelper.hasKey(json,JSON_STORE)){this.setStore(JsonHelper.parseEnum(json, JSON_STORE, StoreServiceEnum.class));}
		// The date format accepted here is decided by JsonHelper.parseDate. It has to match what
		// JsonHelper.format produces in toJson for a written record to read back the same.
		if(JsonHelper.hasKey(json,JSON_PURCHASE_DATE)){this.setPurchaseDate(JsonHelper.parseDate(json, JSON_PURCHASE_DATE));}
		if(JsonHelper.hasKey(json,JSON_RECEIPT)){this.setReceipt(JsonHelper.parseString(json, JSON_RECEIPT));}
		if(JsonHelper.hasKey(json,JSON_PACKAGE_NAME)){this.setPackageName(JsonHelper.parseString(json, JSON_PACKAGE_NAME));}
		if(JsonHelper.hasKey(json,JSON_PRODUCT_ID)){this.setProductId(JsonHelper.parseString(json, JSON_PRODUCT_ID));}
		if(JsonHelper.hasKey(json,JSON_VALIDATED)){this.setValidated(JsonHelper.parseBoolean(json, JSON_VALIDATED));}
		if(JsonHelper.hasKey(json,JSON_CREDITS)){this.setCredits(JsonHelper.parseInt(json, JSON_CREDITS));}
		if(JsonHelper.hasKey(json,JSON_ID)){this.setId(JsonHelper.parseLong(json, JSON_ID));}
	}
	
	/**
	 * Creates a new JSONObject per call and puts all nine keys without null checks. Null string,
	 * date or enum fields are therefore still handed to JsonHelper.format, unlike the
	 * null-skipping used in other models.
	 */
	@Override
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();

		json.put(JSON_F_K__PROVIDER__ID, JsonHelper.format(this.fK_Provider_Id));
		json.put(JSON_STORE, JsonHelper.format(this.store));
		json.put(JSON_PURCHASE_DATE, JsonHelper.format(this.purchaseDate));
		json.put(JSON_RECEIPT, JsonHelper.format(this.receipt));
		json.put(JSON_PACKAGE_NAME, JsonHelper.format(this.packageName));
		json.put(JSON_PRODUCT_ID, JsonHelper.format(this.productId));
		json.put(JSON_VALIDATED, JsonHelper.format(this.validated));
		json.put(JSON_CREDITS, JsonHelper.format(this.credits));
		json.put(JSON_ID, JsonHelper.format(this.id));

		return json;
	}
	
	/**
	 * Serialises elements in list order. An empty list gives an empty array, and a null list
	 * throws NullPointerException at list.size().
	 */
	public static JSONArray toJsonArray(List<SaleCreditsPurchaseHistoryModel> list) throws JSONException
	{
		JSONArray json = new JSONArray();
		for(int i = 0; i<list.size(); ++i)
		{
			json.put(list.get(i).toJson());
		}
		
		return json;
	}
	
	/**
	 * Requires every element to be a JSON object, because org.json's getJSONObject throws
	 * JSONException on anything else. That exception stops the whole conversion, and no partial
	 * list is returned.
	 */
	public static List<SaleCreditsPurchaseHistoryModel> fromJsonArray(JSONArray json) throws JSONException
	{
		List<SaleCreditsPurchaseHistoryModel> list = new ArrayList<SaleCreditsPurchaseHistoryModel>();
		
		for(int i = 0; i<json.length(); ++i)
		{
                            list.add(new SaleCreditsPurchaseHistoryModel(json.getJSONObject(i)));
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
