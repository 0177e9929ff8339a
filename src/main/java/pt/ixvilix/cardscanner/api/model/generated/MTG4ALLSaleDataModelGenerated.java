/*
 * Holds one card sale listing and converts it to and from org.json objects. The listing covers
 * language, condition and currency, the foil, altered, signed and auction flags, start and end
 * dates, bids, a buy-now price and provider ids. fromJson copies each key that is present through
 * JsonHelper into the matching setter, and fields whose keys are absent keep their current values.
 * toJson always writes the ids, the flags, language, condition and currency, but writes dates,
 * bids, prices, their currencies, the bidder name and the provider sale id only when they are
 * non-null. The static array helpers apply these methods per element, creating the concrete
 * MTG4ALLSaleDataModel subclass when reading.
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

import pt.ixvilix.cardscanner.api.enumeration.MTG4All_ConditionsServiceEnum;
import pt.ixvilix.cardscanner.api.enumeration.MTG4All_CurrenciesServiceEnum;
import pt.ixvilix.cardscanner.api.enumeration.MTG4All_LanguagesServiceEnum;
import pt.ixvilix.cardscanner.api.model.MTG4ALLSaleDataModel;

/**
 * Abstract, so instances come from MTG4ALLSaleDataModel, which fromJsonArray creates directly
 * through its JSONObject constructor.
 */
public abstract class MTG4ALLSaleDataModelGenerated extends ModelBase
{
	/*
	 * JSON Keys
	 */
	protected static final String JSON_F_K__SALE__ID 		= "fK_Sale_Id";
	protected static final String JSON_LANGUAGE 			= "language";
	protected static final String JSON_CONDITION 			= "condition";
	protected static final String JSON_CURRENCY 			= "currency";
	protected static final String JSON_IS_FOIL 			= "isFoil";
	protected static final String JSON_IS_ALTERED 		= "isAltered";
	protected static final String JSON_IS_SIGNED 			= "isSigned";
	protected static final String JSON_IS_AUCTION 		= "isAuction";
	protected static final String JSON_START_DATE 		= "startDate";
	protected static final String JSON_END_DATE 			= "endDate";
	protected static final String JSON_MINIMUM_BID 		= "minimumBid";
	protected static final String JSON_CURRENT_BID 		= "currentBid";
	protected static final String JSON_CURRENT_BID_CURRENCY = "currentBidCurrency";
	protected static final String JSON_CURRENT_BID_USERNAME = "currentBidUsername";
	protected static final String JSON_BUY_NOW_PRICE 		= "buyNowPrice";
	/**
	 * Despite the Id suffix, the value under this key goes through the same enum parse and format
	 * as the other currency keys.
	 */
	protected static final String JSON_BUY_NOW_CURRENCY_ID = "buyNowCurrencyId";
	protected static final String JSON_PROVIDER_CARD_ID 	= "providerCardId";
	protected static final String JSON_PROVIDER_SALE_ID 	= "providerSaleId";
	protected static final String JSON_ID 				= "id";
	protected static final String JSON_F_K__USER__ID 		= "fK_User_Id";
	
	/*
	 * Fields
	 */
	protected long fK_Sale_Id;
	protected MTG4All_LanguagesServiceEnum language;
	protected MTG4All_ConditionsServiceEnum condition;
	protected MTG4All_CurrenciesServiceEnum currency;
	protected boolean isFoil;
	protected boolean isAltered;
	protected boolean isSigned;
	protected boolean isAuction;
	protected Date startDate;
	protected Date endDate;
	/**
	 * The bid and price fields are boxed Floats rather than floats, so each can stay null, and
	 * toJson uses that null to leave the key out.
	 */
	protected Float minimumBid;
	protected Float currentBid;
	protected MTG4All_CurrenciesServiceEnum currentBidCurrency;
	protected String currentBidUsername;
	protected Float buyNowPrice;
	protected MTG4All_CurrenciesServiceEnum buyNowCurrencyId;
	/**
	 * providerCardId is a primitive, so it is always written; if it was never set or read, it goes
	 * out as 0.
	 */
	protected long providerCardId;
	/**
	 * providerSaleId is boxed, unlike providerCardId, so it can be absent and is left out of the
	 * JSON when null.
	 */
	protected Long providerSaleId;
	protected long id;
	
