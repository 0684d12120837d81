package com.valrobex.fonts.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders the user's text in the letter styles of assets/textAll.txt (circled, full-width,
 * mathematical bold, script, ...).
 * <p>
 * textAll.txt is UTF-8 text. The first line lists the source characters (a-z, A-Z, 0-9). Every
 * following line is one scheme: at each index it holds the styled form of the source character
 * at the same index. Indexes count code points, not Java chars, since most styled forms are
 * surrogate pairs. A
 * character that is not in the first line (space, punctuation, Chinese, ...) is kept as it is.
 */
public class MapUtilsIndexSeach {

    /**
     * One map per scheme, source code point to styled code point. Null until localTxtData has run.
     */
    private static volatile List<Map<Integer, Integer>> schemes;

    public interface OnFontOnUserInputListener {
        void onSuccess(List<String> strings);

        void onError(String msg);
    }

    /**
     * Loads textAll.txt from the stream (closed afterwards), replacing any earlier data.
     */
    public static void localTxtData(InputStream in) throws IOException {
        List<String> lines = FontTxtHelper.readLines(in);
        int[] source = FontTxtHelper.codePoints(lines.get(0));
        List<Map<Integer, Integer>> loaded = new ArrayList<>();
        for (int i = 1; i < lines.size(); i++) {
            int[] styled = FontTxtHelper.codePoints(lines.get(i));
            Map<Integer, Integer> scheme = new HashMap<>();
            for (int j = 0; j < source.length; j++) {
                scheme.put(source[j], styled[j]);
            }
            loaded.add(scheme);
        }
        schemes = loaded;
    }

    /**
     * Calls listener.onSuccess with the input rendered in every scheme, in file order, or
     * listener.onError when the input is empty or the data is not loaded yet.
     */
    public static void getFontsBasedOnUserInput(String input, OnFontOnUserInputListener listener) {
        List<Map<Integer, Integer>> current = schemes;
        String error = FontTxtHelper.checkInput(input, current != null);
        if (error != null) {
            listener.onError(error);
            return;
        }
        int[] codePoints = FontTxtHelper.codePoints(input);
        List<String> result = new ArrayList<>();
        for (Map<Integer, Integer> scheme : current) {
            StringBuilder sb = new StringBuilder();
            for (int cp : codePoints) {
                Integer styled = scheme.get(cp);
                sb.appendCodePoint(styled != null ? styled : cp);
            }
            result.add(sb.toString());
        }
        listener.onSuccess(result);
    }
}
