/*
 * First login step. The user enters a ten-digit national code, which is checked by its check digit
 * after a short delay. A valid code is saved as a JSON profile to a file, the next step replaces
 * this one with a back-stack entry, and the shared step indicator moves forward by one. An empty
 * or invalid code shows an error and hides the gif again. The gif's visibility serves as the busy
 * flag for the button.
 */
package com.brisara.mrb.niroocard.fragments;

import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.activities.TicketActivity;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.StepHandler;
import com.shuhart.stepview.StepView;

import pl.droidsonroids.gif.GifImageView;

public class FirstStepLoginFragment extends Fragment {

    private static final String TAG = "FirstStepLoginFragment";
    ImageView logo;
    TextView tvTitle;
    /**
     * Static, so it holds the view of the most recently created instance.
     */
    private static EditText edNationalCode;
    Button btn_analyze;
    GifImageView gif;
    String codeMeli;
    // Delay before validating the entered national code
    private static int TIME_OUT = 1500;
    int doubleBackToExitPressed = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_step_login, container, false);

        tvTitle = view.findViewById(R.id.firstName);
        edNationalCode = view.findViewById(R.id.edNationalCode);
        btn_analyze = view.findViewById(R.id.btn_analyze);
        logo = view.findViewById(R.id.logo);
        gif = view.findViewById(R.id.gif);
        gif.setVisibility(View.INVISIBLE);


        edNationalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; each time the length is exactly 10, the keyboard state is
                // toggled.
                if (edNationalCode.getText().length() == 10) {
                    closeSoftKeyboard();
                }
            }
        });


        btn_analyze.setOnClickListener(analyzeView -> {
            // The code is captured at tap time. Validation runs TIME_OUT ms later, with the gif
            // shown during the wait; a tap during the wait is ignored.
            if (gif.getVisibility() == View.VISIBLE) return;
            codeMeli = edNationalCode.getText().toString();
            gif.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                if (!isAdded()) return;   // the screen was closed or rebuilt during the wait
                // codeMeli is not trimmed, so a field holding only spaces is not empty and goes on
                // to the check, which rejects it.
                if (codeMeli.isEmpty()) {
                    edNationalCode.setError("فیلد نمیتواند خالی باشد");
                    gif.setVisibility(View.INVISIBLE);
                } else if (isValidNationalCode(codeMeli)) {

                    ProfileInfo profileInfo = new ProfileInfo();
                    // The stored value is read again from the field and trimmed, not taken from
                    // codeMeli.
                    profileInfo.setMelli_code(edNationalCode.getText().toString().trim());
                    //storing profile to file
                    FileReadWriterProfile fileReadWriterProfile = new FileReadWriterProfile();
                    fileReadWriterProfile.Write(new Gson().toJson(profileInfo, ProfileInfo.class), getContext());
                    // The gif stays visible on this path, so further taps are ignored while the
                    // screen changes.
                    goToSecondLoginStep();
                    Toast.makeText(getContext(), "بررسی با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                    StepView stepView = StepHandler.getStepView();
                    // Moves the shared step indicator forward one step, with animation.
                    stepView.go(stepView.getCurrentStep() + 1, true);

                } else {
                    Toast.makeText(getContext(), "کد ملی شما تایید نشد", Toast.LENGTH_SHORT).show();
                    gif.setVisibility(View.INVISIBLE);

                }
            }, TIME_OUT);

        });

        //go to tickets activity
        logo.setOnClickListener(logoView->{
            // Opens TicketActivity at any time, including while validation is pending.
            Intent intent = new Intent(getActivity(), TicketActivity.class);
            startActivity(intent);
        });

        return view;
    }



    /**
     * Added to the back stack, so pressing back returns to this step. It may run while the screen
     * is stopped, after its state was saved.
     */
    private void goToSecondLoginStep() {
        getFragmentManager().beginTransaction()
                .replace(R.id.loginFragmentContainer, new SecondStepLoginFragment())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }


    //check national code is correct or not
    public static boolean isValidNationalCode(String cd) {


        // Digits 1 to 9 are weighted 10 down to 2 and summed. The remainder mod 11 fixes the last
        // digit: below 2 the digit must equal the remainder, otherwise it must be 11 minus the
        // remainder. For 1234567891 the sum is 210 and 210 % 11 = 1, so a last digit of 1 passes.
        // For 1111111111 the sum is 54, the remainder is 10 and 11 − 10 = 1, so it passes too.
        int sum = 0;
        // Any input that is not exactly ten ASCII digits returns false before any arithmetic.
        if (cd.matches("^\\d{10}$")) {
            for (int i = 0; i < 9; ++i) {
                sum += Character.getNumericValue(cd.charAt(i)) * (10 - i);
                Log.d(TAG, "isValidNationalCode: sum " + sum);
            }
            int last = Integer.parseInt(String.valueOf(cd.charAt(9)));
            Log.d(TAG, "isValidNationalCode:  last digit " + last);
            int divideRemaining = sum % 11;
            Log.d(TAG, "isValidNationalCode: divideRemaining " + divideRemaining);
            return (divideRemaining < 2 && last == divideRemaining) || (divideRemaining >= 2 && 11 - divideRemaining == last);
        } else
            return false;
    }


    private void closeSoftKeyboard() {
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

}
