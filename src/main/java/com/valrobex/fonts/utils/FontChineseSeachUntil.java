package com.valrobex.fonts.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders the user's text in the per-character styles of assets/fontChineseAll.txt. These work
 * for any text, Chinese included.
 * <p>
 * fontChineseAll.txt is UTF-8 text, one scheme a line. A scheme is a template in which "{c}"
 * stands for one character, e.g. "{c}" followed by U+0336 (a combining stroke over the
 * character) or "【{c}】". Every character (code point) of the input is replaced by the
 * template filled with it; whitespace characters are kept as they are.
 */
public class FontChineseSeachUntil {

    private static final String PLACEHOLDER = "{c}";

    /**
     * The templates in file order. Null until localTxtData has run.
     */
    private static volatile List<String> templates;

    public interface OnFontOnUserInputListener {
        void onSuccess(List<String> strings);

        void onError(String msg);
    }

    /**
     * Loads fontChineseAll.txt from the stream (closed afterwards), replacing any earlier data.
     */
    public static void localTxtData(InputStream in) throws IOException {
        templates = FontTxtHelper.readLines(in);
    }

    /**
     * Calls listener.onSuccess with the input rendered in every scheme, in file order, or
     * listener.onError when the input is empty or the data is not loaded yet.
     */
    public static void getFontsBasedOnUserInput(String input, OnFontOnUserInputListener listener) {
        List<String> current = templates;
        String error = FontTxtHelper.checkInput(input, current != null);
        if (error != null) {
            listener.onError(error);
            return;
        }
        int[] codePoints = FontTxtHelper.codePoints(input);
        List<String> result = new ArrayList<>();
        for (String template : current) {
            StringBuilder sb = new StringBuilder();
            for (int cp : codePoints) {
                if (Character.isWhitespace(cp)) {
                    sb.appendCodePoint(cp);
                } else {
                    sb.append(template.replace(PLACEHOLDER, new String(Character.toChars(cp))));
                }
            }
            result.add(sb.toString());
        }
        listener.onSuccess(result);
    }
}
