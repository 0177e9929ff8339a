/*
 * Fetches a user's sales credits with a GET request. The provider id and username go into the
 * query string and a bearer header carries the token. A non-empty JSON reply is wrapped with a
 * parser producing SalesCreditsModel objects. The base URL is a per-instance field with a built-in
 * default.
 */
package pt.ixvilix.cardscanner.apibilling.generated;

import com.ixravia.appbase.api.APIResponseParser;
import com.ixravia.appbase.api.APIResponseWrapper;
import com.ixravia.appbase.base.NRApiBase;
import com.ixravia.appbase.entity.NameValuePair;
import com.ixravia.appbase.helper.HttpHelper;
import com.ixravia.appbase.helper.StreamHelper;
import com.ixravia.appbase.helper.StringHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.SalesCreditsModel;

public abstract class SalesCreditsAPIGenerated extends NRApiBase {
	protected static final String API_BASE_URL = "http://billing-qa.example/";
	
	public static final String OPERATION_GET_USER_SALES_CREDITS =  "api/v1/salescredits";

	
	
	private String apiUrl = API_BASE_URL;
	
	@Override
	protected String getApiBaseUrl() {
		return apiUrl;
	}

	@Override
	protected void setApiBaseUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	} 
	
	public APIResponseWrapper getUserSalesCredits(String authToken,  String providerFriendlyId,  String username) throws IOException, JSONException {  
		String url = OPERATION_GET_USER_SALES_CREDITS;
		// query values are encoded so they cannot add or alter parameters
		String pPFriendlyId   = URLEncoder.encode(providerFriendlyId == null ? "" : providerFriendlyId, "UTF-8");
		// A null argument becomes an empty value rather than a missing key. So providerFriendlyId
		// "p" with a null username yields ?providerFriendlyId=p&username=.
		String pUsername   = URLEncoder.encode(username == null ? "" : username, "UTF-8");
		String query = "";
		// Form encoding turns spaces into +, so username "a b" is sent as username=a+b.
		query = query + "?" + "providerFriendlyId" + "=" + pPFriendlyId;
		query = query + "&" + "username" + "=" + pUsername;
		url = getApiBaseUrl() + url + query;
		
		
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		nameValuePairs.add(new NameValuePair("Authorization",  "Bearer "+ authToken));
		NameValuePair[] headers = nameValuePairs.toArray(new NameValuePair[nameValuePairs.size()]);
		
		HttpHelper.HttpResponse response = this.httpHelper.get( url, headers);  
		String responseBody = StreamHelper.inputStreamToString(response.stream, "UTF-8");
		APIResponseWrapper returnResult = new APIResponseWrapper();
		// An empty body leaves a wrapper with only the HTTP code. Any other text must parse as a
		// JSON object, or JSONException is thrown.
		if (!StringHelper.isNullOrEmpty(responseBody)) {  
				returnResult = new APIResponseWrapper(new JSONObject(responseBody), new APIResponseParser() {  
							   @Override
							   public Object fromJsonObject(JSONObject jsonObject) throws JSONException {							   							   							   							   
								   return new SalesCreditsModel(jsonObject);							   
							   }
							   
							   @Override
							   public Object fromJsonArray(JSONArray jsonArray) throws JSONException {							   							   							   							   
								   return SalesCreditsModel.fromJsonArray(jsonArray);
							   }
												   
							});							 
			}
			// The status code is recorded whether or not a body arrived.
			returnResult.setHttpCode(response.code);
		return returnResult; 
	}	
	
	
}
