/*
 * Models a tournament and converts it to and from JSON. It holds the venue and organizer as nested
 * models, two dates, a visibility flag, judges text, foreign keys, an active status and naming
 * fields. fromJson sets each field only when its key is present: dates go through
 * JsonHelper.parseDate, and the status is turned from an int through ActiveStatus.fromValue.
 * toJson reverses this with JsonHelper.format and getIntValue. setDefaultValues gives activeStatus
 * the value Inactive, and toJson reads that status without a null check, so it needs the field to
 * be non-null. The list helpers map each element through the same single-object conversion in
 * order.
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

import pt.ixvilix.cardscanner.api.model.OrganizerModel;
import pt.ixvilix.cardscanner.api.model.TournamentModel;
import pt.ixvilix.cardscanner.api.model.VenueModel;

/** 
 * Generated! 
 */ 
public abstract class TournamentModelGenerated extends ModelBase {
 
            protected static final String JSON_VENUE = "venue";
         protected VenueModel venue;
            
                protected static final String JSON_ORGANIZER = "organizer";
         protected OrganizerModel organizer;
            
        protected static final String JSON_TOURNAMENT_DATE = "tournamentDate";
         /**
          * Kept as a java.util.Date. Its text form on the wire is whatever JsonHelper.parseDate
          * and format agree on, so the two must change together.
          */
         protected Date tournamentDate;
        protected static final String JSON_DECK_SUBMISSION_LIMIT_DATE = "deckSubmissionLimitDate";
         protected Date deckSubmissionLimitDate;
        protected static final String JSON_IS_PUBLIC = "isPublic";
         /**
          * A primitive boolean, so it is false until set and is always emitted.
          */
         protected boolean isPublic;
        protected static final String JSON_JUDGES = "judges";
         protected String judges;
        protected static final String JSON_F_K__VENUE__ID = "fK_Venue_Id";
         protected long fK_Venue_Id;
        protected static final String JSON_F_K__ORGANIZER__ID = "fK_Organizer_Id";
         protected long fK_Organizer_Id;
        protected static final String JSON_ID = "id";
         protected long id;
        protected static final String JSON_ACTIVE_STATUS = "activeStatus";
         /**
          * Carried on the wire as an int. toJson dereferences it, so setting it to null makes
          * toJson throw NullPointerException.
          */
         protected ActiveStatus activeStatus;
        protected static final String JSON_FRIENDLY_ID = "friendlyId";
         protected String friendlyId;
        protected static final String JSON_NAME = "name";
         protected String name;
        protected static final String JSON_DESCRIPTION = "description";
         protected String description;
       protected static final String JSON_VERSION = "version";
         /**
          * Unlike the other strings, toJson writes this key even when the value is null.
          */
         protected String version;
   
  
    public TournamentModelGenerated(JSONObject json) throws JSONException { 
        super(json); 
    }
     
    public TournamentModelGenerated(Parcel parcel) {
    	super(parcel);
    }
    
    public TournamentModelGenerated() {
        super();
    }

     
 @Override 
	protected void setDefaultValues()
	{
	    super.setDefaultValues();
	     
        // toJson's getIntValue call relies on this default for a model whose status was never set
        // or parsed.
        setActiveStatus (ActiveStatus.Inactive);
    	}
	
	                    
		public VenueModel getVenue(){return venue;}
		public void setVenue(VenueModel value){venue = value;}
	    		   		
