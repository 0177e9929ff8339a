/*
 * Holds one card entry of a tournament deck and converts it to and from a JSONObject under fixed
 * key names. fromJson copies only the keys that are present into the fields through the setters,
 * so an absent key leaves the current value alone. toJson writes the two primitive long fields
 * every time and each nullable field only when it is non-null. The static list helpers apply the
 * same single-object conversion to each element in order, building concrete
 * TournamentDeckCardModel instances when reading. Parceling is handled entirely by the base class.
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

import pt.ixvilix.cardscanner.api.model.TournamentDeckCardModel;

/** 
 * Generated! 
 */ 
public abstract class TournamentDeckCardModelGenerated extends ModelBase {
 
         /**
          * Key for the owning card group id. The field is a primitive long, so it holds 0 by Java
          * default until it is set, and toJson always emits it.
          */
         protected static final String JSON_F_K__TOURNAMENT_DECK_CARD_GROUP__ID = "fK_TournamentDeckCardGroup_Id";
         protected long fK_TournamentDeckCardGroup_Id;
        protected static final String JSON_CARD_ID = "cardId";
         /**
          * Boxed so that a missing card id can be told apart from 0; toJson leaves the key out
          * when this is null.
          */
         protected Long cardId;
        protected static final String JSON_CARD_NAME = "cardName";
         protected String cardName;
        protected static final String JSON_EXPANSION_NAME = "expansionName";
         protected String expansionName;
        protected static final String JSON_QUANTITY = "quantity";
         /**
          * Boxed like cardId, so "no quantity" (null) stays distinct from a quantity of 0.
          */
         protected Integer quantity;
        protected static final String JSON_IMAGE_URL = "imageUrl";
         protected String imageUrl;
        protected static final String JSON_STORE_URL = "storeUrl";
         protected String storeUrl;
        protected static final String JSON_ID = "id";
         protected long id;
            
  
    public TournamentDeckCardModelGenerated(JSONObject json) throws JSONException { 
        super(json); 
    }
     
    public TournamentDeckCardModelGenerated(Parcel parcel) {
    	super(parcel);
    }
    
    public TournamentDeckCardModelGenerated() {
        super();
    }

     
 /**
  * Sets no defaults of its own, so every field here keeps its Java default of 0 or null unless it
  * is parsed or set.
  */
 @Override 
	protected void setDefaultValues()
	{
	    super.setDefaultValues();
	}
	
				   	public long getFK_TournamentDeckCardGroup_Id(){return fK_TournamentDeckCardGroup_Id;}
		public void setFK_TournamentDeckCardGroup_Id(long __value){fK_TournamentDeckCardGroup_Id = __value;}
   			   				   	public Long getCardId(){return cardId;}
		public void setCardId(Long __value){cardId = __value;}
   			   				   	public String getCardName(){return cardName;}
		public void setCardName(String __value){cardName = __value;}
   			   				   	public String getExpansionName(){return expansionName;}
		public void setExpansionName(String __value){expansionName = __value;}
   			   				   	public Integer getQuantity(){return quantity;}
		public void setQuantity(Integer __value){quantity = __value;}
   			   				   	public String getImageUrl(){return imageUrl;}
		public void setImageUrl(String __value){imageUrl = __value;}
   			   				   	public String getStoreUrl(){return storeUrl;}
		public void setStoreUrl(String __value){storeUrl = __value;}
   			   				   	public long getId(){return id;}
		public void setId(long __value){id = __value;}
   			
	
	@Override
	public void fromJson(JSONObject json) throws JSONException
    {
        // Each key is checked with hasKey before it is parsed, so a partial object updates only
        // the fields it names. For example, {"quantity":3} sets quantity to 3 and leaves cardName
        // and id as they were.
        if (JsonHelper.hasKey(json, JSON_F_K__TOURNAMENT_DECK_CARD_GROUP__ID)) setFK_TournamentDeckCardGroup_Id(JsonHelper.parseLong(json, JSON_F_K__TOURNAMENT_DECK_CARD_GROUP__ID)); 
        // Boxed fields use the nullable parsers, while the primitive ids use plain parseLong.
        if (JsonHelper.hasKey(json, JSON_CARD_ID)) setCardId(JsonHelper.parseNullableLong(json, JSON_CARD_ID)); 
        if (JsonHelper.hasKey(json, JSON_CARD_NAME)) setCardName(JsonHelper.parseString(json, JSON_CARD_NAME)); 
        if (JsonHelper.hasKey(json, JSON_EXPANSION_NAME)) setExpansionName(JsonHelper.parseString(json, JSON_EXPANSION_NAME)); 
        if (JsonHelper.hasKey(json, JSON_QUANTITY)) setQuantity(JsonHelper.parseNullableInt(json, JSON_QUANTITY)); 
        if (JsonHelper.hasKey(json, JSON_IMAGE_URL)) setImageUrl(JsonHelper.parseString(json, JSON_IMAGE_URL)); 
        if (JsonHelper.hasKey(json, JSON_STORE_URL)) setStoreUrl(JsonHelper.parseString(json, JSON_STORE_URL)); 
        if (JsonHelper.hasKey(json, JSON_ID)) setId(JsonHelper.parseLong(json, JSON_ID)); 
    }
    
