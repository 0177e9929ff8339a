/*
 * Reports the maker, model and Android release straight from android.os.Build fields.
 */
package com.ixravia.appbase.helper;

import android.os.Build;

/**
 * What device this is.
 */
public class DeviceHelper {

    public static String getDeviceMaker() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }
}
