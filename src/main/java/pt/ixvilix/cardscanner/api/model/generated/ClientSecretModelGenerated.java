/*
 * Converts a client secret record between Java fields and a flat JSON object on top of ModelBase.
 * fromJson sets each field only when its key is present, including a Date read through
 * JsonHelper.parseDate. toJson always writes value, description, enabled, id and version, and
 * leaves out type, expiration and the client id when they are null. The static helpers convert
 * whole lists element by element, and the Parcel methods only delegate to ModelBase.
 */
package pt.ixvilix.cardscanner.api.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.ClientSecretModel;

public abstract class ClientSecretModelGenerated extends ModelBase {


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
    public ClientSecretModelGenerated() {
    }
    public ClientSecretModelGenerated(JSONObject json) throws JSONException {
        // Hands the object to the ModelBase constructor and lets its JSONException propagate to
        // the caller.
        super(json);
    }

    public ClientSecretModelGenerated(Parcel in) {
        // Restoring from a Parcel is left to ModelBase, because this class reads no fields of its
        // own from the parcel.
        super(in);
    }


    /**
     * Base defaults are applied first, so enabled ends up true regardless of what the base
     * assigned.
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

    protected String value;
    /**
     * Optional in output, because toJson writes the type key only when this field is non-null.
     */
    protected String type;
    protected String description;
    /**
     * Read through parseDate and written only when non-null, so the text form on both sides is set
     * by JsonHelper.
     */
    protected Date expiration;
    /**
     * Boxed so it can be null, matching parseNullableLong in fromJson; toJson leaves the key out
     * when it is null.
     */
    protected Long fK_Client_Id;
    protected boolean enabled;
    protected long id;
    protected String version;


    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
   

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
   

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
   

    /**
     * Returns the stored Date itself, and since java.util.Date is mutable, a caller that changes
     * it changes this model.
     */
    public Date getExpiration() {
        return expiration;
    }
    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }
   

    public Long getFK_Client_Id() {
        return fK_Client_Id;
    }
    public void setFK_Client_Id(Long fK_Client_Id) {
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
    protected final static String JSON_VALUE = "value";
    protected final static String JSON_TYPE = "type";
    protected final static String JSON_DESCRIPTION = "description";
    protected final static String JSON_EXPIRATION = "expiration";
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
    	
		// Every block below changes its field only when the key is present, so for {"type":"x"}
		// only type changes and value, expiration and the rest keep their current contents.
		if(JsonHelper.hasKey(json, JSON_VALUE)) {
           this.setValue(JsonHelper.parseString(json, JSON_VALUE));
		}

		if(JsonHelper.hasKey(json, JSON_TYPE)) {
           this.setType(JsonHelper.parseString(json, JSON_TYPE));
		}

		if(JsonHelper.hasKey(json, JSON_DESCRIPTION)) {
           this.setDescription(JsonHelper.parseString(json, JSON_DESCRIPTION));
		}

		if(JsonHelper.hasKey(json, JSON_EXPIRATION)) {
           this.setExpiration(JsonHelper.parseDate(json, JSON_EXPIRATION));
		}

		if(JsonHelper.hasKey(json, JSON_F_K__CLIENT__ID)) {
           // The nullable parse lets a JSON value that parses to null clear the client id instead
           // of forcing a number.
           this.setFK_Client_Id(JsonHelper.parseNullableLong(json, JSON_F_K__CLIENT__ID));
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
        // A new object is built on every call, so no JSON state is kept between calls.
        JSONObject json = new JSONObject();

        // value and description are written even when null; for a model with only value set, the
        // output holds value, description, enabled, id and version, with no type, expiration or
        // fK_Client_Id key.
        json.put(JSON_VALUE, JsonHelper.format(this.getValue()));
		if(this.getType() != null)
            json.put(JSON_TYPE, JsonHelper.format(this.getType()));
        json.put(JSON_DESCRIPTION, JsonHelper.format(this.getDescription()));
		if(this.getExpiration() != null)
            json.put(JSON_EXPIRATION, JsonHelper.format(this.getExpiration()));
		// The null check comes before longValue so that unboxing a missing id cannot throw.
		if(this.getFK_Client_Id() != null)
            json.put(JSON_F_K__CLIENT__ID, JsonHelper.format(this.getFK_Client_Id().longValue()));
        json.put(JSON_ENABLED, JsonHelper.format(this.getEnabled()));
        json.put(JSON_ID, JsonHelper.format(this.getId()));
        json.put(JSON_VERSION, JsonHelper.format(this.getVersion()));

        return json;
    }

    /**
     * Keeps list order, one object per element; an empty list gives an empty array, and a null
     * list throws NullPointerException at size().
     */
    public static JSONArray toJsonArray(List<ClientSecretModel> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i).toJson());
        }
        return jsonArray;
    }
    /**
     * Every element must be a JSON object, because getJSONObject throws JSONException otherwise
     * and no partial list is returned.
     */
    public static List<ClientSecretModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<ClientSecretModel> list = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++) {
            list.add(new ClientSecretModel(jsonArray.getJSONObject(i)));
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
        // No field of this class is written here, so the parcel contents come only from ModelBase.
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
        // Only delegates, matching writeToParcel so that reads and writes stay in step.
        super.readFromParcel(in);
    }

}
