package pt.ixvilix.cardscanner.api.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.ClientRedirectUriModel;

/**
 * Base for client redirect URI models: one redirect URI string tied to one client through
 * fK_Client_Id.
 */
public abstract class ClientRedirectUriModelGenerated extends ModelBase {


    /*
    *									 __  __
    *			   			  /\    	    \ \/ /
    *			   			 /  \    	 ___\  / 
    *			     		/ /\ \  	/  _  \/   
    *			    		\/  \/ 		 \____/
    *			METHODS
    */
    /**
     * Default constructor, it should be called by all the classes that extend
     * this base class, to create a instance for a database Model
     */
    public ClientRedirectUriModelGenerated() {
    }
    /**
     * Builds the model from a service JSON object. Parsing is left to the base class, and a
     * malformed object surfaces as JSONException.
     */
    public ClientRedirectUriModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public ClientRedirectUriModelGenerated(Parcel in) {
        super(in);
    }


    /**
     * The base defaults run first, so enabled is always true once this returns.
     */
    @Override
    /**
     * Overridden method so we can set default values to the new Form Model
     */
    protected void setDefaultValues ( ) {
        super.setDefaultValues();
        setEnabled(true);
    }


     /*
    *									 __   __  
    *			   			  /\    	    \ \ / /  
    *			   			 /  \    	 ___\   /   
    *			     		/ /\ \  	/  _   \   
    *			    		\/  \/ 		 \____ \  
    *			GETTERS AND SETTERS
    */

    protected String redirectUri;
    /**
     * Primitive long, so an unset client id reads 0 and is still written to JSON as 0.
     */
    protected long fK_Client_Id;
    protected boolean enabled;
    protected long id;
    protected String version;


    public String getRedirectUri() {
        return redirectUri;
    }
    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }
   

    public long getFK_Client_Id() {
        return fK_Client_Id;
    }
    public void setFK_Client_Id(long fK_Client_Id) {
        this.fK_Client_Id = fK_Client_Id;
    }
    

    /**
    * Variable that is used to indicate the current status of the Model 
    */
    public boolean getEnabled ( ) {
        return enabled;
    }
    public void setEnabled ( boolean enabled ) {
        this.enabled = enabled;
    }


    /**
    * Variable that is being used to identify id field 
    */
    public long getId ( ) {
        return id;
    }
    public void setId ( long id ) {
        this.id = id;
    }


    /**
    * Variable that is being used to identify version field 
    */
    public String getVersion ( ) {
        return version;
    }
    public void setVersion ( String version ) {
        this.version = version;
    }
   


    /*
    *													  __   _____
    *			   			  /\    	    			  \ \ / / __|
    *			   		 	 /  \    	    			   \ \| \__
    *			     		/ /\ \  	    			/\_   _/__/
    *			    		\/  \/ 		    			  |_|
    *						 PARSERS TO JSON
    */


    /**
     * Const defined for service parsing
     */
    protected final static String JSON_REDIRECT_URI = "redirectUri";
    protected final static String JSON_F_K__CLIENT__ID = "fK_Client_Id";
    protected final static String JSON_ENABLED = "enabled";
    protected final static String JSON_ID = "id";
    protected final static String JSON_VERSION = "version";
   

    /**
     * Method used to fill this model from a JSON object (considering just the first level 
     * of information of the related object)
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {
    	
		// Every key is optional. A missing key leaves the field unchanged, so values set before
		// parsing survive.
		if(JsonHelper.hasKey(json, JSON_REDIRECT_URI)) {
           this.setRedirectUri(JsonHelper.parseString(json, JSON_REDIRECT_URI));
		}

		if(JsonHelper.hasKey(json, JSON_F_K__CLIENT__ID)) {
           this.setFK_Client_Id(JsonHelper.parseLong(json, JSON_F_K__CLIENT__ID));
		}

		if(JsonHelper.hasKey(json, JSON_ENABLED)) {
           this.setEnabled(JsonHelper.parseBoolean(json, JSON_ENABLED));
		}

		if(JsonHelper.hasKey(json, JSON_ID)) {
           this.setId(JsonHelper.parseLong(json, JSON_ID));
		}

		if(JsonHelper.hasKey(json, JSON_VERSION)) {
           this.setVersion(JsonHelper.parseString(json, JSON_VERSION));
		}
	}

    /**
     * Method used to fill a JSONObject for this model
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // All fields are put without a null check, including redirectUri and version.
        json.put(JSON_REDIRECT_URI, JsonHelper.format(this.getRedirectUri()));
        json.put(JSON_F_K__CLIENT__ID, JsonHelper.format(this.getFK_Client_Id()));
        json.put(JSON_ENABLED, JsonHelper.format(this.getEnabled()));
        json.put(JSON_ID, JsonHelper.format(this.getId()));
        json.put(JSON_VERSION, JsonHelper.format(this.getVersion()));

        return json;
    }

    /**
     * One JSON object per element, in list order. An empty list gives an empty array; a null list
     * or null element throws NullPointerException.
     */
    public static JSONArray toJsonArray(List<ClientRedirectUriModel> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i).toJson());
        }
        return jsonArray;
    }
    /**
     * Each element must be a JSON object, or getJSONObject throws JSONException and no partial
     * list is returned.
     */
    public static List<ClientRedirectUriModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<ClientRedirectUriModel> list = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++) {
            list.add(new ClientRedirectUriModel(jsonArray.getJSONObject(i)));
        }
        return list;
    }
        /*
    *																 ____
    *			   			  /\    	    						|  _ \
    *			   		 	 /  \    			  ___   __ _	 | |_) |
    *			     		/ /\ \  		 / __| / _` |	 |  __/
    *			    		\/  \/ 		_	 \__ \| (_| |_ _| |
    *						   		   (_)    |___/ \__,_(_|_|
    *						           SAVING MODEL TO ANDROID PARCEL
    */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only base class state is written; redirectUri and the other fields here are not added by
        // this override.
        super.writeToParcel(out, flags);
    }
    /*
    *										  ___
    *			   			  /\    	    |  _ \ ___  __ _
    *			   		 	 /  \    	     | |_) / _ \/ _` |
    *			     		/ /\ \  		  |  _ <  __/ (_| |
    *			    		\/  \/ 		   _  |_\_\___|\__,_|
    *						   		      (_)
    *						 GETTING MODEL FROM ANDROID PARCEL
    */
    @Override
    public void readFromParcel(Parcel in) {
        // Must mirror writeToParcel exactly; both defer wholly to the base class.
        super.readFromParcel(in);
    }

}
