/*
 * Reads, writes, lists and checks files through one path string, which may point at app assets,
 * the app's internal files, external storage or, on API 30 and later, the Android/data area
 * through document URIs. The file operations first pass the path through normalizePath to expand
 * the '$', '%' and '@' prefixes. They then branch on the result: a leading '@' goes to the
 * AssetManager, paths accepted by isSafPath become document URIs from toTreeUri, and anything else
 * uses java.io.File. readBytes and writeBytes do the stream copying for readText and writeText and
 * close the streams they are given.
 */
package storage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.util.Log;

import document.FileOperation;
import document.TreeFileOperation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * All state is final and set in the constructor, so one instance can serve any number of calls.
 */
public final class StorageFileHelper {

  /**
   * Asset manager of the application context; it serves every path that starts with '@'.
   */
  public final AssetManager assets;
  public final Context context;

  /**
   * Absolute path that replaces a leading '$' in normalizePath.
   */
  public final String internalDirPath;
  /**
   * Absolute path that replaces a leading '%' in normalizePath.
   */
  public final String externalStoragePath;
  /**
   * True on API 30 and later; only then does isSafPath send Android/data paths through document
   * URIs instead of File.
   */
  public final boolean scopedStorage;
  
  /**
   * The two paths and the storage mode are read once here and are not refreshed later.
   */
  public StorageFileHelper(Context c) {
    this.context = c;
    this.internalDirPath = c.getFilesDir().getPath();
    this.externalStoragePath = Environment.getExternalStorageDirectory().getPath();
    this.scopedStorage = (Build.VERSION.SDK_INT >= 30);
    this.assets = c.getApplicationContext().getAssets();
  }
  
