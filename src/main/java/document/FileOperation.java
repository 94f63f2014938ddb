package document;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * A file or folder reached through the Storage Access Framework.
 */
public abstract class FileOperation {

    /**
     * The document that a tree uri names: the tree's own root, or the document given after its
     * "/document/" segment.
     */
    public static FileOperation fromTreeUri(Context context, Uri treeUri) {
        // A plain tree uri has the segments tree and its id. With /document/<id> appended it has
        // four or more, and that document is used.
        String documentId = treeUri.getPathSegments().size() >= 4
                ? DocumentsContract.getDocumentId(treeUri)
                : DocumentsContract.getTreeDocumentId(treeUri);
        // The uri is built through the tree so that access goes through the tree's grant.
        return new TreeFileOperation(null, context,
                DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
    }

    public abstract boolean exists();

    public abstract String getName();

    public abstract boolean delete();
}
