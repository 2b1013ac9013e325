/*
 * Runs a card-to-card payment as an Activity that fetches a session and then finishes with a
 * result for the caller. onCreate resets the shared static state, reads Token, OrderID and
 * optional destination card and amount extras, builds a ClientInfo from device details and asks
 * CardApi for a session while a non-cancelable progress dialog is shown. CardApi answers through
 * onResult, which either finishes with result code 3 or opens the payment dialog, asking first on
 * a rooted device. The payment flow ends in finishWithResult, which returns result code 2 for
 * status 201 and 1 otherwise. The static fields are read by PaymentCancelListener and the payment
 * dialog.
 */
package com.telnono.lib.mpl.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.data.model.CardDataSource;
import com.telnono.lib.mpl.data.model.ClientInfo;
import com.telnono.lib.mpl.payment.CardApi;
import com.telnono.lib.mpl.payment.callback.SessionCallback;
import com.telnono.lib.mpl.payment.callback.PaymentListener;
import com.telnono.lib.mpl.crypto.DynamicPinRequest;
import com.telnono.lib.mpl.crypto.RsaHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Activity which starts an intent to Card To Card MPL
 */
public class CardToCardInitiator extends Activity implements PaymentListener, SessionCallback {

    /**
     * Static so PaymentCancelListener and other classes can read them without the instance; they
     * live for the whole process and only change when onCreate runs again.
     */
    public static String token;
    public static Integer orderId;
    static Context context;
    /**
     * Kept so onRequestPermissionsResult can reach the dialog's sharingLayout once the screenshot
     * permission is granted.
     */
    private static CardToCardDialog dialog;
    public static String destinationCard = "";
    public static int amount = -1;
    public ProgressDialog progressDialog;

    /**
     * Get Needed param from intent , then call WEBSERVICE to get the card-to-card session
     *
     * @param savedInstanceState saved instance state
     */

