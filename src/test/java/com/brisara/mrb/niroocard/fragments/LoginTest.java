/*
 * Tests the two-step login. The first step checks a national code by its check digit and, after a
 * delay, moves to the phone-and-password step, saving the code in the stored profile. The second
 * step logs in against the StandIn rule's server, stores the bearer token and, after a further
 * delay, opens MainActivity. Other tests cover how pausing or recreating the activity affects
 * these delayed steps, and changing the password. The firstStep and secondStep helpers drive the
 * two steps; secondStep waits for the answer dialog and returns its message.
 */
package com.brisara.mrb.niroocard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.SignIn;
import com.brisara.mrb.niroocard.StandIn;
import com.brisara.mrb.niroocard.activities.ChangePasswordActivity;
import com.brisara.mrb.niroocard.activities.LoginActivity;
import com.brisara.mrb.niroocard.activities.MainActivity;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.StepHandler;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** The login screen after its first step was given this national code. */
    private static LoginActivity firstStep(String nationalCode) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edNationalCode)).setText(nationalCode);
        login.findViewById(R.id.btn_analyze).performClick();
        // The move to the second step is delayed, and 1.5 seconds of looper time is enough for it
        // to happen.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return login;
    }

    /** Logs in on the second step and gives the message the login answers with. */
    private static String secondStep(LoginActivity login, String phone, String password) {
        // The current dialog is remembered so the wait ends only on a dialog opened by this login,
        // not one left from an earlier answer.
        Dialog before = ShadowDialog.getLatestDialog();
        ((TextView) login.findViewById(R.id.edPhoneNumber)).setText(phone);
        ((TextView) login.findViewById(R.id.edPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.chkGhavanin)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        // Requiring an androidx AlertDialog skips the platform progress dialog that may appear
        // first, so only the answer message matches.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void nationalCodeCheckDigit() {
        // The first nine digits are weighted 10 down to 2: for 0012345679 the sum is 112, 112 mod
        // 11 is 2, so the check digit must be 11 - 2 = 9; for 1234567891 the sum is 210, remainder
        // 1, used as is.
        assertTrue(FirstStepLoginFragment.isValidNationalCode("0012345679"));   // remainder 2: 11 - 2
        assertTrue(FirstStepLoginFragment.isValidNationalCode("1234567891"));   // remainder 1: 1 itself
        // The sum is again 210, which needs a check digit of 1, so 0 fails.
        assertFalse(FirstStepLoginFragment.isValidNationalCode("1234567890"));
        // Nine digits are too few, and a letter among the digits is refused.
        assertFalse(FirstStepLoginFragment.isValidNationalCode("001234567"));
        assertFalse(FirstStepLoginFragment.isValidNationalCode("00123456a9"));
    }

    @Test
    public void nationalCodeRefusedThenAcceptedMovesToTheSecondStep() {
        LoginActivity login = firstStep("1234567890");
        assertEquals("کد ملی شما تایید نشد", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the first step, so the phone field is not in the layout.
        assertNull(login.findViewById(R.id.edPhoneNumber));

        ((TextView) login.findViewById(R.id.edNationalCode)).setText("0012345679");
        login.findViewById(R.id.btn_analyze).performClick();
        // The second tap during the wait must not add a second transition; exactly one back-stack
        // entry is checked below.
        login.findViewById(R.id.btn_analyze).performClick();   // again during the wait
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNotNull(login.findViewById(R.id.edPhoneNumber));
        assertEquals(1, StepHandler.getStepView().getCurrentStep());
        assertEquals(1, login.getSupportFragmentManager().getBackStackEntryCount());
        // The accepted code is written into the stored profile.
        assertTrue(new FileReadWriterProfile().Read(login).contains("\"melli_code\":\"0012345679\""));
    }

    @Test
    public void wrongPasswordRefusedRightOneStoresTheTokenAndOpensHome() {
        LoginActivity login = firstStep("0012345679");
        assertTrue(secondStep(login, "09120000001", "secret99").contains("اشتباه"));
        // A refused password must not write a token.
        assertFalse(new FileReadWriterProfile().Read(login).contains("token"));

        assertTrue(secondStep(login, "09120000001", "secret12").contains("آماده سازی"));
        assertTrue(new FileReadWriterProfile().Read(login).contains("\"token\":\"Bearer "));
        // Home opens only after the delay, and the login activity then finishes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void leavingOrRotatingDuringTheStepsDelays() {
        ActivityController<LoginActivity> left = Robolectric.buildActivity(LoginActivity.class).setup();
        ((TextView) left.get().findViewById(R.id.edNationalCode)).setText("0012345679");
        left.get().findViewById(R.id.btn_analyze).performClick();
        // The delay runs out while the activity is stopped, and the second step must still appear
        // once it resumes.
        left.pause().stop();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        left.start().resume();
        assertNotNull(left.get().findViewById(R.id.edPhoneNumber));

        ActivityController<LoginActivity> rotated = Robolectric.buildActivity(LoginActivity.class).setup();
        ((TextView) rotated.get().findViewById(R.id.edNationalCode)).setText("0012345679");
        rotated.get().findViewById(R.id.btn_analyze).performClick();
        // Recreating discards the instance the delayed step was aimed at, so the new one stays on
        // the first step.
        rotated.recreate();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(rotated.get().findViewById(R.id.edPhoneNumber));   // analyze again on the rebuilt screen

        assertTrue(secondStep(left.get(), "09120000001", "secret12").contains("آماده سازی"));
        // Recreating during the post-login delay means the rebuilt activity starts nothing.
        left.recreate();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());   // the rebuilt screen stays
    }

    @Test
    public void noStoredProfileLetsThePasswordScreenGo() {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The save button has no id used here; it is the second child of the content root's first
        // view group, so a layout change breaks this lookup.
        View save = ((ViewGroup) ((ViewGroup) change.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ((TextView) change.findViewById(R.id.change_password_et)).setText("newsecret9");
        save.performClick();
        // With no stored profile, the progress dialog is dismissed and a toast explains that the
        // change is not possible.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("تغییر اطلاعات در حال حاضر امکان پذیر نیست", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedPasswordIsTheOneTheLoginTakes() {
        // Signing in as the second user stores the profile that the change needs.
        SignIn.as(standIn, "09120000002");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        View save = ((ViewGroup) ((ViewGroup) change.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ((TextView) change.findViewById(R.id.change_password_et)).setText("short");
        save.performClick();
        assertEquals("طول رمز باید حداقل 8 رقم باشد", ShadowToast.getTextOfLatestToast());
        ((TextView) change.findViewById(R.id.change_password_et)).setText("newsecret9");
        save.performClick();
        // The activity finishes only after the change succeeds.
        StandIn.await(change::isFinishing);

        // This code is valid: 0,0,2,3,4,5,6,7,8 weighted 10 down to 2 sum to 147, 147 mod 11 is 4,
        // and 11 - 4 = 7.
        LoginActivity login = firstStep("0023456787");
        // The old password is refused and the new one is accepted, so the change reached the
        // server.
        assertTrue(secondStep(login, "09120000002", "secret22").contains("اشتباه"));
        assertTrue(secondStep(login, "09120000002", "newsecret9").contains("آماده سازی"));
    }
}
