package com.obrivex.chromestickytabs.service.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the browsers that can show Custom Tabs.
 */
public class ChromeStickyTabsHelper {

    private static final String PROBE_URL = "http://www.example.com";

    /**
     * The browsers that answer web links and serve Custom Tabs.
     */
    public static List<String> getSupportedPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PROBE_URL));
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(viewIntent, 0)) {
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packages.add(info.activityInfo.packageName);
            }
        }
        return packages;
    }

    /**
     * The browser to bind to: the default one when it serves Custom Tabs, else the first that
     * does; null when none does.
     */
    public static String getPackageNameToUse(Context context) {
        List<String> packages = getSupportedPackages(context);
        if (packages.isEmpty()) {
            return null;
        }
        ResolveInfo defaultBrowser = context.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PROBE_URL)), 0);
        if (defaultBrowser != null && defaultBrowser.activityInfo != null
                && packages.contains(defaultBrowser.activityInfo.packageName)) {
            return defaultBrowser.activityInfo.packageName;
        }
        return packages.get(0);
    }
}
