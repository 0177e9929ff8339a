package com.ixravia.appbase.base;

import com.ixravia.appbase.helper.HttpHelper;

/**
 * Base of the API clients: each knows its base URL and calls through the shared HttpHelper.
 */
public abstract class NRApiBase {

    protected HttpHelper httpHelper = HttpHelper.getInstance();

    protected abstract String getApiBaseUrl();

    protected abstract void setApiBaseUrl(String url);
}
