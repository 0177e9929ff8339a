/*
 * Reports the active network as "WIFI", "MOBILE" or "NO_CONNECTION" using the system
 * ConnectivityManager, and isConnected turns that label into a boolean.
 */
package pt.ixvilix.cardscanner.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {
    /**
     * Holds the most recent isConnected result and is overwritten on each call.
     */
    private static boolean connectionEstablished = false;

    public static String getNetwork(Context context) {
        // Stays empty when connected through a type other than Wi-Fi or mobile, and isConnected
        // then counts that as not connected.
        String data = "";
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conn.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                data = "WIFI";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                data = "MOBILE";
            }
        } else {
            data = "NO_CONNECTION";
        }

        return data;
    }

    public static boolean isConnected(Context context) {
        String networkType = getNetwork(context);

        if(networkType.equals("WIFI") || networkType.equals("MOBILE")){
            connectionEstablished = true;
        }else{
            connectionEstablished = false;
        }

        return connectionEstablished;
    }
}
