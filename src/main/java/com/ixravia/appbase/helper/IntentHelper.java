package com.ixravia.appbase.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Starts common intents.
 */
public class IntentHelper {

    /**
     * Opens the URL in a browser; shows the error text when no app can open it.
     */
    public static void openUrl(Context context, String url, int errorStringRes) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, errorStringRes, Toast.LENGTH_LONG).show();
        }
    }
}
