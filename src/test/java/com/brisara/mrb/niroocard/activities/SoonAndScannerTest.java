package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.brisara.mrb.niroocard.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoonAndScannerTest {

    @Test
    public void soonScreenSaysSoonAndScannerAsksForTheCamera() {
        SoonActivity soon = Robolectric.buildActivity(SoonActivity.class).setup().get();
        TextView text = (TextView) ((android.view.ViewGroup) soon.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(soon.getString(R.string.screens_soon), text.getText().toString());

        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        DecoratedBarcodeView view = scanner.findViewById(R.id.barcodeView);
        assertEquals(true, view.isShown());
    }
}
