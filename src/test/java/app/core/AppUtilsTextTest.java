/*
 * Checks the pure text and list helpers of AppUtils on the plain JVM, with no Robolectric runner.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.learn.language.dto.DetailDTO;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The jobs of AppUtils that need no Android host. */
public class AppUtilsTextTest {

    @Test
    public void textChecksAndCleaning() {
        // As asserted, null, one space and the literal word null count as blank, while two spaces
        // do not.
        assertTrue(AppUtils.isBlank(null));
        assertTrue(AppUtils.isBlank(" "));
        assertTrue(AppUtils.isBlank("null"));
        assertFalse(AppUtils.isBlank("  "));
        assertTrue(AppUtils.isNullOrEmpty(""));
        assertFalse(AppUtils.isNullOrEmpty(" "));
        // A false flag passes any text; a true flag rejects a blank one.
        assertTrue(AppUtils.isNotBlankFlagged(false, "hei"));
        assertFalse(AppUtils.isNotBlankFlagged(true, " "));
        // Trace: the input loses (hello), the comma and the exclamation mark, leaving two spaces
        // between the words, and then is trimmed.
        assertEquals("Hei  du", AppUtils.cleanText(" Hei (hello), du! "));
    }

    @Test
    public void similarWithinThirtyPercentIgnoringCase() {
        // One letter apart in five, with case ignored, is inside the limit.
        assertTrue(AppUtils.isSimilar("house", "HOUS"));
        assertTrue(AppUtils.isSimilar("hous", "house"));
        // kitten and sitting need three single-letter changes, over thirty percent of either
        // length.
        assertFalse(AppUtils.isSimilar("kitten", "sitting"));
        // An empty pair gives false.
        assertFalse(AppUtils.isSimilar("", ""));
    }

    @Test(expected = NullPointerException.class)
    public void similarRejectsNull() {
        AppUtils.isSimilar(null, "hus");
    }

    @Test
    public void localizedTextReadsTheLanguageField() {
        DetailDTO word = new DetailDTO();
        word.english = " house ";
        word.norwegian = "hus";
        word.norwegian1 = " huset ";
        // Outside English mode the field ending in 1 is read and trimmed.
        assertEquals("huset", AppUtils.getLocalizedText("norwegian", word, false));
        assertEquals("hus", AppUtils.getLocalizedText("norwegian", word, true));
        // No such field: the English text; a field holding null: "".
        assertEquals("house", AppUtils.getLocalizedText("german", word, false));
        assertEquals("", AppUtils.getLocalizedText("polish", word, false));
    }

    @Test
    public void wordByIdAndScore() {
        DetailDTO a = new DetailDTO();
        DetailDTO b = new DetailDTO();
        a.id = 7;
        b.id = 9;
        ArrayList<DetailDTO> words = new ArrayList<>(Arrays.asList(a, b));
        // indexOfId returns the list position, not the id, and -1 for a missing id or a null list.
        assertEquals(1, AppUtils.indexOfId(words, 9));
        assertEquals(-1, AppUtils.indexOfId(words, 8));
        assertEquals(-1, AppUtils.indexOfId(null, 9));
        assertEquals("3/10", AppUtils.formatRatio(3, 10));
    }
}
