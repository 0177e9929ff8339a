/*
 * Holds one field/value string pair tied by fK_TcgPlayerCard_Id to a card record, with its own id,
 * and converts it to and from JSON. TcgPlayerCardModelGenerated reads and writes lists of these
 * under its extendedData key through this class's fromJson and toJson.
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

import pt.ixvilix.cardscanner.api.model.TcgPlayerCardDataItemModel;

/**
 * Model generated class
 */
public abstract class TcgPlayerCardDataItemModelGenerated extends ModelBase {

	protected static final String JSON_F_K__TCG_PLAYER_CARD__ID = "fK_TcgPlayerCard_Id";
	protected static final String JSON_FIELD = "field";
	protected static final String JSON_VALUE = "value";
	protected static final String JSON_ID = "id";

	/**
	 * Both longs are primitive, so they cannot be null and toJson always writes them.
	 */
	protected long fK_TcgPlayerCard_Id;
	protected String field;
	protected String value;
	protected long id;

	public TcgPlayerCardDataItemModelGenerated() {super();}

	public TcgPlayerCardDataItemModelGenerated(JSONObject jObj) throws JSONException {super(jObj);}

	public TcgPlayerCardDataItemModelGenerated(Parcel in) {super(in);}

	@Override
	protected void setDefaultValues() {
		super.setDefaultValues();
			}

	public long getFK_TcgPlayerCard_Id() {
		return fK_TcgPlayerCard_Id;
	}

	public void setFK_TcgPlayerCard_Id(long fK_TcgPlayerCard_Id) {
		this.fK_TcgPlayerCard_Id = fK_TcgPlayerCard_Id;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public void fromJson(JSONObject obj) throws JSONException {

		// Absent keys leave fields unchanged. For example, {"field":"rarity"} sets only field and
		// keeps value, id and the foreign key as they were.
		if (JsonHelper.hasKey(obj, JSON_F_K__TCG_PLAYER_CARD__ID) == true) {
			setFK_TcgPlayerCard_Id(JsonHelper.parseLong(obj, JSON_F_K__TCG_PLAYER_CARD__ID));
		}

		if (JsonHelper.hasKey(obj, JSON_FIELD) == true) {
			setField(JsonHelper.parseString(obj, JSON_FIELD));
		}

		if (JsonHelper.hasKey(obj, JSON_VALUE) == true) {
			setValue(JsonHelper.parseString(obj, JSON_VALUE));
		}

		if (JsonHelper.hasKey(obj, JSON_ID) == true) {
			setId(JsonHelper.parseLong(obj, JSON_ID));
		}
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put(JSON_F_K__TCG_PLAYER_CARD__ID, JsonHelper.format(fK_TcgPlayerCard_Id));
		
		// field and value are left out when null. A null field therefore round-trips as a missing
		// key, and fromJson on a fresh instance gives null back.
		if (field != null) {
			json.put(JSON_FIELD, JsonHelper.format(field));
		}
		
		if (value != null) {
			json.put(JSON_VALUE, JsonHelper.format(value));
		}
		
		json.put(JSON_ID, JsonHelper.format(id));
		
		return json;
	}

	/**
	 * Preserves order and turns an empty list into an empty array. A null list throws on size().
	 */
	public static JSONArray toJsonArray(List<TcgPlayerCardDataItemModel> list) throws JSONException {
		JSONArray jArray = new JSONArray();
		for (int i = 0; i<list.size(); i++) {
			jArray.put(list.get(i).toJson());
		}
		return jArray;
	}

	/**
	 * Each element must be a JSON object, or getJSONObject throws and the partial list is
	 * discarded.
	 */
	public static List<TcgPlayerCardDataItemModel> fromJsonArray(JSONArray jArray) throws JSONException {
		List<TcgPlayerCardDataItemModel> list = new ArrayList<>();
		for (int i = 0; i < jArray.length(); i++) {
			list.add(new TcgPlayerCardDataItemModel(jArray.getJSONObject(i)));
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