	/*
	 * Constructors
	 */
	public MTG4ALLSaleDataModelGenerated()
	{
		super();
	}
	
	public MTG4ALLSaleDataModelGenerated(JSONObject json) throws JSONException
	{
		super(json);
	}
	
	public MTG4ALLSaleDataModelGenerated(Parcel in)
	{
		super(in);
	}
	
	@Override
	protected void setDefaultValues()
	{
		super.setDefaultValues();
		
		// This override sets only the four flags; it leaves the other fields as they are.
		setIsFoil(false);
		setIsAltered(false);
		setIsSigned(false);
		setIsAuction(false);
	}

	/*
	 * Getters / Setters
	 */
	public long getFK_Sale_Id() { return this.fK_Sale_Id; }
	public void setFK_Sale_Id(long value) { this.fK_Sale_Id = value; }
	
	public MTG4All_LanguagesServiceEnum getLanguage() { return this.language; }
	public void setLanguage(MTG4All_LanguagesServiceEnum value) { this.language = value; }
	
	public MTG4All_ConditionsServiceEnum getCondition() { return this.condition; }
	public void setCondition(MTG4All_ConditionsServiceEnum value) { this.condition = value; }
	
	public MTG4All_CurrenciesServiceEnum getCurrency() { return this.currency; }
	public void setCurrency(MTG4All_CurrenciesServiceEnum value) { this.currency = value; }
	
	public boolean getIsFoil() { return this.isFoil; }
	public void setIsFoil(boolean value) { this.isFoil = value; }
	
	public boolean getIsAltered() { return this.isAltered; }
	public void setIsAltered(boolean value) { this.isAltered = value; }
	
	public boolean getIsSigned() { return this.isSigned; }
	public void setIsSigned(boolean value) { this.isSigned = value; }
	
	public boolean getIsAuction() { return this.isAuction; }
	public void setIsAuction(boolean value) { this.isAuction = value; }
	
	public Date getStartDate() { return this.startDate; }
	public void setStartDate(Date value) { this.startDate = value; }
	
	public Date getEndDate() { return this.endDate; }
	public void setEndDate(Date value) { this.endDate = value; }
	
	public Float getMinimumBid() { return this.minimumBid; }
	public void setMinimumBid(Float value) { this.minimumBid = value; }
	
	public Float getCurrentBid() { return this.currentBid; }
	public void setCurrentBid(Float value) { this.currentBid = value; }
	
	public MTG4All_CurrenciesServiceEnum getCurrentBidCurrency() { return this.currentBidCurrency; }
	public void setCurrentBidCurrency(MTG4All_CurrenciesServiceEnum value) { this.currentBidCurrency = value; }
	
	public String getCurrentBidUsername() { return this.currentBidUsername; }
	public void setCurrentBidUsername(String value) { this.currentBidUsername = value; }
	
	public Float getBuyNowPrice() { return this.buyNowPrice; }
	public void setBuyNowPrice(Float value) { this.buyNowPrice = value; }
	
	public MTG4All_CurrenciesServiceEnum getBuyNowCurrencyId() { return this.buyNowCurrencyId; }
	public void setBuyNowCurrencyId(MTG4All_CurrenciesServiceEnum value) { this.buyNowCurrencyId = value; }
	
	public long getProviderCardId() { return this.providerCardId; }
	public void setProviderCardId(long value) { this.providerCardId = value; }
	
	public Long getProviderSaleId() { return this.providerSaleId; }
	public void setProviderSaleId(Long value) { this.providerSaleId = value; }
	
	public long getId() { return this.id; }
	public void setId(long value) { this.id = value; }

