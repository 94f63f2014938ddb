/*
 * Stand-in for AppCompat's search suggestions adapter, whose served library can't be linked
 * here: it queries the searchable's suggestion provider and holds the cursor.
 */
package androidx.appcompat.widget;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import app.ui.suggest.CursorListAdapter;
import app.ui.suggest.SuggestionFilter;

public class SuggestionsAdapter extends CursorListAdapter
    implements SuggestionFilter.SuggestionCallback {
  public final View searchView;
  public final SearchableInfo searchable;

  public SuggestionsAdapter(View searchView, SearchableInfo searchable) {
    this.searchView = searchView;
    this.searchable = searchable;
  }

  /** The text a suggestion row puts in the query. */
  public CharSequence convertToString(Cursor cursor) {
    if (cursor == null) {
      return null;
    }
    int column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
    // Falls back to the first text column whenever the query column is absent; AppCompat does so
    // only when the searchable rewrites queries from text.
    if (column < 0) {
      column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
    }
    return column < 0 ? null : cursor.getString(column);
  }

  public Cursor getSearchManagerSuggestions(SearchableInfo searchable, String query, int limit) {
    if (searchable == null || searchable.getSuggestAuthority() == null) {
      return null;
    }
    Uri.Builder uri = new Uri.Builder().scheme("content").authority(searchable.getSuggestAuthority());
    if (searchable.getSuggestPath() != null) {
      uri.appendEncodedPath(searchable.getSuggestPath());
    }
    uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
    String selection = searchable.getSuggestSelection();
    String[] args = null;
    if (selection != null) {
      args = new String[] { query };
    } else {
      uri.appendPath(query);
    }
    uri.appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT, String.valueOf(limit));
    return searchView.getContext().getContentResolver()
        .query(uri.build(), null, selection, args, null);
  }

  /** Changes the cursor, closing the old one. */
  public void changeCursor(Cursor newCursor) {
    if (cursor != null && cursor != newCursor) {
      cursor.close();
    }
    cursor = newCursor;
  }
}
