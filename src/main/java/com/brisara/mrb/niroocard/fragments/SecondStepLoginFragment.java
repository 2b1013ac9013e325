/*
 * Runs the second login step: it reads the saved profile, checks the phone and password fields and
 * the terms checkbox, then posts the credentials as JSON to the login endpoint. On a good reply it
 * stores the access token in Account, writes the phone, password and token back into the profile
 * file, shows a welcome dialog and, three seconds later, opens MainActivity and finishes the host
 * activity. Tapping the terms text opens the terms page through an ACTION_VIEW intent, and tapping
 * the logo opens ShowMyIPActivity.
 */
package com.brisara.mrb.niroocard.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.activities.MainActivity;
import com.brisara.mrb.niroocard.activities.ShowMyIPActivity;
import com.brisara.mrb.niroocard.helper.Account;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.G;
import com.brisara.mrb.niroocard.tools.StepHandler;
import com.brisara.mrb.niroocard.tools.UrlAddress;
import com.brisara.mrb.niroocard.tools.WebRequest;
import com.shuhart.stepview.StepView;

import java.util.Timer;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Fragment for the credential step of login; every field is bound in onCreateView, so login() and
 * the validators assume onCreateView has already run.
 */
public class SecondStepLoginFragment extends Fragment {

    Button btnLogin;
    EditText edPhoneNumber , edPassword  ;
    TextView tvTitle , readGhavanin ;
    ProgressDialog progressDialog ;
    GifImageView gif ;
    ImageView logo ;
    /**
     * Loaded from the profile file in onCreateView; login() changes only phone, password and token
     * and writes the whole object back, so other saved profile fields are kept.
     */
    ProfileInfo profileInfo ;
    FileReadWriterProfile fileReadWriterProfile ;
    /**
     * Login is refused with a toast unless this box is checked.
     */
    CheckBox chkGhavanin ;

