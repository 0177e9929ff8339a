/*
 * Models a tournament deck: its provider, its ordered card groups, the ids of the owning player
 * and provider, a name and its own id, with JSON conversion in both directions. The provider and
 * each card group are nested models. fromJson hands their sub-objects to the ProviderInfoModel and
 * TournamentDeckCardGroupModel constructors, and toJson calls their toJson in turn, so the output
 * is a tree. As with the flat fields, a key absent on input leaves its field unchanged, and a null
 * reference is left out of the output.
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

import pt.ixvilix.cardscanner.api.model.ProviderInfoModel;
import pt.ixvilix.cardscanner.api.model.TournamentDeckCardGroupModel;
import pt.ixvilix.cardscanner.api.model.TournamentDeckModel;

/** 
 * Generated! 
 */ 
public abstract class TournamentDeckModelGenerated extends ModelBase {
 
            protected static final String JSON_PROVIDER = "provider";
         protected ProviderInfoModel provider;
            
                protected static final String JSON_DECK_GROUPS = "deckGroups";
         /**
          * Replaced with a new ArrayList by each fromJson call that carries the key. The setter
          * stores the caller's list reference as it is.
          */
         protected List<TournamentDeckCardGroupModel> deckGroups;
            protected static final String JSON_F_K__TOURNAMENT_PLAYER__ID = "fK_TournamentPlayer_Id";
         /**
          * Primitive ids are 0 until set and are always written by toJson.
          */
         protected long fK_TournamentPlayer_Id;
        protected static final String JSON_F_K__PROVIDER__ID = "fK_Provider_Id";
         protected long fK_Provider_Id;
        protected static final String JSON_DECK_NAME = "deckName";
         protected String deckName;
        protected static final String JSON_ID = "id";
         protected long id;
            
  
    public TournamentDeckModelGenerated(JSONObject json) throws JSONException { 
        super(json); 
    }
     
    public TournamentDeckModelGenerated(Parcel parcel) {
    	super(parcel);
    }
    
    public TournamentDeckModelGenerated() {
        super();
    }

     
 @Override 
	protected void setDefaultValues()
	{
	    super.setDefaultValues();
	}
	
	                    
		public ProviderInfoModel getProvider(){return provider;}
		public void setProvider(ProviderInfoModel value){provider = value;}
	    		   		
		public List<TournamentDeckCardGroupModel> getDeckGroups(){return deckGroups;}
		public void setDeckGroups(List<TournamentDeckCardGroupModel> value){deckGroups = value;}
	    										   				   	public long getFK_TournamentPlayer_Id(){return fK_TournamentPlayer_Id;}
		public void setFK_TournamentPlayer_Id(long __value){fK_TournamentPlayer_Id = __value;}
   			   				   	public long getFK_Provider_Id(){return fK_Provider_Id;}
		public void setFK_Provider_Id(long __value){fK_Provider_Id = __value;}
   			   				   	public String getDeckName(){return deckName;}
		public void setDeckName(String __value){deckName = __value;}
   			   				   	public long getId(){return id;}
		public void setId(long __value){id = __value;}
   			
	
	@Override
	public void fromJson(JSONObject json) throws JSONException
    {
        // If hasKey passes but the value is not an object, getJSONObject throws JSONException and
        // the parse stops there.
        if (JsonHelper.hasKey(json, JSON_PROVIDER)) setProvider(new ProviderInfoModel(json.getJSONObject(JSON_PROVIDER)));
        if (JsonHelper.hasKey(json, JSON_DECK_GROUPS))
        {
        	// Groups are parsed in array order into a fresh list, and the field is replaced only
        	// after every element has parsed. A bad element therefore keeps the previous
        	// deckGroups, although fields set earlier in this call stay changed.
        	JSONArray jsonArray = json.getJSONArray(JSON_DECK_GROUPS);
            List<TournamentDeckCardGroupModel> items = new ArrayList<TournamentDeckCardGroupModel>();
            
	    	for (int i = 0; i < jsonArray.length(); i++)
	    		items.add(new TournamentDeckCardGroupModel(jsonArray.getJSONObject(i)));
            
	    	setDeckGroups(items);
        }
        if (JsonHelper.hasKey(json, JSON_F_K__TOURNAMENT_PLAYER__ID)) setFK_TournamentPlayer_Id(JsonHelper.parseLong(json, JSON_F_K__TOURNAMENT_PLAYER__ID)); 
        if (JsonHelper.hasKey(json, JSON_F_K__PROVIDER__ID)) setFK_Provider_Id(JsonHelper.parseLong(json, JSON_F_K__PROVIDER__ID)); 
        if (JsonHelper.hasKey(json, JSON_DECK_NAME)) setDeckName(JsonHelper.parseString(json, JSON_DECK_NAME)); 
        if (JsonHelper.hasKey(json, JSON_ID)) setId(JsonHelper.parseLong(json, JSON_ID)); 
    }
    
    @Override
    public JSONObject toJson() throws JSONException
    {
    	JSONObject json = new JSONObject();
    	                        // Nested models are serialised through their own toJson, so their
    	                        // key rules apply inside the sub-objects.
    	                        if (provider != null) json.put(JSON_PROVIDER, provider.toJson());
                // An empty group list still writes an empty array. Only a null list leaves out the
                // key, which keeps "no groups" and "unknown" distinct across a round trip.
                if (deckGroups != null)
        {
            JSONArray jsonArray = new JSONArray();
        	
        	for (int i = 0; i < deckGroups.size(); i++)
        		jsonArray.put(deckGroups.get(i).toJson());
        		
            json.put(JSON_DECK_GROUPS, jsonArray);
        }
                 // Both foreign keys are written even when they are 0.
                 json.put(JSON_F_K__TOURNAMENT_PLAYER__ID,JsonHelper.format(fK_TournamentPlayer_Id)); 
        json.put(JSON_F_K__PROVIDER__ID,JsonHelper.format(fK_Provider_Id)); 
        if (deckName != null) json.put(JSON_DECK_NAME,JsonHelper.format(deckName));  
        json.put(JSON_ID,JsonHelper.format(id)); 
        
        
        return json;
    }
    
    /**
     * Converts the items in order with one toJson each. A null list or a null element throws
     * NullPointerException, and an empty list yields [].
     */
    @SuppressWarnings("ConstantConditions")
    public static JSONArray toJsonArray(List<TournamentDeckModel> items) throws JSONException
    {
    	JSONArray jsonArray = new JSONArray();
    	
    	for (int i = 0; i < items.size(); i++)
    		jsonArray.put(items.get(i).toJson());
    	
    	return jsonArray;
    }

    /**
     * Constructs one TournamentDeckModel per element in order. A non-object element throws
     * JSONException.
     */
    public static List<TournamentDeckModel> fromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<TournamentDeckModel> items = new ArrayList<TournamentDeckModel>();
	    
    	for (int i = 0; i < jsonArray.length(); i++)
    		items.add(new TournamentDeckModel(jsonArray.getJSONObject(i)));
    	
    	return items;
    }
	
	/**
	 * Parceling is delegated entirely to the base class, so this read and write pair stays in step
	 * only while neither side adds fields.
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
