package util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import storage.StorageFileHelper;

/**
 * Keeps the stack trace of an uncaught exception in "crash.txt" of the app's files directory,
 * then hands the exception to the handler that was in place before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler instance = new CrashHandler();

    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // context must be set before an exception arrives. The trace is written before chaining,
        // so it is kept even if the previous handler ends the process.
        new StorageFileHelper(context).writeText("$crash.txt", trace.toString());
        // With no previous handler, the exception stops here once written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
