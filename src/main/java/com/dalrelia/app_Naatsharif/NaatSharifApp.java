package com.dalrelia.app_Naatsharif;

import android.app.Application;

/**
 * Keeps the application instance for code that needs a context outside an activity.
 */
public class NaatSharifApp extends Application {

    private static NaatSharifApp appInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
    }

    public static NaatSharifApp getAppInstance() {
        return appInstance;
    }
}
