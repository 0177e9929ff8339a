/*
 * Holds a named group of tournament deck cards linked to a deck through fK_TournamentDeck_Id, and
 * maps it to and from JSON, including the nested list of TournamentDeckCardModel. fromJson
 * rebuilds the card list from the cards array using each card's JSON constructor, and toJson
 * serializes each card with that card's own toJson. The static helpers apply the same conversion
 * per group to lists of the concrete TournamentDeckCardGroupModel subclass.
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

import pt.ixvilix.cardscanner.api.model.TournamentDeckCardGroupModel;
import pt.ixvilix.cardscanner.api.model.TournamentDeckCardModel;

/**
 * Class TournamentDeckCardGroupModel partially generated.
 * 
 */

public abstract class TournamentDeckCardGroupModelGenerated extends ModelBase {

	//region Constantes

	//region Json

	protected static final String JSON_ID = "id";
	protected static final String JSON_NAME = "name";
	protected static final String JSON_F_K__TOURNAMENT_DECK__ID = "fK_TournamentDeck_Id";
	protected static final String JSON_CARDS = "cards";

	//endregion Json

	//endregion Constantes

	//region Variaveis

	protected List<TournamentDeckCardModel> cards;
	/**
	 * A primitive, so it is 0 until set and is always written by toJson.
	 */
	protected long fK_TournamentDeck_Id;
	protected String name;
	protected long id;

	//endregion Variaveis

	//region Construtores

	public TournamentDeckCardGroupModelGenerated () {
		super();
	}

	public TournamentDeckCardGroupModelGenerated(JSONObject json) throws JSONException {
		super(json);
	}

	public TournamentDeckCardGroupModelGenerated(Parcel in) {
		super(in);
	}

	//endregion Construtores

	//region Getters & Setters

	public List<TournamentDeckCardModel> getCards(){
		return cards;
	}

	public void setCards(List<TournamentDeckCardModel> cards){
		this.cards = cards;
	}

	public long getFK_TournamentDeck_Id(){
		return fK_TournamentDeck_Id;
	}

	public void setFK_TournamentDeck_Id(long fK_TournamentDeck_Id){
		this.fK_TournamentDeck_Id = fK_TournamentDeck_Id;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	public long getId(){
		return id;
	}

	public void setId(long id){
		this.id = id;
	}

	//endregion Getters & Setters

	//region JSON Conversion Methods

	@Override
	public void fromJson(JSONObject json) throws JSONException {
		//cards
		if(JsonHelper.hasKey(json, JSON_CARDS)){
			// If the value under cards is not an array, getJSONArray throws JSONException.
			JSONArray jsonArrayCards = json.getJSONArray(JSON_CARDS);
			// A new list replaces the previous cards instead of adding to them.
			ArrayList<TournamentDeckCardModel> list = new ArrayList<TournamentDeckCardModel>();
			for (int i=0; i<jsonArrayCards.length(); i++) {
				// Each entry must be a JSON object, or the whole parse fails with JSONException.
				list.add(new TournamentDeckCardModel(jsonArrayCards.getJSONObject(i)));
			}
			setCards(list);
		}

		//fK_TournamentDeck_Id
		if(JsonHelper.hasKey(json, JSON_F_K__TOURNAMENT_DECK__ID))
			setFK_TournamentDeck_Id(JsonHelper.parseLong(json, JSON_F_K__TOURNAMENT_DECK__ID));

		//name
		if(JsonHelper.hasKey(json, JSON_NAME))
			setName(JsonHelper.parseString(json, JSON_NAME));

		//id
		if(JsonHelper.hasKey(json, JSON_ID))
			setId(JsonHelper.parseLong(json, JSON_ID));

	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		// A null list leaves the cards key out, while an empty list writes an empty array.
		if(cards != null){
			JSONArray jsonArrayCards = new JSONArray();
			for (int i=0; i<cards.size(); i++) {
				// Each card's own toJson builds its nested object, so card fields follow that
				// class's rules.
				jsonArrayCards.put(cards.get(i).toJson());
			}
			json.put(JSON_CARDS, jsonArrayCards);
		}

		json.put(JSON_F_K__TOURNAMENT_DECK__ID, JsonHelper.format(fK_TournamentDeck_Id));

		if(name != null)
			json.put(JSON_NAME, JsonHelper.format(name));

		json.put(JSON_ID, JsonHelper.format(id));

		return json;
	}

	/**
	 * Adds no defaults of its own beyond ModelBase.
	 */
	@Override
	protected void setDefaultValues() {
		super.setDefaultValues();

	}

	public static JSONArray toJsonArray(List<TournamentDeckCardGroupModel> list) throws JSONException {
		JSONArray array = new JSONArray ();
		for (int i=0; i<list.size(); i++) {
			array.put(list.get(i).toJson());
		}
		return array;
	}

	/**
	 * Keeps array order and builds each group through its JSON constructor.
	 */
	public static List<TournamentDeckCardGroupModel> fromJsonArray(JSONArray array) throws JSONException {
		List<TournamentDeckCardGroupModel> list = new ArrayList<TournamentDeckCardGroupModel>();
		for (int i=0; i<array.length(); i++) {
			list.add(new TournamentDeckCardGroupModel(array.getJSONObject(i)));
		}
		return list;
	}

	//endregion JSON Conversion Methods

	//region Parcel Methods

	@Override
	public void writeToParcel(Parcel dest, int flags){
		// The parcel overrides only delegate to ModelBase, so the cards list and the other fields
		// here are not written by this class.
		super.writeToParcel(dest, flags);

	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);

	}

	//endregion Parcel Methods
}