    @SuppressWarnings({"deprecation", "RedundantCast"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static values outlast the previous Activity instance, so they are reset on every launch
        // before the intent is read; otherwise an earlier payment's card, amount or lock flags
        // would carry over.
        context = this;
        destinationCard = "";
        amount = -1;
        CardToCardDialog.sourceCardLocked = CardToCardDialog.destCardLocked = false;

        CardApi.initialize(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        else
            progressDialog = new ProgressDialog(this);

        Intent toCardAcIntent = getIntent();
        if (toCardAcIntent.getStringExtra("destinationCard") != null) {
            String tempDestinationCard = toCardAcIntent.getStringExtra("destinationCard");
            if (tempDestinationCard.length() == 16 && tempDestinationCard.matches("")) {
                destinationCard = toCardAcIntent.getStringExtra("destinationCard");
            }
        }

        // The amount is kept only when it is 10000 or more; e.g. 5000 or a missing extra leaves it
        // at -1.
        if (toCardAcIntent.getIntExtra("amount", -1) >= 10000) {
            amount = toCardAcIntent.getIntExtra("amount", -1);
        }

        try {
            //get parameters from intent
            token = toCardAcIntent.getStringExtra("Token");
            // A missing OrderID extra becomes 0.
            orderId = toCardAcIntent.getIntExtra("OrderID", 0);

            ClientInfo cInfo = new ClientInfo();
            cInfo.setToken(token);
            cInfo.setAndroidId(Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            cInfo.setOsVersion("Android-" + Build.VERSION.RELEASE);
            cInfo.setDeviceModel(Build.MANUFACTURER + Build.MODEL);
            cInfo.setIpAddress(getLocalIpAddress());

            progressDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u062f\u0631\u06af\u0627\u0647 \u060c \u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f ...");
            progressDialog.setCancelable(false);
            // The only way out while waiting: PaymentCancelListener cancels the pending CardApi
            // request and finishes with result code 3 and errorType 201.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u0628\u06cc \u062e\u06cc\u0627\u0644", new PaymentCancelListener(this));
            progressDialog.show();

            // The reply comes back through onResult, which dismisses the progress dialog.
            CardApi.getInstance(context).fetchSession(cInfo);

        } catch (Exception ex) {
            Toast.makeText(context, "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show and adjust main layout of Card to Card MPL
     *
     * @param token         Token
     * @param orderId       Order ID
     * @param session       The card-to-card session
     */
    public final void showPaymentDialog(String token, int orderId, CardDataSource session) {
        dialog = new CardToCardDialog(context, this, session, token, orderId, this);
        dialog.show();
        dialog.setCancelable(false);
        WindowManager.LayoutParams wm = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wm.copyFrom(window.getAttributes());
        Point displaydimension = new Point();
        WindowManager mWinMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWinMgr.getDefaultDisplay();


        // On older versions getSize is not called, so the point stays at 0 and the computed width
        // is 0.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            display.getSize(displaydimension);

        int width = displaydimension.x;

        // The dialog takes 90% of the screen width with integer division, e.g. 1080 pixels gives
        // 972.
        wm.width = width * 9 / 10;
        wm.height = WindowManager.LayoutParams.WRAP_CONTENT;


        // Apply the newly created set of layout parameters onto the dialog window
        window.setAttributes(wm);
    }

    /**
     * set intent result and finish activity on webservice result received
     *
     * @param data    Encrypted result data
     * @param message Result Message
     * @param status  Result status; 201 gives result code 2, anything else 1
     */
    @Override
    public final void finishWithResult(String data, String message, int status) {
        Intent intent = new Intent();
        intent.putExtra("enData", data);
        intent.putExtra("message", message);
        intent.putExtra("status", status);
        // Only status 201 maps to result code 2; every other status, including failures, gives 1,
        // and the caller gets the raw status in the "status" extra.
        setResult(status == 201 ? 2 : 1, intent);
        finish();
    }

    /**
     * Handles the session reply: finishes on error, otherwise parses the RSA key XML
     * and shows the main layout, asking the user first on rooted devices
     *
     * @param session       The card-to-card session returned by the web service
     * @param errorType     Error Type
     */


    @SuppressWarnings("deprecation")
    @Override
    public final void onResult(final CardDataSource session, final int errorType) {
        progressDialog.dismiss();
        // Any nonzero error code ends the Activity with result code 3, passing errorType and the
        // stored OrderID back to the caller.
        if (errorType != 0) {
            final Intent intent = new Intent();
            intent.putExtra("errorType", errorType);
            intent.putExtra("OrderID", orderId);
            CardToCardInitiator.this.setResult(3, intent);
            finish();
            return;
        }

        if (DynamicPinRequest.isDeviceRooted()) {

            // The "rooted" value "yes" is stored only after the user chooses to continue in the
            // prompt below, so once chosen the payment dialog opens on later sessions without
            // asking again.
            SharedPreferences prefs = getSharedPreferences("pec.root.satate", MODE_PRIVATE);
            String result = prefs.getString("rooted", "");
            if (result.equals("yes")) {
                RsaHelper.parseRsaXml(session.getRsaXml());
                showPaymentDialog(token, orderId, session);
                return;
            }

            // The prompt needs the themed AlertDialog constructor; below that version a rooted
            // device cannot continue at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                        .setTitle("")
                        .setMessage(R.string.rooted)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Here errorType is always 0, because nonzero values already
                                // returned above, so the caller gets result code 3 with errorType
                                // 0 for a refusal on a rooted device.
                                final Intent intent = new Intent();
                                intent.putExtra("errorType", errorType);
                                intent.putExtra("OrderID", orderId);
                                CardToCardInitiator.this.setResult(3, intent);
                                finish();
                            }
                        }).setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The payment dialog is shown before the choice is saved; apply() writes
                        // it in the background, so showing the dialog does not wait on storage.
                        RsaHelper.parseRsaXml(session.getRsaXml());
                        showPaymentDialog(token, orderId, session);

                        SharedPreferences.Editor editor = getSharedPreferences("pec.root.satate", MODE_PRIVATE).edit();
                        editor.putString("rooted", "yes");
                        editor.apply();
                    }
                }).show();
            } else {

                // Toast shows before finish(), and the result is the same code 3 as a refusal.
                Toast.makeText(context, R.string.root_string, Toast.LENGTH_SHORT).show();
                final Intent intent = new Intent();
                intent.putExtra("errorType", errorType);
                intent.putExtra("OrderID", orderId);
                CardToCardInitiator.this.setResult(3, intent);
                finish();
            }
        } else {
            RsaHelper.parseRsaXml(session.getRsaXml());
            showPaymentDialog(token, orderId, session);


        }
    }

    @Override
    public void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Request code 1 is the only one handled; an empty result array from a cancelled
                // request is skipped by the length check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CardToCardDialog.shareScreenshot(this, dialog.sharingLayout);
                }
            }
        }
    }

    /**
     * Get IP Address of end user device to submit in request
     *
     * @return The first non-loopback IPv4 address, or an empty string
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        boolean isIPv4 = ip.indexOf(':') < 0;
                        if (isIPv4) return ip;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Also returned when no interface has a non-loopback IPv4 address or when listing
        // interfaces throws.
        return "";
    }
}
