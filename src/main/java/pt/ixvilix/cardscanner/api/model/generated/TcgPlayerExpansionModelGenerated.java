/*
 * Holds one expansion record with a name, external id, abbreviation, release date and two separate
 * sync trackers (a date and a status for the expansion, and another pair for its cards), plus id,
 * activeStatus, friendlyId and version, and maps it to and from JSON. fromJson fills a field only
 * when its key is present and reads the enum fields by type through JsonHelper.parseEnum. toJson
 * skips null fields except activeStatus and version, and always writes id. The static helpers turn
 * lists of the concrete TcgPlayerExpansionModel subclass into JSON arrays and back, element by
 * element.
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

import pt.ixvilix.cardscanner.api.enumeration.SyncStatusEnumServiceEnum;
import pt.ixvilix.cardscanner.api.model.TcgPlayerExpansionModel;

/**
 * Class TcgPlayerExpansionModel partially generated.
 * 
 */

public abstract class TcgPlayerExpansionModelGenerated extends ModelBase {

	//region Constantes

	//region Json

	protected static final String JSON_ID = "id";
	/**
	 * The key strings are shared by fromJson and toJson, so any change alters both reading and
	 * writing.
	 */
	protected static final String JSON_NAME = "name";
	protected static final String JSON_EXTERNAL_ID = "externalId";
	protected static final String JSON_ABBREVIATION = "abbreviation";
	protected static final String JSON_RELEASE_DATE = "releaseDate";
	protected static final String JSON_LAST_SYNC_DATE = "lastSyncDate";
	protected static final String JSON_SYNC_STATUS = "syncStatus";
	protected static final String JSON_CARDS_LAST_SYNC_DATE = "cardsLastSyncDate";
	protected static final String JSON_CARDS_SYNC_STATUS = "cardsSyncStatus";
	protected static final String JSON_ACTIVE_STATUS = "activeStatus";
	protected static final String JSON_FRIENDLY_ID = "friendlyId";
	protected static final String JSON_VERSION = "version";

	//endregion Json

	//endregion Constantes

	//region Variaveis

	protected String name;
	/**
	 * externalId is boxed so that an unknown value stays null and is left out of the JSON; it is
	 * read with parseNullableLong, not parseLong.
	 */
	protected Long externalId;
	protected String abbreviation;
	protected Date releaseDate;
	protected Date lastSyncDate;
	/**
	 * syncStatus is read with parseEnum using SyncStatusEnumServiceEnum.class and written only
	 * when it is non-null.
	 */
	protected SyncStatusEnumServiceEnum syncStatus;
	protected Date cardsLastSyncDate;
	/**
	 * cardsSyncStatus is stored and serialized on its own, and the code does not tie it to
	 * syncStatus.
	 */
	protected SyncStatusEnumServiceEnum cardsSyncStatus;
	/**
	 * A primitive, so it defaults to 0 and toJson always writes it.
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

	public TcgPlayerExpansionModelGenerated () {
		super();
	}

	/**
	 * Hands the object to ModelBase; the per-key mapping for this class is in fromJson.
	 */
	public TcgPlayerExpansionModelGenerated(JSONObject json) throws JSONException {
		super(json);
	}

	/**
	 * The parcel overrides only delegate to ModelBase, so the fields declared here are not added
	 * to the parcel in this class.
	 */
	public TcgPlayerExpansionModelGenerated(Parcel in) {
		super(in);
	}

	//endregion Construtores

	//region Getters & Setters

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	public Long getExternalId(){
		return externalId;
	}

	public void setExternalId(Long externalId){
		this.externalId = externalId;
	}

	public String getAbbreviation(){
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation){
		this.abbreviation = abbreviation;
	}

	public Date getReleaseDate(){
		return releaseDate;
	}

	public void setReleaseDate(Date releaseDate){
		this.releaseDate = releaseDate;
	}

	public Date getLastSyncDate(){
		return lastSyncDate;
	}

	public void setLastSyncDate(Date lastSyncDate){
		this.lastSyncDate = lastSyncDate;
	}

	public SyncStatusEnumServiceEnum getSyncStatus(){
		return syncStatus;
	}

	public void setSyncStatus(SyncStatusEnumServiceEnum syncStatus){
		this.syncStatus = syncStatus;
	}

	public Date getCardsLastSyncDate(){
		return cardsLastSyncDate;
	}

	public void setCardsLastSyncDate(Date cardsLastSyncDate){
		this.cardsLastSyncDate = cardsLastSyncDate;
	}

	public SyncStatusEnumServiceEnum getCardsSyncStatus(){
		return cardsSyncStatus;
	}

