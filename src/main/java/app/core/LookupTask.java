/*
 * Carries a key, a value, an optional text and an optional listener, all set through setters
 * before run. Run writes them through AppPreferences and reads them back. Fields left unset keep
 * their defaults, so a task given no value stores 0.
 */
package app.core;

import android.content.Context;

/**
 * Keeps a value, and a selected text when one was set, in AppPreferences under the task's key,
 * then hands the listener, when there is one, what AppPreferences holds for that key.
 */
public class LookupTask implements Runnable {

    private final Context context;
    private int key;
    private int value;
    private String selectedText;
    private LookupListener listener;

    public LookupTask(Context context) {
        this.context = context;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public void setListener(LookupListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppPreferences preferences = AppPreferences.getInstance(context);
        // The text goes first, so that whoever sees the new value sees the text with it.
        if (selectedText != null)
            preferences.setLookupText(key, selectedText);
        preferences.setLookupValue(key, value);
        // Both values are read back rather than taken from the fields, so the listener may get a
        // text that an earlier task stored when this task had none.
        if (listener != null)
            listener.onLookupComplete(preferences.getLookupValue(key), preferences.getLookupText(key));
    }
}
