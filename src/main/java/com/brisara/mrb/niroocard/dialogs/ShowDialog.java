package com.brisara.mrb.niroocard.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a message in a simple dialog whose only button closes it.
 */
public class ShowDialog {

    /**
     * Builds an AlertDialog on the given activity with a fixed title, the caller's message and one
     * positive button whose click just dismisses it.
     */
    public void showDialog(Activity activity, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("اخطار");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("بستن پیغام", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is tied to this activity, so it must be shown while the activity is still
        // alive.
        alertDialog.show();
    }
}
