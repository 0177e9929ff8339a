/*
 * Lets ChromeServiceConnection report the Custom Tabs client connecting and the service
 * disconnecting.
 */
package com.obrivex.chromestickytabs.service.listener;

import android.support.customtabs.CustomTabsClient;

public interface ChromeServiceConnectionCallback {

    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
