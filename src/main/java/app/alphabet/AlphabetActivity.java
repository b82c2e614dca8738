/*
 * Shows the alphabet as a single list. AlphabetData supplies the letters, and an ArrayAdapter
 * subclass builds each row as a bare TextView. A tap hands the row to AppUtils.flashView with the
 * same text size, so the flash can put that size back. Each start also schedules the daily
 * reminder that AlarmReceiver posts.
 */
package app.alphabet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.language.learnnorwegian.R;
import com.learn.language.dto.HangulDTO;

import app.core.AppUtils;

/**
 * The launcher: lists the Norwegian letters with their pronunciation; tapping a letter flashes it.
 * On create it sets the daily reminder.
 */
public class AlphabetActivity extends Activity {

    /** The rows' text size in sp, which flashView grows from and returns to. */
    private static final float TEXT_SIZE = 22f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // The 0 layout resource is never inflated, because getView is overridden and makes its own
        // TextView.
        list.setAdapter(new ArrayAdapter<HangulDTO>(this, 0, new AlphabetData().getLetters(0)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
                HangulDTO letter = getItem(position);
                row.setText(letter.letter + "   [" + letter.pronunciation + "]");
                row.setTextSize(TEXT_SIZE);
                // These padding values are pixels, not dp.
                row.setPadding(32, 24, 32, 24);
                row.setBackgroundResource(R.drawable.selector_items);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> AppUtils.flashView(view, TEXT_SIZE));
        setContentView(list);
        // 1440 is minutes: the receiver test finds the alarm repeating every 1440 × 60,000 =
        // 86,400,000 ms.
        AppUtils.scheduleDailyAlarm(this, 1440);
    }
}
