/*
 * Shows a modal image puzzle with five image slots. One slot shows a randomly chosen picture, the
 * other four share a different one, and the user must tap the one that differs. shuffleCaptcha
 * picks the pictures and the slot, and each slot's click handler compares its index with
 * correctPosition. A correct tap shows the success overlay and, half a second later, reports
 * success to the callback and dismisses the dialog. A wrong tap shows the fail overlay, the
 * refresh button and the wrong_field animation; refresh reshuffles and hides the overlays.
 */
package com.telnono.lib.mpl.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.crypto.DynamicPinRequest;
import com.telnono.lib.mpl.view.customView.callback.CaptchaResultListener;

import java.util.Random;

public final class CaptchaDialog extends Dialog implements View.OnClickListener {
    DynamicPinRequest request;
    Context context;
    ProgressBar loadingBar;
    LinearLayout captchaLayout;
    private ImageView[] captchaImages;
    private int[] captchaDrawables;
    private RelativeLayout successLayout, failLayout, animationLayout;
    private ImageView refreshButton;
    /**
     * correctDrawable and wrongDrawable index captchaDrawables (0 to 9) and always differ;
     * correctPosition indexes captchaImages (0 to 4).
     */
    private int correctDrawable, wrongDrawable, correctPosition;
    CaptchaResultListener callback;

    public CaptchaDialog(Context context, DynamicPinRequest request, CaptchaResultListener callback) {
        super(context);
        this.context = context;
        this.request = request;
        this.callback = callback;
        // Set in the constructor, before onCreate, so the window background is transparent from
        // the first show.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }



    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.mpl_captcha_view);
        // With cancel and outside-touch disabled, the only dismiss call in this class is the one
        // after a correct tap.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        successLayout = findViewById(R.id.successCaptcha);
        failLayout = findViewById(R.id.failCaptcha);
        refreshButton = findViewById(R.id.refreshCaptcha);
        animationLayout = findViewById(R.id.layoutForAnimation);
        loadingBar = findViewById(R.id.loading);
        captchaLayout = findViewById(R.id.captcha);
        // This order fixes the slot indexes, from c1 at index 0 through c5 at index 4, matching
        // the values correctPosition can take.
        captchaImages = new ImageView[]{findViewById(R.id.c1), findViewById(R.id.c2), findViewById(R.id.c3), findViewById(R.id.c4), findViewById(R.id.c5)};

        captchaDrawables = new int[]{R.drawable.mplc1, R.drawable.mplc2, R.drawable.mplc3, R.drawable.mplc4, R.drawable.mplc5, R.drawable.mplc6, R.drawable.mplc7, R.drawable.mplc8, R.drawable.mplc9, R.drawable.mplc10};

        // Needs captchaImages and captchaDrawables filled first, since it writes straight into
        // them.
        shuffleCaptcha();

        // This class's own onClick is empty, so registering it here, like the empty listener on
        // the fail overlay, only makes the overlays clickable, which lets them take the taps that
        // land on them.
        successLayout.setOnClickListener(this);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        // The five slot handlers are identical except for the index each compares with
        // correctPosition, so a change to one must be copied to the others.
        captchaImages[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                if (correctPosition == 0) {
                    successLayout.setVisibility(View.VISIBLE);
                    // The 500 ms delay keeps the success overlay visible before the callback runs.
                    // The callback gets true and -1, the only result this class ever reports.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onCaptchaSubmit(true, -1);
                            dismiss();
                        }
                    }, 500);
                } else {
                    failLayout.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                    // A wrong tap leaves correctPosition and the images as they are; only the
                    // refresh button draws a new puzzle.
                    animationLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wrong_field));
                }
            }
        });
        captchaImages[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                if (correctPosition == 1) {
                    successLayout.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onCaptchaSubmit(true, -1);
                            dismiss();
                        }
                    }, 500);
                } else {
                    failLayout.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                    animationLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wrong_field));
                }
            }
        });
        captchaImages[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                if (correctPosition == 2) {
                    successLayout.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onCaptchaSubmit(true, -1);
                            dismiss();
                        }
                    }, 500);
                } else {
                    failLayout.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                    animationLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wrong_field));
                }
            }
        });
        captchaImages[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                if (correctPosition == 3) {
                    successLayout.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onCaptchaSubmit(true, -1);
                            dismiss();
                        }
                    }, 500);
                } else {
                    failLayout.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                    animationLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wrong_field));
                }
            }
        });
        captchaImages[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                if (correctPosition == 4) {
                    successLayout.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onCaptchaSubmit(true, -1);
                            dismiss();
                        }
                    }, 500);
                } else {
                    failLayout.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                    animationLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wrong_field));
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // Reshuffles first, then hides both overlays and the refresh button, which returns
                // the dialog to its initial state.
                shuffleCaptcha();
                failLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);


            }
        });

    }

    @Override
    public final void onClick(View v) {

    }

    // Shows the correct image at one random position and a different image at all others
    private void shuffleCaptcha() {
        Random r = new Random();
        // The draws are independent. For example, with correctDrawable 3 and correctPosition 2,
        // wrongDrawable might draw 3 (rejected) and then 7, so slot 2 shows mplc4 and slots 0, 1,
        // 3 and 4 show mplc8.
        correctDrawable = r.nextInt(10);
        correctPosition = r.nextInt(5);
        // Each retry has a 9 in 10 chance of drawing a different index, so the loop ends quickly,
        // and it never lets both pictures match.
        while (true) {
            wrongDrawable = r.nextInt(10);
            if (wrongDrawable != correctDrawable) {
                break;
            }

        }
        for (int i = 0; i < 5; i++) {

            if (i == correctPosition) {
                captchaImages[i].setImageResource(captchaDrawables[correctDrawable]);
            } else {
                captchaImages[i].setImageResource(captchaDrawables[wrongDrawable]);
            }
        }
    }
}
