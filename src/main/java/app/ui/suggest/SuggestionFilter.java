package app.ui.suggest;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

/**
 * Filter runs performFiltering on a worker thread and publishResults on the UI thread. The adapter
 * must be both a SuggestionsAdapter and a CursorListAdapter.
 */
public class SuggestionFilter extends Filter {
    public SuggestionCallback adapter;

    public SuggestionFilter(SuggestionCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((SuggestionsAdapter) adapter).convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        final SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) adapter;
        // A null constraint is treated as an empty query.
        String query = constraint == null ? "" : constraint.toString();
        // While the search view or its window is not visible, no query runs and the results are
        // empty.
        if (suggestionsAdapter.searchView.getVisibility() != View.VISIBLE
                || suggestionsAdapter.searchView.getWindowVisibility() != View.VISIBLE) {
            cursor = null; // no filtering
        } else try {
            cursor = suggestionsAdapter.getSearchManagerSuggestions(
                    suggestionsAdapter.searchable, query, 50);
            if (cursor != null) {
                // Ensure the cursor window is filled.
                cursor.getCount();
            }
        } catch (RuntimeException ex) {
            Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", ex);
            cursor = null;
        }
        FilterResults filterResults = new FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = ((CursorListAdapter) adapter).cursor;
        // Empty results leave the current cursor in place, and the same cursor is never set twice.
        if (results.values != null && results.values != oldCursor) {
            SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) adapter;
            suggestionsAdapter.changeCursor((Cursor) results.values);
        }
    }

    public interface SuggestionCallback {

    }
}
