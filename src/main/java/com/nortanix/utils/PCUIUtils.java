package com.nortanix.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class PCUIUtils {

    public interface ChooseCategoryListener {
        void onCategoryChosen(int which);
    }

    /**
     * A list of the category names; which is the index of the tapped name in items.
     */
    public static void showChooseCategoryDialog(Context context, String[] items, final ChooseCategoryListener listener) {
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCategoryChosen(which);
                    }
                })
                .show();
    }
}
