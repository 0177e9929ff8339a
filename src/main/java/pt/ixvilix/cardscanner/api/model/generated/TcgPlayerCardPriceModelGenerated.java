/*
 * Holds one price record linked to a card through fK_TcgPlayerCard_Id, with a date, five optional
 * prices, a sub-type name and the shared id, activeStatus, friendlyId and version fields, and
 * converts it to and from JSON. fromJson copies only the keys present in the object, so absent
 * keys leave the current values untouched. toJson writes the two long ids, activeStatus and
 * version every time, and every other field only when it is non-null. The static array helpers
 * apply toJson and the JSON constructor to each element of lists of the concrete
 * TcgPlayerCardPriceModel subclass.
 */
package pt.ixvilix.cardscanner.api.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.enumeration.ActiveStatus;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.TcgPlayerCardPriceModel;

/**
 * Class TcgPlayerCardPriceModel partially generated.
 * 
 */

public abstract class TcgPlayerCardPriceModelGenerated extends ModelBase {

	//region Constantes

	//region Json

	protected static final String JSON_ID = "id";
	/**
	 * Both fromJson and toJson read these key names, so renaming one changes the wire format in
	 * both directions.
	 */
	protected static final String JSON_F_K__TCG_PLAYER_CARD__ID = "fK_TcgPlayerCard_Id";
	protected static final String JSON_DATE = "date";
	protected static final String JSON_ACTIVE_STATUS = "activeStatus";
	protected static final String JSON_FRIENDLY_ID = "friendlyId";
	protected static final String JSON_VERSION = "version";
	protected static final String JSON_LOW_PRICE = "lowPrice";
	protected static final String JSON_MID_PRICE = "midPrice";
	protected static final String JSON_HIGH_PRICE = "highPrice";
	protected static final String JSON_MARKET_PRICE = "marketPrice";
	protected static final String JSON_DIRECT_LOW_PRICE = "directLowPrice";
	protected static final String JSON_SUB_TYPE_NAME = "subTypeName";

	//endregion Json

	//endregion Constantes

	//region Variaveis

	protected long fK_TcgPlayerCard_Id;
	protected Date date;
	/**
	 * The prices are boxed so a missing price can be null; toJson then omits the key, and reading
	 * that output back leaves the field as it was, because fromJson skips absent keys.
	 */
	protected Double lowPrice;
	protected Double midPrice;
	protected Double highPrice;
	protected Double marketPrice;
	protected Double directLowPrice;
	protected String subTypeName;
	/**
	 * As a primitive, id is 0 until it is set, and that 0 is still written by toJson.
	 */
	protected long id;
	/**
	 * setDefaultValues sets this to ActiveStatus.Inactive.
	 */
	protected ActiveStatus activeStatus;
	protected String friendlyId;
	protected String version;

	//endregion Variaveis

	//region Construtores

	public TcgPlayerCardPriceModelGenerated () {
		super();
	}

	/**
	 * Passes the object to ModelBase; this class's own key-by-key parsing is in fromJson.
	 */
	public TcgPlayerCardPriceModelGenerated(JSONObject json) throws JSONException {
		super(json);
	}

	/**
	 * The parcel overrides here only delegate to ModelBase, so ModelBase alone decides what is
	 * restored from the parcel.
	 */
	public TcgPlayerCardPriceModelGenerated(Parcel in) {
		super(in);
	}

	//endregion Construtores

	//region Getters & Setters

	public long getFK_TcgPlayerCard_Id(){
		return fK_TcgPlayerCard_Id;
	}

	public void setFK_TcgPlayerCard_Id(long fK_TcgPlayerCard_Id){
		this.fK_TcgPlayerCard_Id = fK_TcgPlayerCard_Id;
	}

	public Date getDate(){
		return date;
	}

	public void setDate(Date date){
		this.date = date;
	}

	public Double getLowPrice(){
		return lowPrice;
	}

	public void setLowPrice(Double lowPrice){
		this.lowPrice = lowPrice;
	}

	public Double getMidPrice(){
		return midPrice;
	}

	public void setMidPrice(Double midPrice){
		this.midPrice = midPrice;
	}

	public Double getHighPrice(){
		return highPrice;
	}

	public void setHighPrice(Double highPrice){
		this.highPrice = highPrice;
	}

	public Double getMarketPrice(){
		return marketPrice;
	}

	public void setMarketPrice(Double marketPrice){
		this.marketPrice = marketPrice;
	}

	public Double getDirectLowPrice(){
		return directLowPrice;
	}

	public void setDirectLowPrice(Double directLowPrice){
		this.directLowPrice = directLowPrice;
	}

	public String getSubTypeName(){
		return subTypeName;
	}

	public void setSubTypeName(String subTypeName){
		this.subTypeName = subTypeName;
	}

	public long getId(){
		return id;
	}

	public void setId(long id){
		this.id = id;
	}

	public ActiveStatus getActiveStatus(){
		return activeStatus;
	}

	public void setActiveStatus(ActiveStatus activeStatus){
		this.activeStatus = activeStatus;
	}

	public String getFriendlyId(){
		return friendlyId;
	}

	public void setFriendlyId(String friendlyId){
		this.friendlyId = friendlyId;
	}

	public String getVersion(){
		return version;
	}

	public void setVersion(String version){
		this.version = version;
	}

	//endregion Getters & Setters

	//region JSON Conversion Methods

