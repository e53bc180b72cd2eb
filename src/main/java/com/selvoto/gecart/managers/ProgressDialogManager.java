/*
 * Holds one shared progress dialog that the back button and outside touches cannot close. Callers
 * chain getInstance(context).setProgressMessage(...).show() and later call dismiss.
 */
package com.selvoto.gecart.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class ProgressDialogManager {

    private static ProgressDialogManager instance;

    private String progressMessage;
    private ProgressDialog dialog;
    private Context context;

    private ProgressDialogManager(Context context) {
        // Gives dismiss and show a non-null dialog to check before the first show.
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        progressMessage = "Loading...";
    }

    /**
     * Every call resets the message to "Loading..." and switches to the given context.
     * setProgressMessage must therefore follow getInstance in the same chain, before show.
     */
    public static ProgressDialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProgressDialogManager(context);
        }
        instance.progressMessage = "Loading...";
        instance.context = context;
        return instance;
    }

    public ProgressDialogManager setProgressMessage(String progressMessage) {
        instance.progressMessage = progressMessage;
        return instance;
    }

    /**
     * Closes any open dialog, then builds a new one on the latest context with the current
     * message.
     */
    public void show() {
        if (dialog.isShowing())
            dialog.dismiss();
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(progressMessage);
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
