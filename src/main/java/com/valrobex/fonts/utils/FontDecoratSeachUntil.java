package com.valrobex.fonts.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders the user's text inside the decorations of assets/fontDecoratALl.txt.
 * <p>
 * fontDecoratALl.txt is UTF-8 text, one decoration a line. A decoration is a template in which
 * "{t}" stands for the whole input, e.g. "꧁༺{t}༻꧂"; the input is put in unchanged.
 */
public class FontDecoratSeachUntil {

    private static final String PLACEHOLDER = "{t}";

    /**
     * The templates in file order. Null until localTxtData has run.
     */
    private static volatile List<String> templates;

    public interface OnFontOnUserInputListener {
        void onSuccess(List<String> strings);

        void onError(String msg);
    }

    /**
     * Loads fontDecoratALl.txt from the stream (closed afterwards), replacing any earlier data.
     */
    public static void localTxtData(InputStream in) throws IOException {
        templates = FontTxtHelper.readLines(in);
    }

    /**
     * Calls listener.onSuccess with the input in every decoration, in file order, or
     * listener.onError when the input is empty or the data is not loaded yet.
     */
    public static void getFontsBasedOnUserInput(String input, OnFontOnUserInputListener listener) {
        List<String> current = templates;
        String error = FontTxtHelper.checkInput(input, current != null);
        if (error != null) {
            listener.onError(error);
            return;
        }
        List<String> result = new ArrayList<>();
        for (String template : current) {
            result.add(template.replace(PLACEHOLDER, input));
        }
        listener.onSuccess(result);
    }
}
