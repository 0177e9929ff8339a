/*
 * Binds to a Custom Tabs service for one Activity and launches URLs in a custom tab. onStart
 * binds, picking a package through ChromeStickyTabsHelper when none was set. The connection
 * reports the client back through onServiceConnected, and getSession then lazily makes a session
 * from that client and publishes it to SessionHelper. The setters only store options; launchUrl
 * copies them onto the kept builder before launching. onDestroy unbinds and clears the client,
 * session and builder so a later onStart can start over.
 */
package com.obrivex.chromestickytabs.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.annotation.ColorInt;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsSession;
import android.widget.Toast;

import com.obrivex.chromestickytabs.R;
import com.obrivex.chromestickytabs.service.helper.ChromeStickyTabsHelper;
import com.obrivex.chromestickytabs.service.helper.SessionHelper;
import com.obrivex.chromestickytabs.service.listener.ChromeServiceConnectionCallback;
import com.obrivex.chromestickytabs.service.service.ChromeServiceConnection;
import com.ixravia.appbase.helper.StringHelper;

public class ChromeStickyTabs implements ChromeServiceConnectionCallback {

    public static final String TAG = "CustomTabsHelper";

    private final Activity activity;
    private String packageNameToBind;

    private CustomTabsClient client;
    private CustomTabsSession customTabsSession;
    private ChromeServiceConnection chromeServiceConnection;
    private CustomTabsIntent.Builder builder;

    /**
     * These are boxed so that null means not set; launchUrl applies a colour only when it is
     * non-null and an animation pair only when both of its ids are non-null.
     */
    private Integer toolbarColor;
    private Integer startAnimEnterResId;
    private Integer startAnimExitResId;
    private Integer exitAnimEnterResId;
    private Integer exitAnimExitResId;

    private boolean enableUrlBarHiding = false;
    private boolean addDefaultShareMenuItem = false;

    public ChromeStickyTabs(Activity activity) {
        this.activity = activity;
    }

    public String getPackageNameToBind() {
        return this.packageNameToBind;
    }

    public void setPackageNameToBind(String packageName) {
        this.packageNameToBind = packageName;
    }

    /**
     * Pairs the binding with the activity's lifetime; bindService returns at once while a client
     * is already held.
     */
    public void onStart() {
        this.bindService();
    }

    public void onDestroy() {
        this.unbindService();
    }

    public void setToolbarColor(@ColorInt int color) {
        this.toolbarColor = color;
    }

    public void enableUrlBarHiding(boolean urlBarHiding) {
        this.enableUrlBarHiding = urlBarHiding;
    }

    public void setStartAnimations(@AnimRes int startEnter, @AnimRes int startExit) {
        this.startAnimEnterResId = startEnter;
        this.startAnimExitResId = startExit;
    }

    public void setExitAnimations(@AnimRes int exitEnter, @AnimRes int exitExit) {
        this.exitAnimEnterResId = exitEnter;
        this.exitAnimExitResId = exitExit;
    }

    public void addDefaultShareMenuItem(boolean addShareItem) {
        this.addDefaultShareMenuItem = addShareItem;
    }


    public void mayLaunchUrl(String url) {
        this.mayLaunchUrl(Uri.parse(url));
    }

    /**
     * Before the service connects getSession returns null, so the hint is skipped without error.
     */
    public void mayLaunchUrl(Uri uri) {
        if(this.getSession() != null) {
            this.getSession().mayLaunchUrl(uri, null, null);
        }
    }

    public void launchUrl(String urlString) {
        this.launchUrl(Uri.parse(urlString));
    }

    /**
     * Options go onto the same builder that getBuilder keeps, so they pile up across launches
     * until that builder is reset on connect or unbind. Setting a flag back to false does not undo
     * enableUrlBarHiding or the share item on an existing builder.
     */
    public void launchUrl(Uri uri) {
        try {
            if (this.toolbarColor != null) {
                this.getBuilder().setToolbarColor(this.toolbarColor);
            }

            if (this.startAnimEnterResId != null && this.startAnimExitResId != null) {
                this.getBuilder().setStartAnimations(this.activity, this.startAnimEnterResId, this.startAnimExitResId);
            }

            if (this.exitAnimEnterResId != null && this.exitAnimExitResId != null) {
                this.getBuilder().setExitAnimations(this.activity, this.exitAnimEnterResId, this.exitAnimExitResId);
            }

            if (this.enableUrlBarHiding) {
                this.getBuilder().enableUrlBarHiding();
            }

            if (this.addDefaultShareMenuItem) {
                this.getBuilder().addDefaultShareMenuItem();
            }

            this.getBuilder().build().launchUrl(this.activity, uri);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this.activity, R.string.error_no_client_installed, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Created once and kept until the service connects or is unbound. It holds whatever getSession
     * returned when it was made, which is null if that came before the service connected.
     */
    public CustomTabsIntent.Builder getBuilder() {
        if (this.builder == null) {
            this.builder = new CustomTabsIntent.Builder(this.getSession());
        }

        return this.builder;
    }

    /**
     * A builder set here is dropped on the next onServiceConnected or unbindService, since both
     * null the field.
     */
    @SuppressWarnings("unused")
    public void setBuilder(CustomTabsIntent.Builder builder) {
        this.builder = builder;
    }

    /**
     * With no client, any cached session is cleared and null is returned. Otherwise one session is
     * made per client and reused until the client changes. The callback only forwards to super, so
     * navigation events have no effect here.
     */
    private CustomTabsSession getSession() {
        if (this.client == null) {
            this.customTabsSession = null;
        }
        else if (this.customTabsSession == null) {
            this.customTabsSession = this.client.newSession(new CustomTabsCallback() {
                @Override
                public void onNavigationEvent(int navigationEvent, Bundle extras) {
                    super.onNavigationEvent(navigationEvent, extras);
                }
            });
            SessionHelper.setCurrentSession(this.customTabsSession);
        }

        return this.customTabsSession;
    }


    /**
     * A bind still pending has no client yet, so this guard only stops rebinding once the service
     * has connected.
     */
    public void bindService() {
        if (this.client != null) {
            return; // Prevent from binding twice.
        }

        if (StringHelper.isNullOrEmpty(this.packageNameToBind)) {
            // A null answer means no package could be found; nothing is bound, getSession keeps
            // returning null and launches go out without a session.
            this.packageNameToBind = ChromeStickyTabsHelper.getPackageNameToUse(this.activity);
            if (this.packageNameToBind == null) {
                return;
            }
        }

        // The connection holds this object weakly and calls onServiceConnected or
        // onServiceDisconnected when the system reports the service state.
        this.chromeServiceConnection = new ChromeServiceConnection(this);
        CustomTabsClient.bindCustomTabsService(this.activity, this.getPackageNameToBind(), this.chromeServiceConnection);
    }

    public void unbindService() {
        // Without a live connection there is nothing to unbind, so calling this before binding or
        // twice does nothing.
        if (this.chromeServiceConnection == null) {
            return;
        }

        this.activity.unbindService(this.chromeServiceConnection);

        // Clearing these fields lets a later bindService bind again and create a new session.
        this.chromeServiceConnection = null;
        this.client = null;
        this.customTabsSession = null;
        this.builder = null;
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        this.client = client;
        // A builder made before the connection holds no session; the next launch makes a new one.
        this.builder = null;
        // Asks the browser to warm up ahead of a launch; 0L is the flags argument.
        this.client.warmup(0L);
    }

    @Override
    public void onServiceDisconnected() {
        // Only the client is cleared; the next getSession then sees no client and drops the cached
        // session, while the builder stays until the next connect or unbind.
        this.client = null;
    }
}
