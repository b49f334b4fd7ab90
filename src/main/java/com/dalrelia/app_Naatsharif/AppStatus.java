/*
 * Reports connectivity by asking the system ConnectivityManager for the active network. A single
 * shared instance is kept, and the context passed to getInstance is not used.
 */
package com.dalrelia.app_Naatsharif;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class AppStatus {

    private static AppStatus instance = new AppStatus();

    public static AppStatus getInstance(Context context) {
        return instance;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
