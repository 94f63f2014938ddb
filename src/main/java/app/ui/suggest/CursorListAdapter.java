package app.ui.suggest;

import android.database.Cursor;

/**
 * A list adapter whose rows come from a cursor.
 */
public class CursorListAdapter {
    /**
     * Null until assigned. The adapter itself never opens or closes it.
     */
    public Cursor cursor;
}
