package com.symelia.plus.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.symelia.plus.R;

/**
 * The warning alert of the "Alert" collection: shows the message, and a button opens the url in a
 * viewer when there is one.
 */
public class CustomAlert {
    private final Activity activity;

    public CustomAlert(Activity activity) {
        this.activity = activity;
    }

    public void showAlert(String message, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(message);
        if (!url.isEmpty())
            builder.setPositiveButton(R.string.alert_open, (dialog, which) ->
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        builder.setNegativeButton(R.string.alert_close, (dialog, which) -> dialog.dismiss());
        builder.show();
    }
}