    private Timer timer = new Timer();
    private final long DELAY = 2000; // milliseconds
    public static String auth;
    public static String first, second, third, forth, fifth, sixth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_second_step_login, container, false);
        tvTitle = view.findViewById(R.id.firstName);
        edPhoneNumber = view.findViewById(R.id.edPhoneNumber);
        edPassword = view.findViewById(R.id.edPassword);
        btnLogin = view.findViewById(R.id.btnLogin);
        gif = view.findViewById(R.id.gif);
        logo = view.findViewById(R.id.logo);
        // The GIF view starts hidden.
        gif.setVisibility(View.INVISIBLE);

        readGhavanin = view.findViewById(R.id.txtReadGhavanin);
        chkGhavanin = view.findViewById(R.id.chkGhavanin);

        fileReadWriterProfile = new FileReadWriterProfile() ;
        String profileString = fileReadWriterProfile.Read(getContext()) ;
        // Parses the stored profile JSON; the login success path calls setters on the result, so
        // it depends on this read producing a profile object.
        profileInfo = new Gson().fromJson(profileString , ProfileInfo.class) ;

        readGhavanin.setOnClickListener(v -> {
            // The terms page address is built from the shared base URL plus a fixed asset path.
            Uri uri = Uri.parse(UrlAddress.BaseUrl+"assets/index/Terms_and_Conditions.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        edPhoneNumber.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Cancels the shared timer on each keystroke in the phone field.
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        // Each tap moves the step indicator forward by one, animated, before login() runs its
        // checks, so the step advances even when validation or the terms check then stops the
        // login.
        btnLogin.setOnClickListener(clickedView -> {
            final StepView stepView = StepHandler.getStepView();
            stepView.go(stepView.getCurrentStep() + 1 , true);
            login();
        });
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShowMyIPActivity.class);
                startActivity(intent);
            }
        });

        return view;

    }

    /**
     * Returns true only for a non-blank phone field of at least six characters; it sets or clears
     * the field's error as it goes.
     */
    private boolean validatePhoneNumber() {
        if (edPhoneNumber.getText().toString().trim().isEmpty()) {
            edPhoneNumber.setError("فیلد نمیتواند خالی باشد");
            return false;
        } else if (edPhoneNumber.getText().toString().length() < 6) {
            edPhoneNumber.setError("نام کاربری اشتباه وارد شده است");
            return false;
        } else {
            edPhoneNumber.setError(null);
            return true;
        }
    }

    /**
     * Unlike the phone check, both tests here use the trimmed text, so "abc   " fails as too short
     * (3 characters).
     */
    private boolean validPassword()
    {

        String val = edPassword.getText().toString().trim();

        if (val.isEmpty()) {
            edPassword.setError("فیلد نمیتواند خالی باشد");
            return false;
        } else if (val.length() < 6) {
            edPassword.setError("طول رمز عبور خیلی کوتاه است");
            return false;
        } else {
            edPassword.setError(null);
            return true;
        }
    }

    private void closeSoftKeyboard(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    private void login() {
        // The password is checked first, and the || short-circuits, so when the password fails the
        // phone field's error is not set or cleared on that tap.
        if (!validPassword() || !validatePhoneNumber()) {
            return;
        }
        else {

            if (chkGhavanin.isChecked() == true)
            {
                progressDialog = ProgressDialog.show(getContext(), "", "لطفا کمی صبر کنید...", true, true);
                // ProgressDialog.show already displays the dialog as cancelable; this overrides
                // that, so the user cannot dismiss it while the request is pending.
                progressDialog.setCancelable(false);
                progressDialog.show();
                WebRequest request = new WebRequest("post", UrlAddress.Login, new WebRequest.RequestResult() {
                    @Override
                    public void Result(WebRequest.ResponseData response) {
                        // The progress dialog is dismissed first, whatever the outcome.
                        progressDialog.dismiss();
                        try {

                            // Requires an HTTP status in the 200–299 range and a successful
                            // response before the body is parsed.
                            if (response != null && response.Response.code() / 100 == 2 && response.Response.isSuccessful()) {
                                JSONObject data = new JSONObject(response.GetText());
                                Account userLoginDetails = Account.getInstance(G.context);
                                // The token is stored in Account before the body's own status is
                                // checked, so it is saved even when the next test fails and the
                                // warning dialog is shown.
                                userLoginDetails.storeToken(data.getString("access_token"));

                                // Success also needs status_code 200 in the body and non-empty
                                // access_token and token_type; a missing key makes getString or
                                // getInt throw, which lands in the catch below.
                                if (data.getInt("status_code") == 200 && data.getString("access_token").length() > 0 && data.getString("token_type").length() > 0)
                                {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext())
                                            .setTitle("خوش آمدید")
                                            .setMessage("درحال آماده سازی... \nلطفا جهت عملکرد بهتر برنامه، اطلاعات خود را در بخش پروفایل اپلیکیشن تکمیل نمائید");
                                    alert.show();


                                    profileInfo.setPhone(edPhoneNumber.getText().toString().trim());
                                    profileInfo.setPassword(edPassword.getText().toString().trim());
                                    // Saved as "token_type access_token"; for example token_type
                                    // "Bearer" and access_token "abc" give "Bearer abc".
                                    profileInfo.setToken(data.getString("token_type") + " " + data.getString("access_token"));
                                    fileReadWriterProfile.Write(new Gson().toJson(profileInfo, ProfileInfo.class), getContext());

                                    Handler handler = new Handler();
                                    // The 3000 ms delay leaves the welcome dialog visible before
                                    // MainActivity starts; the null check skips navigation if the
                                    // fragment has lost its activity by then.
                                    handler.postDelayed(() ->{
                                        if (getActivity() == null) return;   // closed or rebuilt meanwhile
                                        startActivity(new Intent(getActivity(), MainActivity.class));
                                        getActivity().finish();
                                    } , 3000);
                                }
                                else
                                {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                                    alertDialog.setTitle("اخطار");
                                    alertDialog.setMessage("نام کاربری یا رمز عبور اشتباه  است\n" +
                                            "ابتدا وارد سایت  شوید و نام کاربری یا شماره تلفن خود را اصلاح کنید");
                                    alertDialog.setPositiveButton("بستن پیغام", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }
                            else
                            {
                                // Shown for a null response or a non-2xx reply, with the same
                                // warning text as a rejected body.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                                Log.e("Error" , "" + response.Response.code());
                                alertDialog.setTitle("اخطار");
                                alertDialog.setMessage("نام کاربری یا رمز عبور اشتباه  است\n" +
                                        "ابتدا وارد سایت  شوید و نام کاربری یا شماره تلفن خود را اصلاح کنید");
                                alertDialog.setPositiveButton("بستن پیغام", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            // Any exception from parsing the body, a missing key or the profile
                            // update ends here with a short generic toast.
                            Toast.makeText(getContext(), "خطایی رخ داده است", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // JSONObject.quote escapes quotes and backslashes in the typed values so the body
                // stays valid JSON. The raw, untrimmed text is sent, while the profile saves the
                // trimmed values.
                request.SetJson("{\"phone\":" + JSONObject.quote(edPhoneNumber.getText().toString()) + ", \"password\":" + JSONObject.quote(edPassword.getText().toString()) + "}");
                Log.e("activity main:", "==============> request to server sended");
                // Starts the request; the reply comes back through the RequestResult callback
                // passed to the constructor above.
                request.Run();

            }
            else {
                // Reached when both fields are valid but the terms box is unchecked; no request is
                // sent.
                Toast.makeText(getContext(), "برای ورود باید قوانین را قبول کنید", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
