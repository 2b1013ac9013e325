/*
 * Shows a confirmation dialog with a card number and an amount, and on confirm opens
 * ResultActivity after a fixed delay. A single Handler, created per dialog, holds every pending
 * start so that cancel can drop them all at once. The second-password button only shows a toast.
 */
package com.brisara.mrb.niroocard.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.activities.ResultActivity;

public class ShowExitDialog {
    // Delay before opening the result screen
    private static int TIME_OUT=2000;

    public void showExitDialog(final Activity activity, String cardNumber, String price){
        final  Dialog dialog=new Dialog(activity);
        // The no-argument Handler posts to the looper of the calling thread, so showExitDialog
        // must be called on a thread that has one, normally the main thread.
        final Handler handler=new Handler();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog. The cancel button holds the only
        // dismiss call here.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exit_custom_layout);

        FloatingActionButton cancelFab=dialog.findViewById(R.id.cancel);
        cancelFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backing out also drops a result screen that confirm has scheduled.
                handler.removeCallbacksAndMessages(null);
                dialog.dismiss();
            }
        });

        TextView money=dialog.findViewById(R.id.moneyTransition);
        // Both values are shown exactly as passed in, with no formatting.
        money.setText(price);
        TextView cardNumberText=dialog.findViewById(R.id.cardNumber);
        cardNumberText.setText(cardNumber);

        Button confirm=dialog.findViewById(R.id.confirm);
        Button requestExpirablePass=dialog.findViewById(R.id.requestExpirablePass);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A short toast acknowledges the tap before the delayed start.
                Toast.makeText(activity, "لطفا کمی صبر کنید", Toast.LENGTH_SHORT).show();
                // The dialog stays open during the 2000 ms wait. Each tap on confirm schedules its
                // own start of ResultActivity; cancel drops them all.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        activity.startActivity(new Intent(activity, ResultActivity.class));
                    }
                }, TIME_OUT);
            }
        });

        requestExpirablePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a long toast is shown; no request is sent from this code.
                Toast.makeText(activity, "رمز دوم پویا شما تا چند لحظه دیگر ارسال خواهد شد",
                        Toast.LENGTH_LONG).show();
            }
        });
        


        dialog.show();

    }

}
