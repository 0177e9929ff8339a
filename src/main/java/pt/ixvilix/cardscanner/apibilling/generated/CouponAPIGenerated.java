/*
 * Builds and sends a coupon redeem request against a base URL that starts at the built-in address
 * and can be replaced per instance. redeem fills the coupon code into the path template and adds a
 * bearer header. It then posts an empty body through the inherited HTTP helper and wraps the reply
 * with a parser that turns JSON into CouponModel objects.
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

import pt.ixvilix.cardscanner.apibilling.model.CouponModel;

public abstract class CouponAPIGenerated extends NRApiBase {
	protected static final String API_BASE_URL = "http://billing-qa.example/";
	
	public static final String OPERATION_CREATE = "api/v1/coupons";
	public static final String OPERATION_REDEEM = "api/v1/coupons/{couponCode}/redeem";
	public static final String OPERATION_GET_ALL = "api/v1/coupons";
	public static final String OPERATION_GET_BY_FRIENDLY_IDS = "api/v1/coupons/{friendlyId}";
	public static final String OPERATION_CREATE_ALL = "api/v1/coupons/all";
	public static final String OPERATION_UPDATE = "api/v1/coupons/{friendlyId}";
	public static final String OPERATION_UPDATE_ALL = "api/v1/coupons";
	public static final String OPERATION_UPDATE_FRIENDLY_ID = "api/v1/coupons/{friendlyId}/friendlyidto/{newFriendlyId}/version/{entityVersion}";
	public static final String OPERATION_UPDATE_ACTIVE_STATUS = "api/v1/coupons/{friendlyId}/activestatusto/{newStatus}/version/{entityVersion}";
	public static final String OPERATION_DELETE = "api/v1/coupons/{friendlyId}/version/{entityVersion}";

	
	
	/**
	 * A private instance field, so changing one API object's URL leaves others alone; requests
	 * read it through getApiBaseUrl.
	 */
	private String apiUrl = API_BASE_URL;
	
	@Override
	protected String getApiBaseUrl() {
		return apiUrl;
	}

	@Override
	protected void setApiBaseUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	} 
	
	/**
	 * Turns a value into one path segment. URLEncoder uses form encoding, so a space becomes + and
	 * is then rewritten as %20, while a literal + is already %2B; for example "AB 1+2" gives
	 * "AB%201%2B2".
	 */
	private static String encodePathSegment(String value) throws IOException {
		String encoded = URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		// URLEncoder leaves dots alone, so a whole value of . or .. would act as a directory step
		// in the path; it is sent as %2E or %2E%2E instead.
		if (encoded.equals(".") || encoded.equals("..")) {
			encoded = encoded.replace(".", "%2E");
		}
		return encoded;
	}
	
	public APIResponseWrapper redeem(String authToken,  String couponCode) throws IOException, JSONException { 
		APIResponseWrapper returnResult = new APIResponseWrapper();
		// A null couponCode makes URLEncoder throw NullPointerException before any request is
		// sent.
		String url = OPERATION_REDEEM.replace("{couponCode}", encodePathSegment(couponCode)); 
		url = getApiBaseUrl() + url + "?";
		
		
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		nameValuePairs.add(new NameValuePair("Authorization",  "Bearer "+ authToken));
		NameValuePair[] headers = nameValuePairs.toArray(new NameValuePair[nameValuePairs.size()]);
		
		// The code travels only in the path, so the POST carries no payload.
		String jsonBody = "";
		HttpHelper.HttpResponse response = this.httpHelper.post( url, jsonBody, headers);
		String responseBody = StreamHelper.inputStreamToString(response.stream, "UTF-8");
		// An empty reply leaves a wrapper holding just the HTTP code. A non-empty reply that is
		// not a JSON object makes the JSONObject constructor throw JSONException to the caller.
		if (!StringHelper.isNullOrEmpty(responseBody)) {  
			returnResult = new APIResponseWrapper(new JSONObject(responseBody), new APIResponseParser() {  
							   @Override
							   public Object fromJsonObject(JSONObject jsonObject) throws JSONException {							   							   							   							   
								   return new CouponModel(jsonObject);							   
							   }
							   
							   @Override
							   public Object fromJsonArray(JSONArray jsonArray) throws JSONException {							   							   							   							   
								   return CouponModel.fromJsonArray(jsonArray);
							   }
												   
							});							 
		}
		// The status code is set whether or not a body arrived.
		returnResult.setHttpCode(response.code);
		return returnResult;   
	}	
	
	
}
