/*
 * Describes one card and converts it to and from JSON. A card carries a name, external and local
 * image locations, a website, an expansion foreign key, an external id, and a list of extended
 * field/value items. It also has separate status and date pairs for general, image, price and
 * bigar syncing, plus id, activeStatus, friendlyId and version. fromJson reads each key only when
 * present and rebuilds extendedData from nested item objects. toJson writes most fields only when
 * non-null and nests each item's own toJson, so its output parses back through fromJson.
 * setDefaultValues supplies starting values for bigarSyncStatus and activeStatus.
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

import pt.ixvilix.cardscanner.api.enumeration.BigarSyncStatusEnumServiceEnum;
import pt.ixvilix.cardscanner.api.enumeration.SyncStatusEnumServiceEnum;
import pt.ixvilix.cardscanner.api.model.TcgPlayerCardDataItemModel;
import pt.ixvilix.cardscanner.api.model.TcgPlayerCardModel;

/**
 * Model generated class
 */
public abstract class TcgPlayerCardModelGenerated extends ModelBase {

	protected static final String JSON_EXTENDED_DATA = "extendedData";
	protected static final String JSON_EXTERNAL_ID = "externalId";
	protected static final String JSON_NAME = "name";
	protected static final String JSON_EXTERNAL_IMAGE_URL = "externalImageUrl";
	protected static final String JSON_WEBSITE = "website";
	protected static final String JSON_F_K__TCG_PLAYER_EXPANSION__ID = "fK_TcgPlayerExpansion_Id";
	protected static final String JSON_LAST_SYNC_DATE = "lastSyncDate";
	protected static final String JSON_SYNC_STATUS = "syncStatus";
	protected static final String JSON_IMAGE_LAST_SYNC_DATE = "imageLastSyncDate";
	protected static final String JSON_IMAGE_SYNC_STATUS = "imageSyncStatus";
	protected static final String JSON_LOCAL_IMAGE_PATH = "localImagePath";
	protected static final String JSON_PRICE_LAST_SUCCESSFUL_SYNC_DATE = "priceLastSuccessfulSyncDate";
	protected static final String JSON_PRICE_LAST_SYNC_DATE = "priceLastSyncDate";
	protected static final String JSON_PRICE_SYNC_STATUS = "priceSyncStatus";
	protected static final String JSON_BIGAR_LAST_SYNC_DATE = "bigarLastSyncDate";
	protected static final String JSON_BIGAR_SYNC_STATUS = "bigarSyncStatus";
	protected static final String JSON_ID = "id";
	protected static final String JSON_ACTIVE_STATUS = "activeStatus";
	protected static final String JSON_FRIENDLY_ID = "friendlyId";
	protected static final String JSON_VERSION = "version";

	/**
	 * Null means extendedData was never read or set, and toJson then omits the key. An empty list
	 * instead writes an empty array.
	 */
	protected List<TcgPlayerCardDataItemModel> extendedData;
	/**
	 * Boxed Long so that null can mean no value. toJson checks for null before unboxing.
	 */
	protected Long externalId;
	protected String name;
	protected String externalImageUrl;
	protected String website;
	protected Long fK_TcgPlayerExpansion_Id;
	/**
	 * Each sync area has its own status and date. Price keeps two dates, priceLastSyncDate and
	 * priceLastSuccessfulSyncDate, which are set independently.
	 */
	protected Date lastSyncDate;
	protected SyncStatusEnumServiceEnum syncStatus;
	protected Date imageLastSyncDate;
	protected SyncStatusEnumServiceEnum imageSyncStatus;
	protected String localImagePath;
	protected Date priceLastSuccessfulSyncDate;
	protected Date priceLastSyncDate;
	protected SyncStatusEnumServiceEnum priceSyncStatus;
	protected Date bigarLastSyncDate;
	protected BigarSyncStatusEnumServiceEnum bigarSyncStatus;
	/**
	 * id is the only primitive field here, so it is never null and toJson always writes it, as 0
	 * if never set.
	 */
	protected long id;
	protected ActiveStatus activeStatus;
	protected String friendlyId;
	protected String version;

	public TcgPlayerCardModelGenerated() {super();}

	public TcgPlayerCardModelGenerated(JSONObject jObj) throws JSONException {super(jObj);}

	public TcgPlayerCardModelGenerated(Parcel in) {super(in);}

	@Override
	protected void setDefaultValues() {
		// super runs first, so these two assignments come after anything the base class sets. All
		// other fields keep Java defaults: null for references, 0 for id.
		super.setDefaultValues();
		setBigarSyncStatus(BigarSyncStatusEnumServiceEnum.Pending);
		setActiveStatus(ActiveStatus.Inactive);
		}