	/*
	 * Serialization
	 */
	@Override
	public void fromJson(JSONObject json) throws JSONException
	{
		// Each field is set only when its key exists, so calling fromJson on a filled model merges
		// the data: keys that the JSON lacks keep their earlier values instead of being cleared.
		if(JsonHelper.hasKey(json, JSON_F_K__SALE__ID))
			this.setFK_Sale_Id(JsonHelper.parseLong(json, JSON_F_K__SALE__ID));
		
		if(JsonHelper.hasKey(json, JSON_LANGUAGE))
			this.setLanguage(JsonHelper.parseEnum(json, JSON_LANGUAGE, MTG4All_LanguagesServiceEnum.class));
		
		if(JsonHelper.hasKey(json, JSON_CONDITION))
			this.setCondition(JsonHelper.parseEnum(json, JSON_CONDITION, MTG4All_ConditionsServiceEnum.class));
		
		if(JsonHelper.hasKey(json, JSON_CURRENCY))
			this.setCurrency(JsonHelper.parseEnum(json, JSON_CURRENCY, MTG4All_CurrenciesServiceEnum.class));
		
		if(JsonHelper.hasKey(json, JSON_IS_FOIL))
			this.setIsFoil(JsonHelper.parseBoolean(json, JSON_IS_FOIL));
		
		if(JsonHelper.hasKey(json, JSON_IS_ALTERED))
			this.setIsAltered(JsonHelper.parseBoolean(json, JSON_IS_ALTERED));
		
		if(JsonHelper.hasKey(json, JSON_IS_SIGNED))
			this.setIsSigned(JsonHelper.parseBoolean(json, JSON_IS_SIGNED));
		
		if(JsonHelper.hasKey(json, JSON_IS_AUCTION))
			this.setIsAuction(JsonHelper.parseBoolean(json, JSON_IS_AUCTION));
		
		if(JsonHelper.hasKey(json, JSON_START_DATE))
			this.setStartDate(JsonHelper.parseDate(json, JSON_START_DATE));
		
		if(JsonHelper.hasKey(json, JSON_END_DATE))
			this.setEndDate(JsonHelper.parseDate(json, JSON_END_DATE));
				
		// The nullable float parse matches the boxed field, while id and providerCardId use plain
		// parseLong into primitives.
		if(JsonHelper.hasKey(json, JSON_MINIMUM_BID))
			this.setMinimumBid(JsonHelper.parseNullableFloat(json, JSON_MINIMUM_BID));
		
		if(JsonHelper.hasKey(json, JSON_CURRENT_BID))
			this.setCurrentBid(JsonHelper.parseNullableFloat(json, JSON_CURRENT_BID));
		
		if(JsonHelper.hasKey(json, JSON_CURRENT_BID_CURRENCY))
			this.setCurrentBidCurrency(JsonHelper.parseEnum(json, JSON_CURRENT_BID_CURRENCY, MTG4All_CurrenciesServiceEnum.class));
		
		if(JsonHelper.hasKey(json, JSON_CURRENT_BID_USERNAME))
			this.setCurrentBidUsername(JsonHelper.parseString(json, JSON_CURRENT_BID_USERNAME));
		
		if(JsonHelper.hasKey(json, JSON_BUY_NOW_PRICE))
			this.setBuyNowPrice(JsonHelper.parseNullableFloat(json, JSON_BUY_NOW_PRICE));
		
		if(JsonHelper.hasKey(json, JSON_BUY_NOW_CURRENCY_ID))
			this.setBuyNowCurrencyId(JsonHelper.parseEnum(json, JSON_BUY_NOW_CURRENCY_ID, MTG4All_CurrenciesServiceEnum.class));
		
		if(JsonHelper.hasKey(json, JSON_PROVIDER_CARD_ID))
			this.setProviderCardId(JsonHelper.parseLong(json, JSON_PROVIDER_CARD_ID));
		
		// The nullable long parse fills the boxed providerSaleId, so it differs from the primitive
		// providerCardId read just above.
		if(JsonHelper.hasKey(json, JSON_PROVIDER_SALE_ID))
			this.setProviderSaleId(JsonHelper.parseNullableLong(json, JSON_PROVIDER_SALE_ID));
		
		if(JsonHelper.hasKey(json, JSON_ID))
			this.setId(JsonHelper.parseLong(json, JSON_ID));
	}
	