		public OrganizerModel getOrganizer(){return organizer;}
		public void setOrganizer(OrganizerModel value){organizer = value;}
	    										   				   	public Date getTournamentDate(){return tournamentDate;}
		public void setTournamentDate(Date __value){tournamentDate = __value;}
   			   				   	public Date getDeckSubmissionLimitDate(){return deckSubmissionLimitDate;}
		public void setDeckSubmissionLimitDate(Date __value){deckSubmissionLimitDate = __value;}
   			   				   	public boolean getIsPublic(){return isPublic;}
		public void setIsPublic(boolean __value){isPublic = __value;}
   			   				   	public String getJudges(){return judges;}
		public void setJudges(String __value){judges = __value;}
   			   				   	public long getFK_Venue_Id(){return fK_Venue_Id;}
		public void setFK_Venue_Id(long __value){fK_Venue_Id = __value;}
   			   				   	public long getFK_Organizer_Id(){return fK_Organizer_Id;}
		public void setFK_Organizer_Id(long __value){fK_Organizer_Id = __value;}
   			   				   	public long getId(){return id;}
		public void setId(long __value){id = __value;}
   			   				   	public ActiveStatus getActiveStatus(){return activeStatus;}
		public void setActiveStatus(ActiveStatus __value){activeStatus = __value;}
   			   				   	public String getFriendlyId(){return friendlyId;}
		public void setFriendlyId(String __value){friendlyId = __value;}
   			   				   	public String getName(){return name;}
		public void setName(String __value){name = __value;}
   			   				   	public String getDescription(){return description;}
		public void setDescription(String __value){description = __value;}
   			   			          			   	public String getVersion() {return version;}
			   	public void setVersion(String __value) {version = __value;}
			
	
	@Override
	public void fromJson(JSONObject json) throws JSONException
    {
        // Nested models are built from their sub-objects. A present key whose value is not an
        // object makes getJSONObject throw JSONException.
        if (JsonHelper.hasKey(json, JSON_VENUE)) setVenue(new VenueModel(json.getJSONObject(JSON_VENUE)));
        if (JsonHelper.hasKey(json, JSON_ORGANIZER)) setOrganizer(new OrganizerModel(json.getJSONObject(JSON_ORGANIZER)));
        // Dates are parsed only when the key exists, so a missing date keeps the earlier value,
        // which may be null.
        if (JsonHelper.hasKey(json, JSON_TOURNAMENT_DATE)) setTournamentDate(JsonHelper.parseDate(json, JSON_TOURNAMENT_DATE)); 
        if (JsonHelper.hasKey(json, JSON_DECK_SUBMISSION_LIMIT_DATE)) setDeckSubmissionLimitDate(JsonHelper.parseDate(json, JSON_DECK_SUBMISSION_LIMIT_DATE)); 
        if (JsonHelper.hasKey(json, JSON_IS_PUBLIC)) setIsPublic(JsonHelper.parseBoolean(json, JSON_IS_PUBLIC)); 
        if (JsonHelper.hasKey(json, JSON_JUDGES)) setJudges(JsonHelper.parseString(json, JSON_JUDGES)); 
        if (JsonHelper.hasKey(json, JSON_F_K__VENUE__ID)) setFK_Venue_Id(JsonHelper.parseLong(json, JSON_F_K__VENUE__ID)); 
        if (JsonHelper.hasKey(json, JSON_F_K__ORGANIZER__ID)) setFK_Organizer_Id(JsonHelper.parseLong(json, JSON_F_K__ORGANIZER__ID)); 
        if (JsonHelper.hasKey(json, JSON_ID)) setId(JsonHelper.parseLong(json, JSON_ID)); 
        // The int is mapped back to an enum constant through ActiveStatus.fromValue, while toJson
        // writes getIntValue. The two mappings must stay inverse, so a status written as its int
        // reads back as the same constant.
        if (JsonHelper.hasKey(json, JSON_ACTIVE_STATUS)) setActiveStatus (ActiveStatus.fromValue(JsonHelper.parseInt(json, JSON_ACTIVE_STATUS)));   
        if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID)); 
        if (JsonHelper.hasKey(json, JSON_NAME)) setName(JsonHelper.parseString(json, JSON_NAME)); 
        if (JsonHelper.hasKey(json, JSON_DESCRIPTION)) setDescription(JsonHelper.parseString(json, JSON_DESCRIPTION)); 
        if (JsonHelper.hasKey(json, JSON_VERSION)) setVersion( JsonHelper.parseString(json, JSON_VERSION)); 
    }
    
    @Override
    public JSONObject toJson() throws JSONException
    {
    	JSONObject json = new JSONObject();
    	                        if (venue != null) json.put(JSON_VENUE, venue.toJson());
                        if (organizer != null) json.put(JSON_ORGANIZER, organizer.toJson());
                 // A null date leaves its key out entirely rather than writing an empty value.
                 if (tournamentDate != null) json.put(JSON_TOURNAMENT_DATE,JsonHelper.format(tournamentDate));
                if (deckSubmissionLimitDate != null) json.put(JSON_DECK_SUBMISSION_LIMIT_DATE,JsonHelper.format(deckSubmissionLimitDate));
                 // isPublic, the three ids and activeStatus are always written, so the output
                 // carries them even for a blank model.
                 json.put(JSON_IS_PUBLIC,JsonHelper.format(isPublic)); 
        if (judges != null) json.put(JSON_JUDGES,JsonHelper.format(judges));  
        json.put(JSON_F_K__VENUE__ID,JsonHelper.format(fK_Venue_Id)); 
        json.put(JSON_F_K__ORGANIZER__ID,JsonHelper.format(fK_Organizer_Id)); 
        json.put(JSON_ID,JsonHelper.format(id)); 
        // Requires a non-null activeStatus. With the Inactive default that holds unless a caller
        // sets null.
        json.put(JSON_ACTIVE_STATUS,JsonHelper.format(activeStatus.getIntValue()));  
        if (friendlyId != null) json.put(JSON_FRIENDLY_ID,JsonHelper.format(friendlyId));  
        if (name != null) json.put(JSON_NAME,JsonHelper.format(name));  
        if (description != null) json.put(JSON_DESCRIPTION,JsonHelper.format(description));  
        // Written without a null check, so JsonHelper.format receives null when no version was
        // set.
        json.put(JSON_VERSION,JsonHelper.format(version)); 
        
        return json;
    }
    
    /**
     * Serialises the items in order. A null list or a null element throws NullPointerException.
     */
    @SuppressWarnings("ConstantConditions")
    public static JSONArray toJsonArray(List<TournamentModel> items) throws JSONException
    {
    	JSONArray jsonArray = new JSONArray();
    	
    	for (int i = 0; i < items.size(); i++)
    		jsonArray.put(items.get(i).toJson());
    	
    	return jsonArray;
    }

    /**
     * Creates one TournamentModel per element in order. A non-object element throws JSONException,
     * and no list is returned.
     */
    public static List<TournamentModel> fromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<TournamentModel> items = new ArrayList<TournamentModel>();
	    
    	for (int i = 0; i < jsonArray.length(); i++)
    		items.add(new TournamentModel(jsonArray.getJSONObject(i)));
    	
    	return items;
    }
	
	/**
	 * Parceling is delegated wholly to the base class. The write and read overrides must be kept
	 * symmetric.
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
