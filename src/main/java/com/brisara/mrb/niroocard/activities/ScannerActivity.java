/*
 * Decodes barcodes continuously into a DecoratedBarcodeView and writes each result's text into its
 * status line. onResume starts the camera only when CAMERA permission is already held; otherwise
 * it requests the permission, and onRequestPermissionsResult starts the camera once it is granted.
 * onPause always stops the camera, so each visible period starts and ends the preview.
 */
package com.brisara.mrb.niroocard.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brisara.mrb.niroocard.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Scans QR codes with the device's camera and shows the text of the last one read. The camera is
 * asked for when the screen opens without it.
 */
public class ScannerActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult checks to tell this camera request from any
     * other.
     */
    private static final int CAMERA_REQUEST = 1;
    DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        barcodeView = findViewById(R.id.barcodeView);
        // Each decoded result replaces the previous status text, so only the last scan stays
        // visible.
        barcodeView.decodeContinuous(result -> barcodeView.setStatusText(result.getText()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted; the camera then stays off until
        // a later onResume asks again.
        if (requestCode == CAMERA_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
