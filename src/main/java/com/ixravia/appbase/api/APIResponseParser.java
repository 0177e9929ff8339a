package com.ixravia.appbase.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the payload of an API response into the caller's models.
 */
public interface APIResponseParser {

    Object fromJsonObject(JSONObject obj) throws JSONException;

    Object fromJsonArray(JSONArray array) throws JSONException;
}
