/*
 * Lets the signed-in user set a new password. onCreate loads the saved profile JSON through
 * FileReadWriterProfile into a ProfileInfo, whose token later authorises the request.
 * onChangePasswordBtnClick checks the length, shows a blocking progress dialog, then POSTs
 * {"password": ...} to UrlAddress.Userpassword. A 2xx reply closes the activity; anything else
 * shows an error toast.
 */
package com.brisara.mrb.niroocard.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.UrlAddress;
import com.brisara.mrb.niroocard.tools.WebRequest;

public class ChangePasswordActivity extends AppCompatActivity {

    EditText password;
    FileReadWriterProfile fileReadWriterProfile;
    ProfileInfo profileInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        fileReadWriterProfile = new FileReadWriterProfile();

        password = findViewById(R.id.change_password_et);

        profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(this), ProfileInfo.class);
    }

    public void onChangePasswordBtnClick(View view) {

        // length() counts characters of any kind, so "abc12345" (8) passes, and "1234567" (7) is
        // rejected before any request is made.
        if (password.getText().length() >= 8) {

                final ProgressDialog progDailog = ProgressDialog.show(this, "",
                        "درحال دریافت اطلاعات کاربری...", true, true);
                // Overrides the cancelable true passed to show(), so the back key cannot dismiss
                // the dialog; only the result callback or the catch block does.
                progDailog.setCancelable(false);

                progDailog.show();
            try {
                WebRequest request = new WebRequest(
                        "POST", UrlAddress.Userpassword,
                        new WebRequest.RequestResult() {

                            @Override
                            public void Result(WebRequest.ResponseData response) {
                                // Dismissed before the result is checked, so it closes on success,
                                // on failure and on a null response alike.
                                progDailog.dismiss();

                                if (response != null
                                        && response.Response.code() / 100 == 2
                                        && response.Response.isSuccessful()) {
                                    Toast.makeText(ChangePasswordActivity.this, "تغییر اطلاعات انجام شد.", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(ChangePasswordActivity.this,
                                            "گذرواژه جدید نامعتبر است.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                request.SetJson(createPasswordJson());
                // The stored token is sent as it is, with no "Bearer " prefix added here.
                request.Header.put("Authorization", profileInfo.getToken());
                request.TrustEverySSL = false;
                request.Run();

            } catch (Exception e) {
                // Any exception while building or starting the request, such as a null
                // profileInfo, ends here with the dialog closed and a toast shown.
                progDailog.dismiss();
                Toast.makeText(this, "تغییر اطلاعات در حال حاضر امکان پذیر نیست", Toast.LENGTH_SHORT).show();
                Log.e("eeeeee", String.valueOf(e));
            }
        } else {
            Toast.makeText(this, "طول رمز باید حداقل 8 رقم باشد", Toast.LENGTH_SHORT).show();
        }

    }

    private String createPasswordJson() {
        // built through Gson so quotes and backslashes in the password are escaped
        JsonObject json = new JsonObject();
        json.addProperty("password", password.getText().toString());

        return json.toString();
    }

}