    @Override
    public JSONObject toJson() throws JSONException
    {
    	JSONObject json = new JSONObject();
    	 
        // Primitive fields are written unconditionally, so an id that was never set goes out as 0
        // instead of being left out.
        json.put(JSON_F_K__TOURNAMENT_DECK_CARD_GROUP__ID,JsonHelper.format(fK_TournamentDeckCardGroup_Id)); 
        // A null wrapper or string drops its key entirely. Reading that output back leaves the
        // matching field untouched rather than clearing it.
        if (cardId != null) json.put(JSON_CARD_ID,JsonHelper.format(cardId)); 
        if (cardName != null) json.put(JSON_CARD_NAME,JsonHelper.format(cardName));  
        if (expansionName != null) json.put(JSON_EXPANSION_NAME,JsonHelper.format(expansionName));  
        if (quantity != null) json.put(JSON_QUANTITY,JsonHelper.format(quantity)); 
        if (imageUrl != null) json.put(JSON_IMAGE_URL,JsonHelper.format(imageUrl));  
        if (storeUrl != null) json.put(JSON_STORE_URL,JsonHelper.format(storeUrl));  
        json.put(JSON_ID,JsonHelper.format(id)); 
        
        
        return json;
    }
    
    /**
     * Converts the items in list order with one toJson call per element. An empty list gives an
     * empty array, and a null list or a null element throws NullPointerException.
     */
    @SuppressWarnings("ConstantConditions")
    public static JSONArray toJsonArray(List<TournamentDeckCardModel> items) throws JSONException
    {
    	JSONArray jsonArray = new JSONArray();
    	
    	for (int i = 0; i < items.size(); i++)
    		jsonArray.put(items.get(i).toJson());
    	
    	return jsonArray;
    }

    /**
     * Builds a new TournamentDeckCardModel from each array element in order. If any element is not
     * a JSON object, getJSONObject throws JSONException and no list is returned.
     */
    public static List<TournamentDeckCardModel> fromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<TournamentDeckCardModel> items = new ArrayList<TournamentDeckCardModel>();
	    
    	for (int i = 0; i < jsonArray.length(); i++)
    		items.add(new TournamentDeckCardModel(jsonArray.getJSONObject(i)));
    	
    	return items;
    }
	
	/**
	 * Parcel writing is left wholly to the base class. writeToParcel and readFromParcel must stay
	 * symmetric if fields are ever added here.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
        super.writeToParcel(out, flags);	
	}
	
    @Override
    public void readFromParcel(Parcel in)
    {
    	super.readFromParcel(in);
    	 
    }    
}
