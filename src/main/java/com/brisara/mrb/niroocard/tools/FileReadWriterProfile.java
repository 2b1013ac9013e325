/*
 * Reads and writes one named file in the app's private files directory as UTF-8 text. The default
 * name is profile.json, and subclasses pass their own name through the protected constructor. Both
 * Read and Write print any IOException and carry on, so callers get "" or a silent no-op rather
 * than an exception.
 */
package com.brisara.mrb.niroocard.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the profile (the Gson JSON of ProfileInfo) in a private file of the app. Read gives ""
 * when there is no file; Write("") is the logout.
 */
public class FileReadWriterProfile {
    private final String name;

    public FileReadWriterProfile() {
        this("profile.json");
    }

    protected FileReadWriterProfile(String name) {
        this.name = name;
    }

    public boolean existFile(Context context) {
        return new File(context.getFilesDir(), name).exists();
    }

    public String Read(Context context) {
        // Checking first keeps openFileInput from throwing for a missing file.
        if (!existFile(context)) {
            return "";
        }
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decoding only after every chunk is collected keeps a multi-byte UTF-8 character from
            // being split across two reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void Write(String content, Context context) {
        // MODE_PRIVATE replaces any earlier contents instead of appending. Write("") leaves an
        // empty file, which Read then returns as "".
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
