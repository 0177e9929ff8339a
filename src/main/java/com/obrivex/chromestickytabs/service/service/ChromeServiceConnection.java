/*
 * Forwards Custom Tabs service connect and disconnect events to a ChromeServiceConnectionCallback.
 * The callback is held weakly, so the bound connection does not keep its owner alive. Any event
 * that arrives after the owner has been collected is silently dropped, because both handlers check
 * for a null referent first.
 */
package com.obrivex.chromestickytabs.service.service;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import com.obrivex.chromestickytabs.service.listener.ChromeServiceConnectionCallback;

import java.lang.ref.WeakReference;

public class ChromeServiceConnection extends CustomTabsServiceConnection {

    private WeakReference<ChromeServiceConnectionCallback> mConnectionCallback;

    public ChromeServiceConnection(ChromeServiceConnectionCallback callback) {
        this.mConnectionCallback = new WeakReference<>(callback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        // The referent is read once into a local, so the null check and the call use the same
        // object even if it is collected in between.
        ChromeServiceConnectionCallback connectionCallback = this.mConnectionCallback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ChromeServiceConnectionCallback connectionCallback = this.mConnectionCallback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceDisconnected();
        }
    }
}
