/*
 * Starts AlphabetActivity under Robolectric and checks the letter list, the tap flash and the
 * scheduled reminder, then checks AlphabetData's letters directly.
 */
package app.alphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.learn.language.dto.HangulDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlphabetActivityTest {

    /** The start; it prints the rows it finds, so that it serves as the README's start command. */
    @Test
    public void startListsLettersFlashesTappedOneAndSetsReminder() {
        AlphabetActivity activity = Robolectric.setupActivity(AlphabetActivity.class);
        // setContentView makes the ListView the only child of the content frame.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ListAdapter adapter = list.getAdapter();
        assertEquals(30, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++)
            System.out.println(((TextView) adapter.getView(i, null, list)).getText());
        // A row reads the letter, three spaces, then the pronunciation in brackets.
        assertEquals("\u00c6   [\u025b]", ((TextView) adapter.getView(3, null, list)).getText().toString());

        // The click runs the flash. The main looper has not yet run the delayed restore, so row 2
        // still shows the flash drawable.
        shadowOf(list).performItemClick(2);
        // selector_del, the flash colour
        assertTrue(list.getChildAt(2).getBackground() instanceof GradientDrawable);

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void lettersAreThirtyWithTheirIdsAsPositions() {
        List<HangulDTO> letters = new AlphabetData().getLetters(0);
        assertEquals(30, letters.size());
        // Each id equals its position, which is the order the rows are shown in.
        for (int i = 0; i < letters.size(); i++)
            assertEquals(i, letters.get(i).id);
        HangulDTO oe = letters.get(18);
        assertEquals("\u00d8", oe.letter);
        assertEquals("\u0153", oe.pronunciation);
        // sound is a plain-ASCII spelling, unlike letter and pronunciation.
        assertEquals("oo", oe.sound);
    }
}
