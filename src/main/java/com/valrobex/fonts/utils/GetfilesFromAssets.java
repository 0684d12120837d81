/*
 * Lists the entry names inside an assets folder, names only and not full paths.
 */
package com.valrobex.fonts.utils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 读取assets目录下的文件名
 */
public class GetfilesFromAssets {
    private final Context context;

    public GetfilesFromAssets(Context context) {
        this.context = context;
    }

    public List<String> getfileFromAssets(String dir) {
        try {
            // Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add or
            // remove entries.
            return new ArrayList<>(Arrays.asList(context.getAssets().list(dir)));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
