package com.nortanix.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Class, that represent progress dialog. When call showProgress, it will return progress dialog, and
 * we will have ability to check is it showing, and cancel.
 */
public class PCProgressDialog extends ProgressDialog {
    // our progress dialog
    private static PCProgressDialog progressDialog;

    // static methods, that construct and show progress dialog
    public static PCProgressDialog showProgress(Context context) {
        return showProgress(context, null, null);
    }

    public static PCProgressDialog showProgress(Context context, String message) {
        return showProgress(context, message, null);
    }

    /**
     * Always indeterminate; only the outside-touch behaviour can be chosen.
     */
    public static PCProgressDialog showProgress(Context context, String message, boolean cancelOnOutsideClick) {
        return showProgress(context, message, null, true, cancelOnOutsideClick);
    }

    /**
     * The resource ids must be valid string resources, or getString throws.
     */
    public static PCProgressDialog showProgress(Context context, int messageStringId) {
        return showProgress(context, context.getString(messageStringId), null);
    }

    public static PCProgressDialog showProgress(Context context, int messageStringId, int titleStringId) {
        return showProgress(context, context.getString(messageStringId), context.getString(titleStringId));
    }

    public static PCProgressDialog showProgress(Context context, int messageStringId, String title) {
        return showProgress(context, context.getString(messageStringId), title);
    }

    public static PCProgressDialog showProgress(Context context, String message, int titleStringId) {
        return showProgress(context, message, context.getString(titleStringId));
    }

    /**
     * Indeterminate and not cancelled by an outside touch.
     */
    public static PCProgressDialog showProgress(Context context, String message, String title) {
        return showProgress(context, message, title, true, false);
    }

    /**
     * Only one dialog is tracked at a time: any previous dialog is hidden before the new one
     * replaces the static reference.
     */
    public static PCProgressDialog showProgress(Context context, String message, String title, boolean indeterminate, boolean cancelOnOutsideClick) {
        // hide progess dialog, if we already have it
        hideProgress();

        // The static field keeps a reference to the given context until hideProgress or the next
        // showProgress replaces it.
        progressDialog = new PCProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(indeterminate);
        progressDialog.setCanceledOnTouchOutside(cancelOnOutsideClick);
        progressDialog.show();
        return progressDialog;
    }

    // hide progress dialog, if it is showing
    public static void hideProgress() {
        // The reference is cleared only when the dialog is showing; a dialog already dismissed
        // elsewhere stays referenced until the next showProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // private constructor, so only showProgress can create it
    private PCProgressDialog(Context context) {
        super(context);
    }

}
