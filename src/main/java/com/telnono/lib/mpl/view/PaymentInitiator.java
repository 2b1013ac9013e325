/*
 * Runs a payment for the Token extra. onCreate wires the card fields and asks the shared
 * RequestManager for the session info. onResult with three arguments then shows the amount and the
 * saved cards and reveals the form. pay checks the fields, RSA-encrypts them with the session's
 * key and sends them; the six-argument onResult returns the reply to the app. The activity is
 * registered on the manager as both the session listener and the pay callback, and both
 * registrations are removed in onDestroy.
 */
package com.telnono.lib.mpl.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.crypto.RsaHelper;
import com.telnono.lib.mpl.data.model.KeyValue;
import com.telnono.lib.mpl.data.model.PaymentRequest;
import com.telnono.lib.mpl.data.model.PaymentResult;
import com.telnono.lib.mpl.data.model.SessionToken;
import com.telnono.lib.mpl.data.model.TransactionInfo;
import com.telnono.lib.mpl.payment.RequestManager;
import com.telnono.lib.mpl.payment.listener.CallbackListener;
import com.telnono.lib.mpl.payment.listener.ResultListener;
import com.telnono.lib.mpl.view.customView.HarimInfoDialog;
import com.telnono.lib.mpl.view.customView.KeyboardView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's payment screen for a session token (the app starts it for a bill, Type "2"): the
 * session info through RequestManager, then the amount and the card form, the card data
 * RSA-encrypted into the pay request, and the result: 3 with enData, message and status, 4 when
 * the session or the payment fails, 6 when the session cannot be asked for.
 */
public class PaymentInitiator extends Activity implements ResultListener, CallbackListener {
    /**
     * The session token from the intent; it is used for the session request, the saved-card list
     * and the pay request.
     */
    private String token;
    private RequestManager manager;
    /**
     * Set only by the session onResult; pay reads its RSA key, address and method name from it.
     */
    private TransactionInfo info;
    private AutoCompleteTextView panField;
    private KeyboardView keyboard;
    private Button payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_payment);
        token = getIntent().getStringExtra("Token");
        panField = findViewById(R.id.pan);
        keyboard = findViewById(R.id.PassKey);
        payButton = findViewById(R.id.Paybutton);
        // These watchers chain focus from CVV2 to the month and then to the year, and the year's
        // watcher enables the pay button.
        keyboard.cvv.addTextChangedListener(new CvvTextWatcher(keyboard.cvv, keyboard.expiryMonth));
        keyboard.expiryMonth.addTextChangedListener(new ExpiryMonthTextWatcher(keyboard.expiryMonth, keyboard.expiryYear));
        keyboard.expiryYear.addTextChangedListener(new ExpiryYearTextWatcher(keyboard.expiryYear, payButton, this));
        findViewById(R.id.harimInfoBtn).setOnClickListener(v -> new HarimInfoDialog(this).show());
        findViewById(R.id.exitBtn).setOnClickListener(v -> finish());
        payButton.setOnClickListener(v -> pay());

        // The manager is shared through getInstance, so this activity must unregister in onDestroy
        // to stop callbacks after it is gone.
        manager = RequestManager.getInstance(this);
        manager.addListener(this);
        manager.addCallback(this);
        try {
            manager.requestConfig(new SessionToken(token));
        } catch (RuntimeException e) {
            // the session-info address is hidden in RequestManager, so the payment stops here
            setResult(6);
            finish();
        }
    }

    /** The session info: the amount and the saved cards are shown, and the card form opens. */
    @Override
    public void onResult(PaymentResult result, String message, int status) {
        // Any nonzero status counts as a failure and ends the screen with result 4 through
        // onError.
        if (status != 0) {
            onError(status);
            return;
        }
        info = result.getTransactionInfo();
        ((TextView) findViewById(R.id.mpl_amount)).setText(getString(R.string.mpl_amount, info.getAmount()));
        // The listener attaches itself to panField as its adapter's owner and its item-click
        // listener, so no reference to it is kept here.
        new CardActionListener(panField, info.getCards(), token);
        findViewById(R.id.payment_progress).setVisibility(View.GONE);
        findViewById(R.id.mpl_form).setVisibility(View.VISIBLE);
    }

    private void pay() {
        // Any empty field stops the payment with a toast; the values are not checked beyond that.
        if (panField.length() == 0 || keyboard.pin2.length() == 0 || keyboard.cvv.length() == 0
                || keyboard.expiryMonth.length() == 0 || keyboard.expiryYear.length() == 0) {
            Toast.makeText(this, "لطفا اطلاعات را کامل وارد کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject card = new JSONObject();
        try {
            // Dashes are stripped from the typed number, so 1234-5678 is sent as 12345678.
            card.put("PAN", panField.getText().toString().replace("-", ""));
            card.put("PIN2", keyboard.pin2.getText().toString());
            // The nonce from RequestManager travels inside the encrypted block together with the
            // card data.
            card.put("N", RequestManager.getNonce());
            card.put("CV", keyboard.cvv.getText().toString());
            card.put("ExpY", keyboard.expiryYear.getText().toString());
            card.put("ExpM", keyboard.expiryMonth.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The session's public key comes as an XML string, parsed into the Modulus and Exponent
        // entries that encryptRsa takes.
        HashMap<String, String> key = RsaHelper.parseRsaXml(info.getRsaPublicKey());
        String payInfo = RsaHelper.encryptRsa(card.toString(), key.get("Modulus"), key.get("Exponent"));
        // The button stays disabled and the progress stays shown, because both reply callbacks
        // finish the activity.
        payButton.setEnabled(false);
        findViewById(R.id.payment_progress).setVisibility(View.VISIBLE);
        manager.sendPayment(new PaymentRequest(token, payInfo), info.getUrl(), info.getMethodName(), false);
    }

    /** The pay reply, handed back to the app. */
    @Override
    public void onResult(PaymentResult result, String message, int status, ArrayList<KeyValue> items,
                         boolean isError, int errorCode) {
        setResult(3, new Intent().putExtra("enData", result.getData()).putExtra("message", message)
                .putExtra("status", status));
        finish();
    }

    @Override
    public void onError(int errorCode) {
        // This handles both session and pay errors; the code is not passed back, only result 4.
        setResult(4);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing both registrations before super.onDestroy keeps the shared manager from calling
        // a destroyed activity.
        manager.removeListener(this);
        manager.removeCallback(this);
        super.onDestroy();
    }
}