	@Override
	public void fromJson(JSONObject json) throws JSONException {
		//fK_TcgPlayerCard_Id
		if(JsonHelper.hasKey(json, JSON_F_K__TCG_PLAYER_CARD__ID))
			setFK_TcgPlayerCard_Id(JsonHelper.parseLong(json, JSON_F_K__TCG_PLAYER_CARD__ID));

		//date
		if(JsonHelper.hasKey(json, JSON_DATE))
			setDate(JsonHelper.parseDate(json, JSON_DATE));

		//lowPrice
		if(JsonHelper.hasKey(json, JSON_LOW_PRICE))
			setLowPrice(JsonHelper.parseNullableDouble(json, JSON_LOW_PRICE));

		//midPrice
		if(JsonHelper.hasKey(json, JSON_MID_PRICE))
			setMidPrice(JsonHelper.parseNullableDouble(json, JSON_MID_PRICE));

		//highPrice
		if(JsonHelper.hasKey(json, JSON_HIGH_PRICE))
			setHighPrice(JsonHelper.parseNullableDouble(json, JSON_HIGH_PRICE));

		//marketPrice
		if(JsonHelper.hasKey(json, JSON_MARKET_PRICE))
			setMarketPrice(JsonHelper.parseNullableDouble(json, JSON_MARKET_PRICE));

		//directLowPrice
		if(JsonHelper.hasKey(json, JSON_DIRECT_LOW_PRICE))
			setDirectLowPrice(JsonHelper.parseNullableDouble(json, JSON_DIRECT_LOW_PRICE));

		//subTypeName
		if(JsonHelper.hasKey(json, JSON_SUB_TYPE_NAME))
			setSubTypeName(JsonHelper.parseString(json, JSON_SUB_TYPE_NAME));

		//id
		if(JsonHelper.hasKey(json, JSON_ID))
			setId(JsonHelper.parseLong(json, JSON_ID));

		//activeStatus
		if(JsonHelper.hasKey(json, JSON_ACTIVE_STATUS))
			setActiveStatus(JsonHelper.parseEnum(json, JSON_ACTIVE_STATUS, ActiveStatus.class));

		//friendlyId
		if(JsonHelper.hasKey(json, JSON_FRIENDLY_ID))
			setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));

		//version
		if(JsonHelper.hasKey(json, JSON_VERSION))
			setVersion(JsonHelper.parseString(json, JSON_VERSION));

	}

	/**
	 * Builds a fresh object on each call, so changes made to the result later do not reach the
	 * model.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		// The foreign key has no null check because it is a primitive, so an unset value goes out
		// as 0.
		json.put(JSON_F_K__TCG_PLAYER_CARD__ID, JsonHelper.format(fK_TcgPlayerCard_Id));

		if(date != null)
			json.put(JSON_DATE, JsonHelper.format(date));

		if(lowPrice != null)
			json.put(JSON_LOW_PRICE, JsonHelper.format(lowPrice));

		if(midPrice != null)
			json.put(JSON_MID_PRICE, JsonHelper.format(midPrice));

		if(highPrice != null)
			json.put(JSON_HIGH_PRICE, JsonHelper.format(highPrice));

		if(marketPrice != null)
			json.put(JSON_MARKET_PRICE, JsonHelper.format(marketPrice));

		if(directLowPrice != null)
			json.put(JSON_DIRECT_LOW_PRICE, JsonHelper.format(directLowPrice));

		if(subTypeName != null)
			json.put(JSON_SUB_TYPE_NAME, JsonHelper.format(subTypeName));

		json.put(JSON_ID, JsonHelper.format(id));

		// activeStatus has no null check, so it is passed to JsonHelper.format even when unset.
		json.put(JSON_ACTIVE_STATUS, JsonHelper.format(activeStatus));

		if(friendlyId != null)
			json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));

		// version has no null check either, unlike friendlyId above.
		json.put(JSON_VERSION, JsonHelper.format(version));

		return json;
	}

	/**
	 * Calls super first, so Inactive replaces any activeStatus that the base defaults set.
	 */
	@Override
	protected void setDefaultValues() {
		super.setDefaultValues();

		this.setActiveStatus(ActiveStatus.Inactive);
	}

	/**
	 * Keeps list order, one toJson call per element; an empty list gives an empty array.
	 */
	public static JSONArray toJsonArray(List<TcgPlayerCardPriceModel> list) throws JSONException {
		JSONArray array = new JSONArray ();
		for (int i=0; i<list.size(); i++) {
			array.put(list.get(i).toJson());
		}
		return array;
	}

	/**
	 * Each element must be a JSON object, or getJSONObject throws JSONException and no list is
	 * returned.
	 */
	public static List<TcgPlayerCardPriceModel> fromJsonArray(JSONArray array) throws JSONException {
		List<TcgPlayerCardPriceModel> list = new ArrayList<TcgPlayerCardPriceModel>();
		for (int i=0; i<array.length(); i++) {
			list.add(new TcgPlayerCardPriceModel(array.getJSONObject(i)));
		}
		return list;
	}

	//endregion JSON Conversion Methods

	//region Parcel Methods

	@Override
	public void writeToParcel(Parcel dest, int flags){
		// Adds nothing beyond what ModelBase writes.
		super.writeToParcel(dest, flags);

	}

	@Override
	public void readFromParcel(Parcel in) {
		// Must stay in step with writeToParcel; both only delegate to ModelBase.
		super.readFromParcel(in);

	}

	//endregion Parcel Methods
}
