/*
 * Every call goes through request, which sets the headers, then body for POST and PUT, then
 * execute, which runs the call synchronously on the calling thread and copies the code, ETag and
 * body stream into an HttpResponse. One lazily created instance is shared, and setOkHttpClient
 * swaps the client for all its callers. The caller owns the returned stream and must read and
 * close it, as StreamHelper.inputStreamToString does.
 */
package com.ixravia.appbase.helper;

import com.ixravia.appbase.entity.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls over one OkHttp client. Error codes do not throw: the response carries
 * the code and the body stream whatever the code.
 */
public class HttpHelper {

    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String CONTENT_TYPE = "Content-Type";

    /**
     * Created on the first getInstance; the method is synchronized so two threads cannot each
     * create one.
     */
    private static HttpHelper instance;

    /**
     * Replaced by setOkHttpClient; calls made after that use the new client.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public HttpResponse get(String url, NameValuePair... headers) throws IOException {
        return get(url, null, headers);
    }

    /**
     * GET with optional query parameters, added to the URL encoded.
     */
    public HttpResponse get(String url, List<NameValuePair> queryParams, NameValuePair... headers) throws IOException {
        // A null or empty list leaves the URL untouched. Otherwise HttpUrl.get parses it and
        // throws IllegalArgumentException on a malformed URL, and each parameter is appended after
        // any query already present, so "q" with "a b" adds q=a%20b.
        if (queryParams != null && !queryParams.isEmpty()) {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (NameValuePair param : queryParams) {
                builder.addQueryParameter(param.getName(), param.getValue());
            }
            url = builder.build().toString();
        }
        return execute(request(url, headers).get());
    }

    public HttpResponse post(String url, String body, NameValuePair... headers) throws IOException {
        return execute(request(url, headers).post(body(body, headers)));
    }

    public HttpResponse put(String url, String body, NameValuePair... headers) throws IOException {
        return execute(request(url, headers).put(body(body, headers)));
    }

    public HttpResponse delete(String url, NameValuePair... headers) throws IOException {
        return execute(request(url, headers).delete());
    }

    private Request.Builder request(String url, NameValuePair[] headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (NameValuePair header : headers) {
                // OkHttp refuses null header values
                if (header != null && header.getName() != null && header.getValue() != null) {
                    // header replaces an earlier value of the same name, so when a name repeats,
                    // the last value wins.
                    builder.header(header.getName(), header.getValue());
                }
            }
        }
        return builder;
    }

    /**
     * The content type defaults to JSON; a Content-Type header overrides it (the last one wins),
     * as with the form type AuthenticationApi sends. A null body is sent as an empty one.
     */
    private RequestBody body(String body, NameValuePair[] headers) {
        String type = JSON_TYPE;
        if (headers != null) {
            for (NameValuePair header : headers) {
                if (header != null && CONTENT_TYPE.equalsIgnoreCase(header.getName()) && header.getValue() != null) {
                    type = header.getValue();
                }
            }
        }
        return RequestBody.create(MediaType.parse(type), body == null ? "" : body);
    }

    private HttpResponse execute(Request.Builder builder) throws IOException {
        // Throws IOException only on a transport failure; an HTTP error code comes back as a
        // normal result.
        Response response = okHttpClient.newCall(builder.build()).execute();
        HttpResponse result = new HttpResponse();
        result.code = response.code();
        result.etag = response.header("ETag");
        // With no body, the stream is null; StreamHelper turns a null stream into "".
        result.stream = response.body() != null ? response.body().byteStream() : null;
        return result;
    }

    /**
     * What a call gives back: the status code, the ETag header and the body stream.
     */
    public static class HttpResponse {
        /**
         * Public, mutable fields filled in by execute.
         */
        public InputStream stream;
        public int code;
        public String etag;
    }
}