  /**
   * An asset that cannot be opened gives false instead of an exception; the SAF and File branches
   * return what exists() of their object reports.
   */
  public boolean exists(String path) {
    path = normalizePath(path);
    boolean exists = false;
    // The path must be non-empty: normalizePath returns strings shorter than two characters
    // unchanged, so an empty string reaches charAt(0) and throws StringIndexOutOfBoundsException.
    char start = path.charAt(0);
    // A leading '@' marks a path inside the app's assets.
    if (start == '@') {
      try {
        // The regex removes the '@' and an optional following '/'. Example: "@/fonts/a.ttf" opens
        // "fonts/a.ttf".
        this.assets.open(path.replaceFirst("^@/?", ""));
        exists = true;
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (isSafPath(path)) {
      Uri tree = toTreeUri(path);
      exists = FileOperation.fromTreeUri(context, tree).exists();
    } else {
      File file = new File(path);
      exists = file.exists();
    }
    return exists;
  }
  
  /**
   * Returns the file's bytes decoded as a String, or null when opening or reading fails in any
   * branch.
   */
  public String readText(String path) {
    path = normalizePath(path);
    byte[] content = null;
    char start = path.charAt(0);
    // A leading '@' marks a path inside the app's assets.
    if (start == '@') {
      StringBuilder filePathBuilder = new StringBuilder(path);
      // The '@' and the '/' after it are dropped. Example: "@/a.txt" opens "a.txt".
      filePathBuilder.delete(0, 2);
      String filePath = filePathBuilder.toString();
      try {
        InputStream in = this.assets.open(filePath);
        content = readBytes(in);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (isSafPath(path)) {
      Uri tree = toTreeUri(path);
      FileOperation doc = FileOperation.fromTreeUri(context, tree);
      try {
        InputStream in = context.getContentResolver().openInputStream(
            ((TreeFileOperation) doc).uri);
        content = readBytes(in);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      try {
        InputStream in = new FileInputStream(path);
        content = readBytes(in);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (content != null) {
      // new String(byte[]) decodes with the platform default charset, the same charset that
      // writeText encodes with.
      return new String(content);
    }
    return null;
  }
  
  /**
   * Lists the children of a directory; a failure gives an empty array in the File and SAF
   * branches.
   */
  public String[] listFiles(String path) {
    path = normalizePath(path);
    String[] files;
    char start = path.charAt(0);
    // A leading '@' marks a path inside the app's assets.
    if (start == '@') {
      try {
        files = this.assets.list(path.replaceFirst("^@/?", ""));
      } catch (IOException e) {
        // A failed asset listing gives an array with one null entry.
        files = new String[] { null };
      }
    } else if (isSafPath(path)) {
      Uri treeUri = toTreeUri(path);
      TreeFileOperation doc = (TreeFileOperation) FileOperation.fromTreeUri(context, treeUri);
      ContentResolver resolver = doc.context.getContentResolver();
      // The children URI is built from the tree document's own id, so the query covers only its
      // direct children.
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
          doc.uri, DocumentsContract.getDocumentId(doc.uri));
      ArrayList<Uri> results = new ArrayList<Uri>();
      Cursor c = null;
      try {
        // Only the document id column is requested. If the query returns null, moveToNext throws,
        // the catch logs it, and the result stays empty.
        c = resolver.query(childrenUri, new String[] { Document.COLUMN_DOCUMENT_ID },
            null, null, null);
        while (c.moveToNext()) {
          final String documentId = c.getString(0);
          final Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(
            doc.uri, documentId);
          results.add(documentUri);
        }
      } catch (Exception e) {
        Log.w("DocumentFile", "Failed query: " + e);
      } finally {
        TreeFileOperation.closeQuietly(c);
      }

      // Each child URI becomes a TreeFileOperation whose parent is doc.
      Uri[] result = results.toArray(new Uri[results.size()]);
      FileOperation[] docs = new FileOperation[result.length];
      for (int i = 0; i < result.length; i++) {
        docs[i] = (FileOperation) new TreeFileOperation(doc, doc.context, result[i]);
      }
      ArrayList<String> fileNames = new ArrayList<String>();
      for (FileOperation file : docs) {
        String fileName = file.getName();
        // Tree and File entries are returned as full paths, while the asset branch returns bare
        // names.
        fileNames.add(path + "/" + fileName);
      }
      files = fileNames.toArray(new String[fileNames.size()]);
    } else {
      File f = new File(path);
      files = f.list();
      // A path that is not a directory gives no entries.
      if (files == null) {
        files = new String[0];
      }
      for (int i = 0; i < files.length; i++) {
        // Example: path "/sdcard/x" with child "a.txt" gives "/sdcard/x/a.txt".
        files[i] = path + "/" + files[i];
      }
    }
    return files;
  }
  
  /**
   * Replaces the file's content with the text encoded in the platform default charset. Returns
   * true only when writeBytes reports success; asset paths and failed opens give false.
   */
  public boolean writeText(String path, String content) {
    byte[] contentBytes = content.getBytes();
    path = normalizePath(path);
    char start = path.charAt(0);
    // Assets cannot be written.
    if (start == '@') {
      return false;
    } else if (isSafPath(path)){
      if (!exists(path)) {
        // fileName is the last path segment and dirs holds the folders between Android/data and
        // it. Example: "/storage/emulated/0/Android/data/pkg/files/a.txt" gives fileName "a.txt"
        // and dirs "pkg/files".
        String fileName = path.replace(
            path.substring(0, path.lastIndexOf("/") + 1),
            "");
        String dirs = path
            .substring(0, path.lastIndexOf("/"))
            .replace("/storage/emulated/0/Android/data/", "");
        StringBuilder fileTree = new StringBuilder(
              "/storage/emulated/0/Android/data/");
        StringBuilder parentFile =
            new StringBuilder("/storage/emulated/0/Android/data/");
        // Create every missing directory below Android/data, then the file itself.
        for (String dir : dirs.split("/")) {
          // fileTree stays one folder ahead of parentFile, so each missing folder is created
          // inside the folder checked just before it. Example with dirs "pkg/files": "pkg" is
          // created under Android/data, then "files" under Android/data/pkg.
          fileTree.append(dir).append("/");
          if (!FileOperation.fromTreeUri(context, toTreeUri(fileTree.toString()))
              .exists()) {
            TreeFileOperation parentDoc = (TreeFileOperation) FileOperation.fromTreeUri(context,
                toTreeUri(parentFile.toString()));
            Context storage = parentDoc.context;
            Uri parentUri = parentDoc.uri;
            try {
              ContentResolver parentResolver = storage.getContentResolver();
              DocumentsContract.createDocument(parentResolver, parentUri,
                  Document.MIME_TYPE_DIR, dir);
            } catch (Exception e) {
              // Ignored.
            }
          }
          parentFile.append(dir).append("/");
        }

        TreeFileOperation parentDoc = (TreeFileOperation) FileOperation.fromTreeUri(context,
            toTreeUri(path.substring(0, path.lastIndexOf("/"))));
        Context storage = parentDoc.context;
        Uri parentUri = parentDoc.uri;
        try {
          ContentResolver parentResolver = storage.getContentResolver();
          DocumentsContract.createDocument(parentResolver, parentUri,
              "*/*",
              fileName);
        } catch (Exception e) {
          // Ignored.
        }
      }
      Uri tree = toTreeUri(path);
      FileOperation doc = FileOperation.fromTreeUri(context, tree);
      try {
        OutputStream out =
            context.getContentResolver().openOutputStream(((TreeFileOperation) doc).uri, "rwt");
        return writeBytes(out, contentBytes);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      try {
        // The path must contain a '/'; otherwise substring(0, -1) throws
        // StringIndexOutOfBoundsException, which this catch does not handle.
        String exist = path.substring(0, path.lastIndexOf("/"));
        File parentFile = new File(exist);
        // Missing parent folders are created first; if mkdirs fails, FileOutputStream throws and
        // the method returns false.
        if (!parentFile.exists()) {
          parentFile.mkdirs();
        }
        OutputStream out = new FileOutputStream(path);
        return writeBytes(out, contentBytes);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return false;
  }
  
  /**
   * Maps a path under /storage/emulated/0/Android/data to a document URI in the Android/data tree.
   * The prefix is removed, the rest is split on '/', and each non-empty segment is appended after
   * an encoded slash. Example: ".../Android/data/pkg/a.txt" gives
   * ".../tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fpkg%2Fa.txt".
   */
  public Uri toTreeUri(String path) {
    String[] paths = path.replaceAll("/storage/emulated/0/Android/data", "")
        .split("/");
    StringBuilder uri = new StringBuilder(
        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
    uri.append("/document");
    uri.append("/primary%3AAndroid%2Fdata");
    for (String part : paths) {
      if (part.length() != 0) {
        uri.append("%2F").append(part);
      }
    }
    return Uri.parse(uri.toString());
  }
  
  /**
   * Drops a trailing '/' and expands a leading '$' to the internal files directory and a leading
   * '%' to external storage; '@' (assets) is kept.
   */
  public String normalizePath(String originPath) {
    StringBuilder path = new StringBuilder(originPath);
    // One-character paths such as "$" or "/" are returned unchanged, with no expansion.
    if (path.length() < 2) {
      return path.toString();
    }
    // Only one trailing slash is removed.
    if (path.charAt(path.length() - 1) == '/') {
      path.delete(path.length() - 1, path.length());
    }
    // originPath and path still share their first character here, because at most the last
    // character was removed.
    if (originPath.charAt(0) == '$' || originPath.charAt(0) == '%' || originPath.charAt(0) == '@') {
      // Example: "$notes/a.txt" becomes "$/notes/a.txt" and then internalDirPath + "/notes/a.txt";
      // an '@' path only gets the slash.
      if (path.charAt(1) != '/') {
        path.insert(1, "/");
      }
      char key = path.charAt(0);
      if (key == '$') {
        path.delete(0, 1);
        path.insert(0, internalDirPath);
      } else if (key == '%') {
        path.delete(0, 1);
        path.insert(0, externalStoragePath);
      }
    }
    return path.toString();
  }
  
  /**
   * True only when a persisted read grant exists for exactly the Android/data tree URI; grants for
   * other trees and write-only grants do not count.
   */
  public boolean hasPersistedPermission() {
    ContentResolver resolver = context.getContentResolver();
    boolean isPermissionPersisted = false;
    List<UriPermission> permissions = resolver.getPersistedUriPermissions();
    for (UriPermission p: permissions) {
      if (p.isReadPermission()) {
        String uriRead = p.getUri().toString();
        if (uriRead.equals(
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")
          ) {
          isPermissionPersisted = true;
          break;
        }
      }
    }
    return isPermissionPersisted;
  }
  
  /**
   * Paths under Android/data go through the document APIs only on API 30 and later; on older
   * versions they are handled as plain files.
   */
  public final boolean isSafPath(String path) {
    if (this.scopedStorage && path.startsWith("/storage/emulated/0/Android/data")) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns null for assets, the document's name for SAF paths and the last path segment for plain
   * files.
   */
  public String getFileName(String originPath) {
    String path = normalizePath(originPath);
    char start = path.charAt(0);
    if (start == '@') {
      return null;
    } else if (isSafPath(path)){
      Uri tree = toTreeUri(path);
      FileOperation doc = FileOperation.fromTreeUri(context, tree);
      return doc.getName();
    } else {
      File file = new File(path);
      return file.getName();
    }
  }
  
  /**
   * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes iStream
   * and its wrappers. Returns null when reading or closing fails.
   */
  public byte[] readBytes(InputStream iStream) {
    BufferedInputStream bIStream = null;
    ByteArrayOutputStream byteOutputStream = null;
    byte[] bytes = null;
    try {
      byteOutputStream = new ByteArrayOutputStream(1024);
      bIStream = new BufferedInputStream(iStream);
      byte[] buffer = new byte[1024];
      int bytesAvailable = 0;
      while ((bytesAvailable = bIStream.read(buffer)) != -1) {
        byteOutputStream.write(buffer, 0, bytesAvailable);
      }
      bytes = byteOutputStream.toByteArray();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // byteOutputStream is the first object created in the try, so this close block runs in every
      // case.
      if (byteOutputStream != null) {
        try {
          byteOutputStream.close();
          bIStream.close();
          iStream.close();
        } catch (IOException re) {
          re.printStackTrace();
          // A failed close yields null, also in place of a pending error.
          return null;
        }
      }
    }
    return bytes;
  }
  
  /**
   * Closes bOStream in every case. The true returned after the write stands only if closing, which
   * flushes the buffer, also succeeds.
   */
  public boolean writeBytes(OutputStream bOStream, byte[] input) {
    BufferedOutputStream bufferedOStream = null;
    try {
      bufferedOStream = new BufferedOutputStream(bOStream);
      bufferedOStream.write(input);
      return true;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (bufferedOStream != null) {
        try {
          // Closing the buffered stream flushes its bytes into bOStream; bOStream is then closed
          // again directly.
          bufferedOStream.close();
          bOStream.close();
        } catch (IOException re) {
          re.printStackTrace();
          // A failed close means the buffered bytes may be lost, so the write counts as failed.
          return false;
        }
      }
    }
    return false;
  }
}
