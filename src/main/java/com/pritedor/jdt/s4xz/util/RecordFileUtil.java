/*
 * File helpers for the app's record folder under its external files directory, plus appending
 * UTF-8 text to a file.
 */
package com.pritedor.jdt.s4xz.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class RecordFileUtil {

    /**
     * The app's folder of recordings and shared texts, made when missing.
     */
    public static File getRecordDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "record");
        dir.mkdirs();
        return dir;
    }

    public static void appendToFile(String content, File file) {
        // Opens in append mode and creates the file if it is absent; try-with-resources closes the
        // writer even when the write fails, and errors are logged, not thrown.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(content);
        } catch (IOException e) {
            Log.e("RecordFileUtil", "appendToFile: " + file, e);
        }
    }
}
