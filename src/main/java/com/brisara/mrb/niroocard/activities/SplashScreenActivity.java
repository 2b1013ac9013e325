/*
 * Splash screen that checks connectivity, then plays a slide-up animation and cycling text. After
 * a fixed delay it opens either login or the main screen, depending on a saved profile file.
 * Without a connection it shows a toast and a retry button, whose handler repeats the same check
 * and start. goToMainPageDuration and the animation's start delay time the navigation and the
 * animation together.
 */
package com.brisara.mrb.niroocard.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.IsCon2Net;
import com.tomer.fadingtextview.FadingTextView;

import java.util.concurrent.TimeUnit;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Milliseconds before navigation. The animation starts after 3000 ms and runs for 1000 ms, so
     * it ends just as navigation fires at 4000.
     */
    private static final int goToMainPageDuration = 4000; // 4 seconds
    Button btnRetry;
    LottieAnimationView lottieAnimationView;
    private FadingTextView fadingTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // init
        btnRetry = findViewById(R.id.btnRetry);

        // init
        lottieAnimationView = findViewById(R.id.lottie);

        // init
        fadingTextView = findViewById(R.id.fading_text_view);

        // Permits every StrictMode check on the main thread, so disk or network work done there is
        // not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if (IsCon2Net.Check(this)) {
            animation();
            startFadingText(fadingTextView);
        } else {
            Toast.makeText(this, "عدم اتصال به شبکه، اینترنت خود را بررسی کنید", Toast.LENGTH_SHORT).show();
            btnRetry.setVisibility(View.VISIBLE);
        }
        btnRetry.setOnClickListener(v -> {
            btnRetry.setVisibility(View.INVISIBLE);
            if (IsCon2Net.Check(this)) {
                animation();
                startFadingText(fadingTextView);
            } else {
                Toast.makeText(this, "عدم اتصال به شبکه، اینترنت خود را بررسی کنید", Toast.LENGTH_SHORT).show();
                this.runOnUiThread(() -> btnRetry.setVisibility(View.VISIBLE));
            }
        });
    }

    public void animation() {
        // Moves the animation view 2400 pixels up, starting after 3 s and taking 1 s.
        lottieAnimationView.animate().translationY(-2400f).setDuration(1000).setStartDelay(3000);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            FileReadWriterProfile fileReadWriterProfile = new FileReadWriterProfile();

            // A missing file, or content shorter than 35 characters, sends the user to login;
            // otherwise the main screen opens. In both cases finish removes the splash from the
            // back stack.
            if (!fileReadWriterProfile.existFile(this) ||
                    fileReadWriterProfile.Read(this).length() < 35) {
                Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else if (fileReadWriterProfile.existFile(this) &&
                    (fileReadWriterProfile.Read(this).length() >= 35)) {
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, goToMainPageDuration);

    }

    public void startFadingText(View v) {
        // Two non-empty texts, then four empty ones, shown in turn with 500 ms between them.
        String[] texts = new String[]{"اپلیکیشن", "نیرو کارت", "", "", "", ""};
        fadingTextView.setTexts(texts);
        fadingTextView.setTextColor(Color.parseColor("#0278ae"));
        fadingTextView.setTimeout(500, TimeUnit.MILLISECONDS);
        fadingTextView.forceRefresh();
    }
}
