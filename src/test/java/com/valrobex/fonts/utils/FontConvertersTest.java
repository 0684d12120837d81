package com.valrobex.fonts.utils;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the three font converters, run on the real asset files.
 */
public class FontConvertersTest {

    /** Tests run with the project root as working directory. */
    private static final String ASSETS = "src/main/assets/";

    /** What a converter answered: the strings on success, the message on error. */
    private static final class Answer implements MapUtilsIndexSeach.OnFontOnUserInputListener,
            FontChineseSeachUntil.OnFontOnUserInputListener, FontDecoratSeachUntil.OnFontOnUserInputListener {
        List<String> strings;
        String error;

        @Override
        public void onSuccess(List<String> strings) {
            this.strings = strings;
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }
    }

    private static Answer textBeforeLoad;
    private static Answer chineseBeforeLoad;
    private static Answer decoratBeforeLoad;

    /**
     * The loaded data is static, so the answers without data are taken here, before the one load
     * that every other test uses.
     */
    @BeforeClass
    public static void loadAssets() throws IOException {
        textBeforeLoad = text("abc");
        chineseBeforeLoad = chinese("abc");
        decoratBeforeLoad = decorat("abc");
        MapUtilsIndexSeach.localTxtData(new FileInputStream(ASSETS + "textAll.txt"));
        FontChineseSeachUntil.localTxtData(new FileInputStream(ASSETS + "fontChineseAll.txt"));
        FontDecoratSeachUntil.localTxtData(new FileInputStream(ASSETS + "fontDecoratALl.txt"));
    }

    @Test
    public void dataNotLoadedGivesError() {
        for (Answer answer : new Answer[]{textBeforeLoad, chineseBeforeLoad, decoratBeforeLoad}) {
            assertNotNull(answer.error);
            assertNull(answer.strings);
        }
    }

    @Test
    public void emptyInputGivesError() {
        for (String input : new String[]{"", null}) {
            for (Answer answer : new Answer[]{text(input), chinese(input), decorat(input)}) {
                assertNotNull(answer.error);
                assertNull(answer.strings);
            }
        }
    }

    @Test
    public void textSchemeMapsLettersAndDigitsAndKeepsTheRest() throws IOException {
        Answer answer = text("Hello 2024, 你好!");
        // The first line of textAll.txt lists the source characters, the others are schemes.
        assertEquals(lineCount("textAll.txt") - 1, answer.strings.size());
        assertThat(answer.strings, hasItem("Ｈｅｌｌｏ ２０２４, 你好!"));
        // Script: 'H', 'e', 'o' come from the Letterlike Symbols block, 'l' is a surrogate pair,
        // and the scheme has no digits.
        assertThat(answer.strings, hasItem("ℋℯ𝓁𝓁ℴ 2024, 你好!"));
    }

    @Test
    public void chineseSchemeWrapsEveryCharacterButWhitespace() throws IOException {
        Answer answer = chinese("你好 a😀");
        assertEquals(lineCount("fontChineseAll.txt"), answer.strings.size());
        assertThat(answer.strings, hasItem("你\u0336好\u0336 a\u0336😀\u0336"));
        assertThat(answer.strings, hasItem("【你】【好】 【a】【😀】"));
    }

    @Test
    public void decorationSurroundsTheWholeText() throws IOException {
        Answer answer = decorat("你好 ab");
        assertEquals(lineCount("fontDecoratALl.txt"), answer.strings.size());
        assertThat(answer.strings, hasItem("꧁༺你好 ab༻꧂"));
    }

    private static long lineCount(String asset) throws IOException {
        return Files.readAllLines(Paths.get(ASSETS + asset), StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isEmpty())
                .count();
    }

    private static Answer text(String input) {
        Answer answer = new Answer();
        MapUtilsIndexSeach.getFontsBasedOnUserInput(input, answer);
        return answer;
    }

    private static Answer chinese(String input) {
        Answer answer = new Answer();
        FontChineseSeachUntil.getFontsBasedOnUserInput(input, answer);
        return answer;
    }

    private static Answer decorat(String input) {
        Answer answer = new Answer();
        FontDecoratSeachUntil.getFontsBasedOnUserInput(input, answer);
        return answer;
    }
}