	@Override
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();

		// The sale id, language, condition, currency and the four flags are written with no null
		// guard, so these keys appear in every output.
		json.put(JSON_F_K__SALE__ID, JsonHelper.format(this.fK_Sale_Id));
		json.put(JSON_LANGUAGE, JsonHelper.format(this.language));
		json.put(JSON_CONDITION, JsonHelper.format(this.condition));
		json.put(JSON_CURRENCY, JsonHelper.format(this.currency));
		json.put(JSON_IS_FOIL, JsonHelper.format(this.isFoil));
		json.put(JSON_IS_ALTERED, JsonHelper.format(this.isAltered));
		json.put(JSON_IS_SIGNED, JsonHelper.format(this.isSigned));
		json.put(JSON_IS_AUCTION, JsonHelper.format(this.isAuction));
		
		// From here on, optional fields are written only when non-null. For example, a fixed-price
		// sale with minimumBid and currentBid both null yields JSON with neither key, and reading
		// that JSON into a fresh model leaves both null.
		if(this.startDate != null)
			json.put(JSON_START_DATE, JsonHelper.format(this.startDate));
		
		if(this.endDate != null)
			json.put(JSON_END_DATE, JsonHelper.format(this.endDate));
		
		if(this.minimumBid != null)
			json.put(JSON_MINIMUM_BID, JsonHelper.format(this.minimumBid));
		
		if(this.currentBid != null)
			json.put(JSON_CURRENT_BID, JsonHelper.format(this.currentBid));
		
		if(this.currentBidCurrency != null)
			json.put(JSON_CURRENT_BID_CURRENCY, JsonHelper.format(this.currentBidCurrency));
		
		if(this.currentBidUsername != null)
			json.put(JSON_CURRENT_BID_USERNAME, JsonHelper.format(this.currentBidUsername));
		
		if(this.buyNowPrice != null) 
			json.put(JSON_BUY_NOW_PRICE, JsonHelper.format(this.buyNowPrice));
		
		if(this.buyNowCurrencyId != null) 
			json.put(JSON_BUY_NOW_CURRENCY_ID, JsonHelper.format(this.buyNowCurrencyId));
		
		// Written unconditionally, between the guarded optional fields, because providerCardId is
		// a primitive.
		json.put(JSON_PROVIDER_CARD_ID, JsonHelper.format(this.providerCardId));
		
		if(this.providerSaleId != null)
			json.put(JSON_PROVIDER_SALE_ID, JsonHelper.format(this.providerSaleId.longValue()));
		
		json.put(JSON_ID, JsonHelper.format(this.id));

		return json;
	}
	
	/*
	 * Static methods
	 */
	public static JSONArray toJsonArray(List<MTG4ALLSaleDataModel> models) throws JSONException
	{
		// Keeps list order, and an empty list gives an empty array. models must be non-null, and a
		// JSONException from any element's toJson aborts the whole conversion.
		JSONArray jsonArray = new JSONArray();

		for(int i = 0; i < models.size(); ++i)
			jsonArray.put(models.get(i).toJson());

		return jsonArray;
	}

	public static List<MTG4ALLSaleDataModel> fromJsonArray(JSONArray jsonArray) throws JSONException
	{
		List<MTG4ALLSaleDataModel> models = new ArrayList<>();

		for(int i = 0; i < jsonArray.length(); ++i)
			models.add(new MTG4ALLSaleDataModel(jsonArray.getJSONObject(i)));

		return models;
	}

	/*
	 * Parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Adds no sale fields of its own to the parcel; readFromParcel likewise only calls the
		// base, which keeps writing and reading in the same order.
		super.writeToParcel(dest, flags);
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
	}
	
}
