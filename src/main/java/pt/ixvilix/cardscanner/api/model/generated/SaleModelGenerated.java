/*
 * Maps a sale record to and from org.json objects. The record holds card and expansion names,
 * optional nested sale-data models, a list of billing movements, provider and card references,
 * quantity, comments, price, status, an update counter and identifiers. fromJson overlays only the
 * keys present in its input and builds nested models through their JSON constructors. toJson
 * writes the primitive fields, status and version unconditionally, but omits the other reference
 * fields when they are null. Nested objects and billing movements are delegated to their own
 * toJson and JSON constructors, and the static helpers apply the whole mapping to arrays of
 * SaleModel.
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

import pt.ixvilix.cardscanner.api.enumeration.SaleStatesServiceEnum;
import pt.ixvilix.cardscanner.api.model.MKMSaleDataModel;
import pt.ixvilix.cardscanner.api.model.MTG4ALLSaleDataModel;
import pt.ixvilix.cardscanner.api.model.SaleBillingMovementModel;
import pt.ixvilix.cardscanner.api.model.SaleModel;

public abstract class SaleModelGenerated extends ModelBase
{
	protected boolean internalData;
	protected String cardName;
	protected String expansionName;
	protected MTG4ALLSaleDataModel mTG4ALLSaleData;
	protected MKMSaleDataModel mKMSaleData;
	protected List<SaleBillingMovementModel> billingMovements;
	protected long fK_Provider_Id;
	/**
	 * cardId and quantity are boxed types, so null can mean "no value". toJson then leaves their
	 * keys out instead of writing 0.
	 */
	protected Long cardId;
	protected Integer quantity;
	protected String comments;
	protected float price;
	protected SaleStatesServiceEnum status;
	protected int updateCount;
	protected long id;
	protected String friendlyId;
	protected String version;
	
	public SaleModelGenerated(){}
	public SaleModelGenerated(Parcel in){super(in);}
	public SaleModelGenerated(JSONObject json) throws JSONException{super(json);}
	
	/**
	 * Runs the base defaults first, then sets the status to Pending, so a new sale reads as
	 * Pending until something else assigns a status.
	 */
	@Override
	protected void setDefaultValues()
	{
		super.setDefaultValues();
		this.setStatus(SaleStatesServiceEnum.Pending);
	}
	 public boolean getInternalData()
	 {
		 return this.internalData;
	 }
	 public void setInternalData(boolean internalData)
	 {
		 this.internalData = internalData;
	 }
	 public String getCardName()
	 {
		 return this.cardName;
	 }
	 public void setCardName(String cardName)
	 {
		 this.cardName = cardName;
	 }
	 public String getExpansionName()
	 {
		 return this.expansionName;
	 }
	 public void setExpansionName(String expansionName)
	 {
		 this.expansionName = expansionName;
	 }
	 public MTG4ALLSaleDataModel getMTG4ALLSaleData()
	 {
		 return this.mTG4ALLSaleData;
	 }
	 public void setMTG4ALLSaleData(MTG4ALLSaleDataModel mTG4ALLSaleData)
	 {
		 this.mTG4ALLSaleData = mTG4ALLSaleData;
	 }
	 public MKMSaleDataModel getMKMSaleData()
	 {
		 return this.mKMSaleData;
	 }
	 public void setMKMSaleData(MKMSaleDataModel mKMSaleData)
	 {
		 this.mKMSaleData = mKMSaleData;
	 }
	 public List<SaleBillingMovementModel> getBillingMovements()
	 {
		 return this.billingMovements;
	 }
	 public void setBillingMovements(List<SaleBillingMovementModel> billingMovements)
	 {
		 this.billingMovements = billingMovements;
	 }
	 public long getFK_Provider_Id()
	 {
		 return this.fK_Provider_Id;
	 }
	 public void setFK_Provider_Id(long fK_Provider_Id)
	 {
		 this.fK_Provider_Id = fK_Provider_Id;
	 }
	 public Long getCardId()
	 {
		 return this.cardId;
	 }
	 public void setCardId(Long cardId)
	 {
		 this.cardId = cardId;
	 }
	 public Integer getQuantity()
	 {
		 return this.quantity;
	 }
	 public void setQuantity(Integer quantity)
	 {
		 this.quantity = quantity;
	 }
	 public String getComments()
	 {
		 return this.comments;
	 }
	 public void setComments(String comments)
	 {
		 this.comments = comments;
	 }
	 public float getPrice()
	 {
		 return this.price;
	 }
	 public void setPrice(float price)
	 {
		 this.price = price;
	 }
	 public SaleStatesServiceEnum getStatus()
	 {
		 return this.status;
	 }
	 public void setStatus(SaleStatesServiceEnum status)
	 {
		 this.status = status;
	 }
	 public int getUpdateCount()
	 {
		 return this.updateCount;
	 }
	 public void setUpdateCount(int updateCount)
	 {
		 this.updateCount = updateCount;
	 }
	 public long getId()
	 {
		 return this.id;
	 }
	 public void setId(long id)
	 {
		 this.id = id;
	 }
	 public String getFriendlyId()
	 {
		 return this.friendlyId;
	 }
	 public void setFriendlyId(String friendlyId)
	 {
		 this.friendlyId = friendlyId;
	 }
	 public String getVersion()
	 {
		 return this.version;
	 }
	 public void setVersion(String version)
	 {
		 this.version = version;
	 }
	
	/**
	 * fromJson and toJson use the same keys, so renaming a constant changes both the expected
	 * input and the produced output.
	 */
	protected static final String JSON_INTERNAL_DATA = "internalData";
	protected static final String JSON_CARD_NAME = "cardName";
	protected static final String JSON_EXPANSION_NAME = "expansionName";
	protected static final String JSON_M_TG4_AL_LSALE_DATA = "mTG4ALLSaleData";
	protected static final String JSON_M_KM_SALE_DATA = "mKMSaleData";
	protected static final String JSON_BILLING_MOVEMENTS = "billingMovements";
	protected static final String JSON_F_K__PROVIDER__ID = "fK_Provider_Id";
	protected static final String JSON_F_K__USER__ID = "fK_User_Id";
	protected static final String JSON_CARD_ID = "cardId";
	protected static final String JSON_QUANTITY = "quantity";
	protected static final String JSON_COMMENTS = "comments";
	protected static final String JSON_PRICE = "price";
	protected static final String JSON_STATUS = "status";
	protected static final String JSON_UPDATE_COUNT = "updateCount";
	protected static final String JSON_ID = "id";
	protected static final String JSON_FRIENDLY_ID = "friendlyId";
	protected static final String JSON_VERSION = "version";
	
	/**
	 * Each block runs only when JsonHelper.hasKey reports its key, and absent keys leave fields
	 * unchanged. For example, {"status":...,"updateCount":3} changes just those two fields and
	 * keeps the nested data, billing list and names as they were.
	 */
	@Override
	public void fromJson(JSONObject json) throws JSONException
	{
		if(JsonHelper.hasKey(json,JSON_INTERNAL_DATA)){this.setInternalData(JsonHelper.parseBoolean(json, JSON_INTERNAL_DATA));}
		if(JsonHelper.hasKey(json,JSON_CARD_NAME)){this.setCardName(JsonHelper.parseString(json, JSON_CARD_NAME));}
		if(JsonHelper.hasKey(json,JSON_EXPANSION_NAME)){this.setExpansionName(JsonHelper.parseString(json, JSON_EXPANSION_NAME));}
		// Nested sale data is built through the model's JSON constructor. If the key holds
		// something other than an object, org.json's getJSONObject throws JSONException and
		// parsing stops at this field.
		if(JsonHelper.hasKey(json,JSON_M_TG4_AL_LSALE_DATA)){this.setMTG4ALLSaleData(new MTG4ALLSaleDataModel(json.getJSONObject(JSON_M_TG4_AL_LSALE_DATA)));}
		if(JsonHelper.hasKey(json,JSON_M_KM_SALE_DATA)){this.setMKMSaleData(new MKMSaleDataModel(json.getJSONObject(JSON_M_KM_SALE_DATA)));}
		// The billing movements list is replaced as a whole by a new ArrayList, never merged with
		// the current one. Element order follows the array, and an empty array sets an empty list
		// rather than null.
		if(JsonHelper.hasKey(json,JSON_BILLING_MOVEMENTS))
		{
			JSONArray objList = json.getJSONArray(JSON_BILLING_MOVEMENTS);
		 	ArrayList<SaleBillingMovementModel> list = new ArrayList<SaleBillingMovementModel>();
		 	for(int i = 0; i<objList.length();++i)
		 	{
		 		list.add(new SaleBillingMovementModel(objList.getJSONObject(i)));
		 	}
		 	this.setBillingMovements(list);
		}
		if(JsonHelper.hasKey(json,JSON_F_K__PROVIDER__ID)){this.setFK_Provider_Id(JsonHelper.parseLong(json, JSON_F_K__PROVIDER__ID));}
		// Uses the nullable parse variants because cardId and quantity are boxed, unlike
		// fK_Provider_Id, which uses parseLong into a primitive.
		if(JsonHelper.hasKey(json,JSON_CARD_ID)){this.setCardId(JsonHelper.parseNullableLong(json, JSON_CARD_ID));}
		if(JsonHelper.hasKey(json,JSON_QUANTITY)){this.setQuantity(JsonHelper.parseNullableInt(json, JSON_QUANTITY));}
		if(JsonHelper.hasKey(json,JSON_COMMENTS)){this.setComments(JsonHelper.parseString(json, JSON_COMMENTS));}
		if(JsonHelper.hasKey(json,JSON_PRICE)){this.setPrice(JsonHelper.parseFloat(json, JSON_PRICE));}
		if(JsonHelper.hasKey(json,JSON_STATUS)){this.setStatus(JsonHelper.parseEnum(json, JSON_STATUS, SaleStatesServiceEnum.class));}
		if(JsonHelper.hasKey(json,JSON_UPDATE_COUNT)){this.setUpdateCount(JsonHelper.parseInt(json, JSON_UPDATE_COUNT));}
		if(JsonHelper.hasKey(json,JSON_ID)){this.setId(JsonHelper.parseLong(json, JSON_ID));}
		if(JsonHelper.hasKey(json,JSON_FRIENDLY_ID)){this.setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));}
		if(JsonHelper.hasKey(json,JSON_VERSION)){this.setVersion(JsonHelper.parseString(json, JSON_VERSION));}
	}
	
	/**
	 * Builds a new object per call. Primitive fields, status and version are always written, while
	 * other reference fields are skipped when null, so the receiver sees the key as absent rather
	 * than null.
	 */
	@Override
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();

		json.put(JSON_INTERNAL_DATA, JsonHelper.format(this.internalData));
		// A null name leaves the key out entirely. A reader using fromJson then keeps whatever
		// value it already had for that field.
		if(this.cardName != null)
		{
			json.put(JSON_CARD_NAME, JsonHelper.format(this.cardName));
		}
		if(this.expansionName != null)
		{
			json.put(JSON_EXPANSION_NAME, JsonHelper.format(this.expansionName));
		}
		// Nested models are written through their own toJson, so their key layout is decided by
		// those classes, not here.
		if(this.mTG4ALLSaleData != null)
		{
			json.put(JSON_M_TG4_AL_LSALE_DATA, this.mTG4ALLSaleData.toJson());
		}
		if(this.mKMSaleData != null)
		{
			json.put(JSON_M_KM_SALE_DATA, this.mKMSaleData.toJson());
		}
		// Turns the list into a JSONArray in list order. A null list omits the key, while an empty
		// list writes an empty array, and the two are read back differently.
		if(this.billingMovements != null)
		{
			JSONArray list = new JSONArray();
			for(int i = 0; i<this.billingMovements.size(); ++i)
		 	{
		 		list.put(this.billingMovements.get(i).toJson());
		 	}
			json.put(JSON_BILLING_MOVEMENTS, list);
		}
		json.put(JSON_F_K__PROVIDER__ID, JsonHelper.format(this.fK_Provider_Id));
		if(this.cardId != null)
		{
			// The Long is unboxed only after the null check, so the unboxing cannot throw here.
			// The same holds for quantity below.
			json.put(JSON_CARD_ID, JsonHelper.format(this.cardId.longValue()));
		}
		if(this.quantity != null)
		{
			json.put(JSON_QUANTITY, JsonHelper.format(this.quantity.intValue()));
		}
		if(this.comments != null)
		{
			json.put(JSON_COMMENTS, JsonHelper.format(this.comments));
		}
		// price is a primitive float but is boxed with Float.valueOf before it reaches
		// JsonHelper.format.
		json.put(JSON_PRICE, JsonHelper.format(Float.valueOf(this.price)));
		json.put(JSON_STATUS, JsonHelper.format(this.status));
		json.put(JSON_UPDATE_COUNT, JsonHelper.format(this.updateCount));
		json.put(JSON_ID, JsonHelper.format(this.id));
		if(this.friendlyId != null)
		{
			json.put(JSON_FRIENDLY_ID, JsonHelper.format(this.friendlyId));
		}
		// version has no null check, unlike the other string fields, so this key appears in every
		// output even when the field is unset.
		json.put(JSON_VERSION, JsonHelper.format(this.version));

		return json;
	}
	
	/**
	 * Keeps the list order. An empty list gives an empty array, and a null list throws
	 * NullPointerException at list.size().
	 */
	public static JSONArray toJsonArray(List<SaleModel> list) throws JSONException
	{
		JSONArray json = new JSONArray();
		for(int i = 0; i<list.size(); ++i)
		{
			json.put(list.get(i).toJson());
		}
		
		return json;
	}
	
	/**
	 * Each element must be a JSON object, or getJSONObject throws JSONException and the whole call
	 * fails. Every element becomes a new SaleModel built through its JSON constructor.
	 */
	public static List<SaleModel> fromJsonArray(JSONArray json) throws JSONException
	{
		List<SaleModel> list = new ArrayList<SaleModel>();
		
		for(int i = 0; i<json.length(); ++i)
		{
                            list.add(new SaleModel(json.getJSONObject(i)));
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