	public List<TcgPlayerCardDataItemModel> getExtendedData() {
		return extendedData;
	}

	public void setExtendedData(List<TcgPlayerCardDataItemModel> extendedData) {
		this.extendedData = extendedData;
	}

	public Long getExternalId() {
		return externalId;
	}

	public void setExternalId(Long externalId) {
		this.externalId = externalId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExternalImageUrl() {
		return externalImageUrl;
	}

	public void setExternalImageUrl(String externalImageUrl) {
		this.externalImageUrl = externalImageUrl;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public Long getFK_TcgPlayerExpansion_Id() {
		return fK_TcgPlayerExpansion_Id;
	}

	public void setFK_TcgPlayerExpansion_Id(Long fK_TcgPlayerExpansion_Id) {
		this.fK_TcgPlayerExpansion_Id = fK_TcgPlayerExpansion_Id;
	}

	public Date getLastSyncDate() {
		return lastSyncDate;
	}

	public void setLastSyncDate(Date lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	public SyncStatusEnumServiceEnum getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(SyncStatusEnumServiceEnum syncStatus) {
		this.syncStatus = syncStatus;
	}

	public Date getImageLastSyncDate() {
		return imageLastSyncDate;
	}

	public void setImageLastSyncDate(Date imageLastSyncDate) {
		this.imageLastSyncDate = imageLastSyncDate;
	}

	public SyncStatusEnumServiceEnum getImageSyncStatus() {
		return imageSyncStatus;
	}

	public void setImageSyncStatus(SyncStatusEnumServiceEnum imageSyncStatus) {
		this.imageSyncStatus = imageSyncStatus;
	}

	public String getLocalImagePath() {
		return localImagePath;
	}

	public void setLocalImagePath(String localImagePath) {
		this.localImagePath = localImagePath;
	}

	public Date getPriceLastSuccessfulSyncDate() {
		return priceLastSuccessfulSyncDate;
	}

	public void setPriceLastSuccessfulSyncDate(Date priceLastSuccessfulSyncDate) {
		this.priceLastSuccessfulSyncDate = priceLastSuccessfulSyncDate;
	}

	public Date getPriceLastSyncDate() {
		return priceLastSyncDate;
	}

	public void setPriceLastSyncDate(Date priceLastSyncDate) {
		this.priceLastSyncDate = priceLastSyncDate;
	}

	public SyncStatusEnumServiceEnum getPriceSyncStatus() {
		return priceSyncStatus;
	}

	public void setPriceSyncStatus(SyncStatusEnumServiceEnum priceSyncStatus) {
		this.priceSyncStatus = priceSyncStatus;
	}

	public Date getBigarLastSyncDate() {
		return bigarLastSyncDate;
	}

	public void setBigarLastSyncDate(Date bigarLastSyncDate) {
		this.bigarLastSyncDate = bigarLastSyncDate;
	}

	public BigarSyncStatusEnumServiceEnum getBigarSyncStatus() {
		return bigarSyncStatus;
	}

	public void setBigarSyncStatus(BigarSyncStatusEnumServiceEnum bigarSyncStatus) {
		this.bigarSyncStatus = bigarSyncStatus;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public ActiveStatus getActiveStatus() {
		return activeStatus;
	}

	public void setActiveStatus(ActiveStatus activeStatus) {
		this.activeStatus = activeStatus;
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

		// Worked case: on an instance where setDefaultValues has run, {"id":7,"name":"X"} sets id
		// 7 and name X. It leaves bigarSyncStatus Pending, activeStatus Inactive and every other
		// field null.
		if (JsonHelper.hasKey(obj, JSON_EXTENDED_DATA) == true) {
			// getJSONArray throws JSONException if the value under the key is not an array.
			JSONArray extendedDataJsonArray = obj.getJSONArray(JSON_EXTENDED_DATA);
			// Items go into a new list that is assigned only after the loop. If any element is not
			// a JSON object, the exception leaves the previous extendedData in place. An empty
			// array yields an empty list, not null.
			ArrayList<TcgPlayerCardDataItemModel> tmp = new ArrayList<>();
			for(int i = 0; i < extendedDataJsonArray.length(); i++){
				JSONObject extendedDataJson = extendedDataJsonArray.getJSONObject(i);
				TcgPlayerCardDataItemModel extendedData = new TcgPlayerCardDataItemModel(extendedDataJson);
				tmp.add(extendedData);
			}
			setExtendedData(tmp);
		}

		if (JsonHelper.hasKey(obj, JSON_EXTERNAL_ID) == true) {
			// parseNullableLong keeps the boxed type for externalId and the expansion key, unlike
			// the parseLong used for id.
			setExternalId(JsonHelper.parseNullableLong(obj, JSON_EXTERNAL_ID));
		}

		if (JsonHelper.hasKey(obj, JSON_NAME) == true) {
			setName(JsonHelper.parseString(obj, JSON_NAME));
		}

		if (JsonHelper.hasKey(obj, JSON_EXTERNAL_IMAGE_URL) == true) {
			setExternalImageUrl(JsonHelper.parseString(obj, JSON_EXTERNAL_IMAGE_URL));
		}

		if (JsonHelper.hasKey(obj, JSON_WEBSITE) == true) {
			setWebsite(JsonHelper.parseString(obj, JSON_WEBSITE));
		}

		if (JsonHelper.hasKey(obj, JSON_F_K__TCG_PLAYER_EXPANSION__ID) == true) {
			setFK_TcgPlayerExpansion_Id(JsonHelper.parseNullableLong(obj, JSON_F_K__TCG_PLAYER_EXPANSION__ID));
		}

		if (JsonHelper.hasKey(obj, JSON_LAST_SYNC_DATE) == true) {
			setLastSyncDate(JsonHelper.parseDate(obj, JSON_LAST_SYNC_DATE));
		}

		if (JsonHelper.hasKey(obj, JSON_SYNC_STATUS) == true) {
			// parseEnum takes the enum class, so one helper serves SyncStatusEnumServiceEnum,
			// BigarSyncStatusEnumServiceEnum and ActiveStatus.
			setSyncStatus(JsonHelper.parseEnum(obj, JSON_SYNC_STATUS, SyncStatusEnumServiceEnum.class));
		}

		if (JsonHelper.hasKey(obj, JSON_IMAGE_LAST_SYNC_DATE) == true) {
			setImageLastSyncDate(JsonHelper.parseDate(obj, JSON_IMAGE_LAST_SYNC_DATE));
		}

		if (JsonHelper.hasKey(obj, JSON_IMAGE_SYNC_STATUS) == true) {
			setImageSyncStatus(JsonHelper.parseEnum(obj, JSON_IMAGE_SYNC_STATUS, SyncStatusEnumServiceEnum.class));
		}

		if (JsonHelper.hasKey(obj, JSON_LOCAL_IMAGE_PATH) == true) {
			setLocalImagePath(JsonHelper.parseString(obj, JSON_LOCAL_IMAGE_PATH));
		}

		if (JsonHelper.hasKey(obj, JSON_PRICE_LAST_SUCCESSFUL_SYNC_DATE) == true) {
			setPriceLastSuccessfulSyncDate(JsonHelper.parseDate(obj, JSON_PRICE_LAST_SUCCESSFUL_SYNC_DATE));
		}

		if (JsonHelper.hasKey(obj, JSON_PRICE_LAST_SYNC_DATE) == true) {
			setPriceLastSyncDate(JsonHelper.parseDate(obj, JSON_PRICE_LAST_SYNC_DATE));
		}

		if (JsonHelper.hasKey(obj, JSON_PRICE_SYNC_STATUS) == true) {
			setPriceSyncStatus(JsonHelper.parseEnum(obj, JSON_PRICE_SYNC_STATUS, SyncStatusEnumServiceEnum.class));
		}

		if (JsonHelper.hasKey(obj, JSON_BIGAR_LAST_SYNC_DATE) == true) {
			setBigarLastSyncDate(JsonHelper.parseDate(obj, JSON_BIGAR_LAST_SYNC_DATE));
		}

		if (JsonHelper.hasKey(obj, JSON_BIGAR_SYNC_STATUS) == true) {
			// When this key is absent, bigarSyncStatus keeps its current value, such as the
			// Pending assigned in setDefaultValues. The same holds for activeStatus and Inactive
			// below.
			setBigarSyncStatus(JsonHelper.parseEnum(obj, JSON_BIGAR_SYNC_STATUS, BigarSyncStatusEnumServiceEnum.class));
		}

		if (JsonHelper.hasKey(obj, JSON_ID) == true) {
			setId(JsonHelper.parseLong(obj, JSON_ID));
		}

		if (JsonHelper.hasKey(obj, JSON_ACTIVE_STATUS) == true) {
			setActiveStatus(JsonHelper.parseEnum(obj, JSON_ACTIVE_STATUS, ActiveStatus.class));
		}

		if (JsonHelper.hasKey(obj, JSON_FRIENDLY_ID) == true) {
			setFriendlyId(JsonHelper.parseString(obj, JSON_FRIENDLY_ID));
		}

		if (JsonHelper.hasKey(obj, JSON_VERSION) == true) {
			setVersion(JsonHelper.parseString(obj, JSON_VERSION));
		}
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		// Each item is serialised by its own toJson, which writes the same keys
		// TcgPlayerCardDataItemModel's fromJson reads back.
		if (extendedData != null) {
			JSONArray extendedDataJsonArray = new JSONArray();
			// A null element in the list would throw a NullPointerException here, since the loop
			// does not check elements.
			for(int i = 0; i < this.extendedData.size(); i++){
				extendedDataJsonArray.put(this.extendedData.get(i).toJson());
			}
			json.put(JSON_EXTENDED_DATA, extendedDataJsonArray);
		}
		
		if (externalId != null) {
			// The null check above guards the longValue unboxing, which would otherwise throw a
			// NullPointerException.
			json.put(JSON_EXTERNAL_ID, JsonHelper.format(externalId.longValue()));
		}
		
		if (name != null) {
			json.put(JSON_NAME, JsonHelper.format(name));
		}
		
		if (externalImageUrl != null) {
			json.put(JSON_EXTERNAL_IMAGE_URL, JsonHelper.format(externalImageUrl));
		}
		
		if (website != null) {
			json.put(JSON_WEBSITE, JsonHelper.format(website));
		}
		
		// Same guard as externalId. A missing expansion key on reading leaves the field null on a
		// fresh instance, and it stays out of the output.
		if (fK_TcgPlayerExpansion_Id != null) {
			json.put(JSON_F_K__TCG_PLAYER_EXPANSION__ID, JsonHelper.format(fK_TcgPlayerExpansion_Id.longValue()));
		}
		
		if (lastSyncDate != null) {
			json.put(JSON_LAST_SYNC_DATE, JsonHelper.format(lastSyncDate));
		}
		
		// The three sync statuses and their dates are each written only when non-null, so a card
		// never synced produces none of these keys.
		if (syncStatus != null) {
			json.put(JSON_SYNC_STATUS, JsonHelper.format(syncStatus));
		}
		
		if (imageLastSyncDate != null) {
			json.put(JSON_IMAGE_LAST_SYNC_DATE, JsonHelper.format(imageLastSyncDate));
		}
		
		if (imageSyncStatus != null) {
			json.put(JSON_IMAGE_SYNC_STATUS, JsonHelper.format(imageSyncStatus));
		}
		
		if (localImagePath != null) {
			json.put(JSON_LOCAL_IMAGE_PATH, JsonHelper.format(localImagePath));
		}
		
		if (priceLastSuccessfulSyncDate != null) {
			json.put(JSON_PRICE_LAST_SUCCESSFUL_SYNC_DATE, JsonHelper.format(priceLastSuccessfulSyncDate));
		}
		
		if (priceLastSyncDate != null) {
			json.put(JSON_PRICE_LAST_SYNC_DATE, JsonHelper.format(priceLastSyncDate));
		}
		
		if (priceSyncStatus != null) {
			json.put(JSON_PRICE_SYNC_STATUS, JsonHelper.format(priceSyncStatus));
		}
		
		if (bigarLastSyncDate != null) {
			json.put(JSON_BIGAR_LAST_SYNC_DATE, JsonHelper.format(bigarLastSyncDate));
		}
		
		// With setDefaultValues applied, bigarSyncStatus is Pending unless changed, so this key
		// usually appears even on a new card.
		if (bigarSyncStatus != null) {
			json.put(JSON_BIGAR_SYNC_STATUS, JsonHelper.format(bigarSyncStatus));
		}
		
		// id, activeStatus and version are put without null checks, so activeStatus goes through
		// JsonHelper.format even if it was set to null.
		json.put(JSON_ID, JsonHelper.format(id));
		json.put(JSON_ACTIVE_STATUS, JsonHelper.format(activeStatus));
		
		// friendlyId is skipped when null, unlike version, which is always passed to format.
		if (friendlyId != null) {
			json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
		}
		
		json.put(JSON_VERSION, JsonHelper.format(version));
		
		return json;
	}

	/**
	 * Preserves order and maps an empty list to an empty array. Each card's toJson nests its own
	 * extendedData array.
	 */
	public static JSONArray toJsonArray(List<TcgPlayerCardModel> list) throws JSONException {
		JSONArray jArray = new JSONArray();
		for (int i = 0; i<list.size(); i++) {
			jArray.put(list.get(i).toJson());
		}
		return jArray;
	}

	/**
	 * Each element must be a JSON object, or getJSONObject throws and no list is returned. Each
	 * card is built by the TcgPlayerCardModel JSONObject constructor.
	 */
	public static List<TcgPlayerCardModel> fromJsonArray(JSONArray jArray) throws JSONException {
		List<TcgPlayerCardModel> list = new ArrayList<>();
		for (int i = 0; i < jArray.length(); i++) {
			list.add(new TcgPlayerCardModel(jArray.getJSONObject(i)));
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
