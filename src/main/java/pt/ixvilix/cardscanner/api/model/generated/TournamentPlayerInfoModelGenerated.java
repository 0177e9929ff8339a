/*
 * Pairs a tournament with a player and a computed text, nesting the JSON forms of TournamentModel
 * and TournamentPlayerModel inside one object. fromJson builds each nested model from its
 * sub-object only when the key is present, and toJson writes them back through their own toJson.
 * The list helpers apply the same conversion to each element in order.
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

import pt.ixvilix.cardscanner.api.model.TournamentModel;
import pt.ixvilix.cardscanner.api.model.TournamentPlayerInfoModel;
import pt.ixvilix.cardscanner.api.model.TournamentPlayerModel;

/** 
 * Generated! 
 */ 
public abstract class TournamentPlayerInfoModelGenerated extends ModelBase {
 
            protected static final String JSON_TOURNAMENT = "tournament";
         /**
          * Parsed through the TournamentModel JSON constructor, so that model's own key rules and
          * activeStatus handling apply inside this object.
          */
         protected TournamentModel tournament;
            
                protected static final String JSON_PLAYER = "player";
         protected TournamentPlayerModel player;
            
        protected static final String JSON_COMPUTED_INFO = "computedInfo";
         protected String computedInfo;
   
  
    public TournamentPlayerInfoModelGenerated(JSONObject json) throws JSONException { 
        super(json); 
    }
     
    public TournamentPlayerInfoModelGenerated(Parcel parcel) {
    	super(parcel);
    }
    
    public TournamentPlayerInfoModelGenerated() {
        super();
    }

     
 @Override 
	protected void setDefaultValues()
	{
	    super.setDefaultValues();
	}
	
	                    
		public TournamentModel getTournament(){return tournament;}
		public void setTournament(TournamentModel value){tournament = value;}
	    		   		
		public TournamentPlayerModel getPlayer(){return player;}
		public void setPlayer(TournamentPlayerModel value){player = value;}
	    										   				   	public String getComputedInfo(){return computedInfo;}
		public void setComputedInfo(String __value){computedInfo = __value;}
   			
	
	@Override
	public void fromJson(JSONObject json) throws JSONException
    {
        // A key that is present but holds a non-object value makes getJSONObject throw
        // JSONException. If the player key then fails, the tournament set just before it stays
        // set.
        if (JsonHelper.hasKey(json, JSON_TOURNAMENT)) setTournament(new TournamentModel(json.getJSONObject(JSON_TOURNAMENT)));
        if (JsonHelper.hasKey(json, JSON_PLAYER)) setPlayer(new TournamentPlayerModel(json.getJSONObject(JSON_PLAYER)));
        // Read like any optional string: an absent key leaves the current value unchanged.
        if (JsonHelper.hasKey(json, JSON_COMPUTED_INFO)) setComputedInfo(JsonHelper.parseString(json, JSON_COMPUTED_INFO)); 
    }
    
    /**
     * Tournament and player are serialised through their own toJson, so their key names and rules
     * apply inside the nested objects. Either is left out when null.
     */
    @Override
    public JSONObject toJson() throws JSONException
    {
    	JSONObject json = new JSONObject();
    	                        if (tournament != null) json.put(JSON_TOURNAMENT, tournament.toJson());
                         if (player != null) json.put(JSON_PLAYER, player.toJson());
                         // Written without a null check, unlike the nested models above, so the
                         // key appears even when computedInfo is null.
                         json.put(JSON_COMPUTED_INFO,JsonHelper.format(computedInfo));  
        
        return json;
    }
    
    /**
     * Serialises each item in list order. A null list or a null element throws
     * NullPointerException, and an empty list gives an empty array.
     */
    @SuppressWarnings("ConstantConditions")
    public static JSONArray toJsonArray(List<TournamentPlayerInfoModel> items) throws JSONException
    {
    	JSONArray jsonArray = new JSONArray();
    	
    	for (int i = 0; i < items.size(); i++)
    		jsonArray.put(items.get(i).toJson());
    	
    	return jsonArray;
    }

    /**
     * Builds one TournamentPlayerInfoModel per element in order. A non-object element throws
     * JSONException.
     */
    public static List<TournamentPlayerInfoModel> fromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<TournamentPlayerInfoModel> items = new ArrayList<TournamentPlayerInfoModel>();
	    
    	for (int i = 0; i < jsonArray.length(); i++)
    		items.add(new TournamentPlayerInfoModel(jsonArray.getJSONObject(i)));
    	
    	return items;
    }
	
	/**
	 * Parceling is left entirely to the base class, so the write and read sides must change
	 * together.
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
