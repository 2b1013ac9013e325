package com.telnono.lib.mpl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.data.model.Card;
import com.telnono.lib.mpl.data.model.CardDataSource;
import com.telnono.lib.mpl.data.model.CardInfo;
import com.telnono.lib.mpl.data.model.InquiryResult;
import com.telnono.lib.mpl.view.customView.CaptchaDialog;
import com.telnono.lib.mpl.view.customView.KeyboardView;
import com.telnono.lib.mpl.view.customView.PinPadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Card to card (J39-J41): CardToCardInitiator as a host starts it, with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardToCardTest {

    private static ActivityController<CardToCardInitiator> start() {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("Token", "t-1").putExtra("OrderID", 7);
        return Robolectric.buildActivity(CardToCardInitiator.class,
                intent.setClassName("com.brisara.mrb.niroocard", CardToCardInitiator.class.getName())).setup();
    }

    @Test
    public void theSessionStopsAtItsHiddenAddressAndCancelEndsTheScreen() {
        CardToCardInitiator activity = start().get();
        // CardApi.fetchCardOwner's address is hidden: the request is never sent and the screen says so
        assertEquals("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647", ShadowToast.getTextOfLatestToast());
        ProgressDialog progress = activity.progressDialog;
        assertTrue(progress.isShowing());
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals(201, shadowOf(activity).getResultIntent().getIntExtra("errorType", 0));
    }
}
