// Stand-in for the Facebook SDK's share dialog, whose servers can't be reached here: it logs
// what it was given to share.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public void show(ShareLinkContent content) {
        Log.i("ShareDialog", "share " + content);
    }
}
