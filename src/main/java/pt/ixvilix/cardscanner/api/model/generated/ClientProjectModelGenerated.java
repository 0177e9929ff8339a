/*
 * Converts a client project record between Java fields and a flat JSON object on top of ModelBase.
 * fromJson copies each scalar key only when it is present, so missing keys leave fields as they
 * were. toJson writes the scalars and also writes the two list fields as JSON arrays, which
 * fromJson does not read back. The static helpers apply toJson or the JSONObject constructor to
 * each element of a list or array. The Parcel methods only delegate to ModelBase.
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

import pt.ixvilix.cardscanner.api.model.ClientProjectModel;

public abstract class ClientProjectModelGenerated extends ModelBase {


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
    public ClientProjectModelGenerated() {
    }
    public ClientProjectModelGenerated(JSONObject json) throws JSONException {
        // Passes the object to the ModelBase constructor, and any JSONException it raises reaches
        // the caller unchanged.
        super(json);
    }

    public ClientProjectModelGenerated(Parcel in) {
        // Rebuilding from a Parcel is left to ModelBase, because readFromParcel below adds no
        // fields of this class.
        super(in);
    }


    /**
     * The base defaults run first, so setting enabled to true afterwards replaces any value
     * assigned there and a new model starts enabled.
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

    protected List<String> languages;
    /**
     * Sub-project ids that toJson writes as a JSON array under subProjects when the list is
     * non-null, while fromJson leaves this list unset.
     */
    protected List<Long> subProjects;
    protected long projectId;
    /**
     * A single string kept apart from the languages list; fromJson sets it from its own key, and
     * toJson writes it only when it is non-null.
     */
    protected String languages_DB;
    protected String defaultLanguage;
    protected String subProjectIds_DB;
    /**
     * Boxed so it can be null, matching parseNullableLong in fromJson; toJson leaves the key out
     * entirely when it is null.
     */
    protected Long fK_Client_Id;
    /**
     * Set to true by setDefaultValues and changed by fromJson only when the enabled key is
     * present.
     */
    protected boolean enabled;
    protected long id;
    protected String version;


    /**
     * Returns the stored reference rather than a copy, so a caller that edits the list changes
     * what toJson later writes.
     */
    public List<String> getLanguages() {
        return languages;
    }
    /**
     * Keeps the caller's list as given; null is allowed and makes toJson leave out the languages
     * key.
     */
    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }
   

    public List<Long> getSubProjects() {
        return subProjects;
    }
    public void setSubProjects(List<Long> subProjects) {
        this.subProjects = subProjects;
    }
   

    public long getProjectId() {
        return projectId;
    }
    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }
   

    public String getLanguages_DB() {
        return languages_DB;
    }
    public void setLanguages_DB(String languages_DB) {
        this.languages_DB = languages_DB;
    }
   

    public String getDefaultLanguage() {
        return defaultLanguage;
    }
    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }
   

    public String getSubProjectIds_DB() {
        return subProjectIds_DB;
    }
    public void setSubProjectIds_DB(String subProjectIds_DB) {
        this.subProjectIds_DB = subProjectIds_DB;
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
    protected final static String JSON_LANGUAGES = "languages";
    protected final static String JSON_SUB_PROJECTS = "subProjects";
    protected final static String JSON_PROJECT_ID = "projectId";
    protected final static String JSON_LANGUAGES__DB = "languages_DB";
    protected final static String JSON_DEFAULT_LANGUAGE = "defaultLanguage";
    protected final static String JSON_SUB_PROJECT_IDS__DB = "subProjectIds_DB";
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
    	
		// List fields are not read from JSON
		if(JsonHelper.hasKey(json, JSON_LANGUAGES)) {
		}

		if(JsonHelper.hasKey(json, JSON_SUB_PROJECTS)) {
		}

		// Each block changes its field only when the key exists, so an object such as {"id":7}
		// sets id to 7 and leaves projectId, version and the rest as they were.
		if(JsonHelper.hasKey(json, JSON_PROJECT_ID)) {
           this.setProjectId(JsonHelper.parseLong(json, JSON_PROJECT_ID));
		}

		if(JsonHelper.hasKey(json, JSON_LANGUAGES__DB)) {
           this.setLanguages_DB(JsonHelper.parseString(json, JSON_LANGUAGES__DB));
		}

		if(JsonHelper.hasKey(json, JSON_DEFAULT_LANGUAGE)) {
           this.setDefaultLanguage(JsonHelper.parseString(json, JSON_DEFAULT_LANGUAGE));
		}

		if(JsonHelper.hasKey(json, JSON_SUB_PROJECT_IDS__DB)) {
           this.setSubProjectIds_DB(JsonHelper.parseString(json, JSON_SUB_PROJECT_IDS__DB));
		}

		if(JsonHelper.hasKey(json, JSON_F_K__CLIENT__ID)) {
           // The nullable parse pairs with the boxed Long field, so a JSON value that parses to
           // null is kept as null instead of being forced to a number.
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
        // Builds a fresh object on every call, so repeated calls share nothing.
        JSONObject json = new JSONObject();

		// A null list leaves the key out, and an empty list gives []; for example, languages
		// ["pt","en"] becomes "languages":["pt","en"] in the same order.
		if(this.getLanguages() != null) {
            JSONArray languagesJSONArray = new JSONArray();
			for(int i = 0; i < getLanguages().size(); i++) {
                languagesJSONArray.put(getLanguages().get(i));
            }
            json.put(JSON_LANGUAGES, languagesJSONArray);
		}

		if(this.getSubProjects() != null) {
            JSONArray subProjectsJSONArray = new JSONArray();
			for(int i = 0; i < getSubProjects().size(); i++) {
                subProjectsJSONArray.put(getSubProjects().get(i));
            }
            json.put(JSON_SUB_PROJECTS, subProjectsJSONArray);
		}
        // Primitive fields are always written; a projectId that was never assigned goes out as the
        // long default of 0.
        json.put(JSON_PROJECT_ID, JsonHelper.format(this.getProjectId()));
		if(this.getLanguages_DB() != null)
            json.put(JSON_LANGUAGES__DB, JsonHelper.format(this.getLanguages_DB()));
        // defaultLanguage and version have no null check, unlike languages_DB, so how a null
        // appears is decided by JsonHelper.format.
        json.put(JSON_DEFAULT_LANGUAGE, JsonHelper.format(this.getDefaultLanguage()));
		if(this.getSubProjectIds_DB() != null)
            json.put(JSON_SUB_PROJECT_IDS__DB, JsonHelper.format(this.getSubProjectIds_DB()));
		// longValue is reached only after the null check, which keeps the unboxing from throwing.
		if(this.getFK_Client_Id() != null)
            json.put(JSON_F_K__CLIENT__ID, JsonHelper.format(this.getFK_Client_Id().longValue()));
        json.put(JSON_ENABLED, JsonHelper.format(this.getEnabled()));
        json.put(JSON_ID, JsonHelper.format(this.getId()));
        json.put(JSON_VERSION, JsonHelper.format(this.getVersion()));

        return json;
    }

    /**
     * Calls toJson on each element in list order; an empty list gives an empty array, and a null
     * list or null element throws NullPointerException.
     */
    public static JSONArray toJsonArray(List<ClientProjectModel> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i).toJson());
        }
        return jsonArray;
    }
    /**
     * getJSONObject throws JSONException when an element is not an object, and that ends the whole
     * call without returning a partial list.
     */
    public static List<ClientProjectModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<ClientProjectModel> list = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++) {
            list.add(new ClientProjectModel(jsonArray.getJSONObject(i)));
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
        // Writes no field declared in this class, so what the parcel holds is decided entirely by
        // ModelBase.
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
        // Mirrors writeToParcel by only delegating, which keeps reads and writes in the same
        // order.
        super.readFromParcel(in);
    }

}
