package document;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

/**
 * A document inside a granted tree, queried through DocumentsContract and the ContentResolver.
 */
public class TreeFileOperation extends FileOperation {
    public final Context context;
    public final Uri uri;

    public TreeFileOperation(TreeFileOperation parent, Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public boolean exists() {
        // Existence is judged by whether the display name can be read, so a failed query counts as
        // absent.
        return getName() != null;
    }

    @Override
    public boolean delete() {
        try {
            // Any exception, including a missing grant, is reported as false.
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    /** The document's display name, or null when it can't be queried. */
    @Override
    public String getName() {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri,
                    new String[] { Document.COLUMN_DISPLAY_NAME }, null, null, null);
            // An empty cursor gives null, the same as a document that is not there.
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(c);
        }
    }

    /**
     * Accepts null. A RuntimeException from close is swallowed so it cannot replace the value
     * returned from the try block.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                // Ignored.
            }
        }
    }
}
