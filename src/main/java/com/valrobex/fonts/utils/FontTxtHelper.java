package com.valrobex.fonts.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Code shared by MapUtilsIndexSeach, FontChineseSeachUntil and FontDecoratSeachUntil: reading
 * their asset files and checking a lookup's input.
 */
final class FontTxtHelper {

    private FontTxtHelper() {
    }

    /**
     * Reads the stream as UTF-8 and closes it. Returns the non-empty lines.
     */
    static List<String> readLines(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /**
     * The code points of s (styled letters are often surrogate pairs, so chars are not enough).
     */
    static int[] codePoints(String s) {
        int[] result = new int[s.codePointCount(0, s.length())];
        for (int i = 0, n = 0; i < s.length(); n++) {
            result[n] = s.codePointAt(i);
            i += Character.charCount(result[n]);
        }
        return result;
    }

    /**
     * The message for onError when a lookup cannot run, or null when it can.
     */
    static String checkInput(String input, boolean loaded) {
        if (input == null || input.isEmpty()) {
            return "输入内容为空";
        }
        if (!loaded) {
            return "字体数据还未加载完成";
        }
        return null;
    }
}
