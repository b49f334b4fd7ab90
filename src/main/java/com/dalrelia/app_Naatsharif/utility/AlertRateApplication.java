/*
 * Builds and shows a two-button dialog on the given context. The positive button starts a view
 * intent for a market URI built from the app's package name, and the negative button only
 * dismisses the dialog.
 */
package com.dalrelia.app_Naatsharif.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog asking the user to rate the app; rating opens its page in the store.
 */
public class AlertRateApplication {
    private Context context;

    public AlertRateApplication(Context context) {
        this.context = context;
    }

    public void showAlertRateApplicion() {
        new AlertDialog.Builder(context)
                .setTitle("Rate Naat Sharif")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getPackageName makes the link follow the running application id rather
                        // than a fixed string.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
