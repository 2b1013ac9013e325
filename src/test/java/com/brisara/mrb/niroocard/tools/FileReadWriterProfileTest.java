/*
 * Checks that the profile file starts absent and reads as an empty string, that a written JSON
 * string is read back by a fresh instance, so the data lives in the context's storage rather than
 * in the object, and that writing an empty string reads back empty.
 */
package com.brisara.mrb.niroocard.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileReadWriterProfileTest {
    @Test
    public void emptyThenWrittenThenLoggedOut() {
        Context context = RuntimeEnvironment.getApplication();
        FileReadWriterProfile profile = new FileReadWriterProfile();
        assertFalse(profile.existFile(context));
        assertEquals("", profile.Read(context));

        profile.Write("{\"phone\":\"09120000001\",\"token\":\"Bearer abc\"}", context);
        assertTrue(profile.existFile(context));
        assertEquals("{\"phone\":\"09120000001\",\"token\":\"Bearer abc\"}", new FileReadWriterProfile().Read(context));
        // A bill reader still returning empty shows the profile and bill classes use separate
        // files.
        assertEquals("", new FileReadWriterBill().Read(context));

        profile.Write("", context);
        assertEquals("", profile.Read(context));
    }
}
