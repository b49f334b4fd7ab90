// Stand-in for the Facebook SDK, whose servers can't be reached here: only what the app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