	public void setCardsSyncStatus(SyncStatusEnumServiceEnum cardsSyncStatus){
		this.cardsSyncStatus = cardsSyncStatus;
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
		//name
		if(JsonHelper.hasKey(json, JSON_NAME))
			setName(JsonHelper.parseString(json, JSON_NAME));

		//externalId
		if(JsonHelper.hasKey(json, JSON_EXTERNAL_ID))
			setExternalId(JsonHelper.parseNullableLong(json, JSON_EXTERNAL_ID));

		//abbreviation
		if(JsonHelper.hasKey(json, JSON_ABBREVIATION))
			setAbbreviation(JsonHelper.parseString(json, JSON_ABBREVIATION));

		//releaseDate
		if(JsonHelper.hasKey(json, JSON_RELEASE_DATE))
			setReleaseDate(JsonHelper.parseDate(json, JSON_RELEASE_DATE));

		//lastSyncDate
		if(JsonHelper.hasKey(json, JSON_LAST_SYNC_DATE))
			setLastSyncDate(JsonHelper.parseDate(json, JSON_LAST_SYNC_DATE));

		//syncStatus
		if(JsonHelper.hasKey(json, JSON_SYNC_STATUS))
			setSyncStatus(JsonHelper.parseEnum(json, JSON_SYNC_STATUS, SyncStatusEnumServiceEnum.class));

		//cardsLastSyncDate
		if(JsonHelper.hasKey(json, JSON_CARDS_LAST_SYNC_DATE))
			setCardsLastSyncDate(JsonHelper.parseDate(json, JSON_CARDS_LAST_SYNC_DATE));

		//cardsSyncStatus
		if(JsonHelper.hasKey(json, JSON_CARDS_SYNC_STATUS))
			setCardsSyncStatus(JsonHelper.parseEnum(json, JSON_CARDS_SYNC_STATUS, SyncStatusEnumServiceEnum.class));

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
	 * Returns a new object on each call, so the JSON and the model do not share state afterwards.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		if(name != null)
			json.put(JSON_NAME, JsonHelper.format(name));

		// The null check comes before longValue(), because unboxing a null Long throws
		// NullPointerException.
		if(externalId != null)
			json.put(JSON_EXTERNAL_ID, JsonHelper.format(externalId.longValue()));

		if(abbreviation != null)
			json.put(JSON_ABBREVIATION, JsonHelper.format(abbreviation));

		if(releaseDate != null)
			json.put(JSON_RELEASE_DATE, JsonHelper.format(releaseDate));

		if(lastSyncDate != null)
			json.put(JSON_LAST_SYNC_DATE, JsonHelper.format(lastSyncDate));

		// Both sync statuses are written only when they are non-null, matching the key checks in
		// fromJson.
		if(syncStatus != null)
			json.put(JSON_SYNC_STATUS, JsonHelper.format(syncStatus));

		if(cardsLastSyncDate != null)
			json.put(JSON_CARDS_LAST_SYNC_DATE, JsonHelper.format(cardsLastSyncDate));

		if(cardsSyncStatus != null)
			json.put(JSON_CARDS_SYNC_STATUS, JsonHelper.format(cardsSyncStatus));

		// Always written, so an unsaved record goes out with id 0.
		json.put(JSON_ID, JsonHelper.format(id));

		// activeStatus is formatted without a null check, unlike the optional fields above.
		json.put(JSON_ACTIVE_STATUS, JsonHelper.format(activeStatus));

		if(friendlyId != null)
			json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));

		// version is also formatted without a null check, while friendlyId just above is guarded.
		json.put(JSON_VERSION, JsonHelper.format(version));

		return json;
	}

	/**
	 * Calls super first so that Inactive replaces any activeStatus default from ModelBase.
	 */
	@Override
	protected void setDefaultValues() {
		super.setDefaultValues();

		this.setActiveStatus(ActiveStatus.Inactive);
	}

	/**
	 * Keeps element order; an empty list gives an empty array.
	 */
	public static JSONArray toJsonArray(List<TcgPlayerExpansionModel> list) throws JSONException {
		JSONArray array = new JSONArray ();
		for (int i=0; i<list.size(); i++) {
			array.put(list.get(i).toJson());
		}
		return array;
	}

	/**
	 * Builds each element through the JSON constructor of TcgPlayerExpansionModel; an element that
	 * is not an object makes getJSONObject throw.
	 */
	public static List<TcgPlayerExpansionModel> fromJsonArray(JSONArray array) throws JSONException {
		List<TcgPlayerExpansionModel> list = new ArrayList<TcgPlayerExpansionModel>();
		for (int i=0; i<array.length(); i++) {
			list.add(new TcgPlayerExpansionModel(array.getJSONObject(i)));
		}
		return list;
	}

	//endregion JSON Conversion Methods

	//region Parcel Methods

	@Override
	public void writeToParcel(Parcel dest, int flags){
		// Writes only what ModelBase writes.
		super.writeToParcel(dest, flags);

	}

	@Override
	public void readFromParcel(Parcel in) {
		// Reads only what ModelBase reads, matching writeToParcel.
		super.readFromParcel(in);

	}

	//endregion Parcel Methods
}
