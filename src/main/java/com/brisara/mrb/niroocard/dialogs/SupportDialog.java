/*
 * Shows a dialog with a message supplied by the caller and a button that opens the phone dialer
 * prefilled with a fixed support number. The call is placed only if the user confirms in the
 * dialer.
 */
package com.brisara.mrb.niroocard.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brisara.mrb.niroocard.R;

public class SupportDialog {
    Activity fromActivity;

    public SupportDialog(Activity activity) {
        this.fromActivity = activity;
    }

    public void createDialog(String message) {
        final Dialog dialog = new Dialog(fromActivity);
        dialog.setContentView(R.layout.support_dialog_layout);


        Button callBtn = dialog.findViewById(R.id.support_dialog_button);
        TextView dialogMessage=dialog.findViewById(R.id.support_dialog_message);

         dialogMessage.setText(message);

         callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer, so it needs no call permission, unlike
                // ACTION_CALL.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:+989000000000"));
                fromActivity.startActivity(callIntent);
            }
        });
        // The dialog stays open after the dialer starts; nothing here dismisses it.
        dialog.show();
    }

}
