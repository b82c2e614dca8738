/*
 * A single-method callback, so a lambda can serve as one.
 */
package app.core;

/**
 * Told by a LookupTask, on the task's thread, what AppPreferences holds for its key once it ran.
 */
public interface LookupListener {

    void onLookupComplete(int value, String selectedText);
}
