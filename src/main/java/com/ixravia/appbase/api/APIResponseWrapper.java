package com.ixravia.appbase.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An API response: the HTTP code, the ETag and the payload. The servers answer with an
 * envelope object whose "data" member holds the payload (an object, an array or a value) and
 * whose "message" tells what went wrong; a body without "data" is the payload itself.
 */
public class APIResponseWrapper {

    private static final String JSON_DATA = "data";
    private static final String JSON_MESSAGE = "message";

    private int httpCode;
    private String etag;
    private Object data;
    private String message;

    public APIResponseWrapper() {
    }

    public APIResponseWrapper(JSONObject json, APIResponseParser parser) throws JSONException {
        if (json.has(JSON_MESSAGE) && !json.isNull(JSON_MESSAGE)) {
            message = json.getString(JSON_MESSAGE);
        }
        if (!json.has(JSON_DATA)) {
            data = parser.fromJsonObject(json);
            return;
        }
        Object payload = json.get(JSON_DATA);
        if (payload instanceof JSONArray) {
            data = parser.fromJsonArray((JSONArray) payload);
        } else if (payload instanceof JSONObject) {
            data = parser.fromJsonObject((JSONObject) payload);
        } else if (payload != JSONObject.NULL) {
            data = payload;
        }
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }
}
