/*
 * Application entry point. On startup it stores the application context in a static field that
 * other components read, and it records a startup entry in the in-memory log. It installs
 * CrashHandler as the default uncaught-exception handler, keeping the previous handler in
 * CrashHandler's defaultHandler field. It also creates the "$Setting" file with "0" when that file
 * does not yet exist.
 */
package ly.lolm.fps.unlock.application;

import app.MainApplication;

import android.content.Context;

import util.CrashHandler;

import storage.StorageFileHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class App extends MainApplication {

    public static Context appContext;
    public static final StringBuilder log = new StringBuilder();

    public static void appendLog(String content) {
        Date time = new Date();
        App.log.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time)).append(":").append(content).append("\n");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        App.appendLog("程序已启动");
        CrashHandler crashHandler = CrashHandler.instance;
        crashHandler.context = appContext;
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        if (!new StorageFileHelper(appContext).exists("$" + "Setting")) {
            StorageFileHelper fileHelper = new StorageFileHelper(appContext);
            fileHelper.writeText("$" + "Setting", "0");
        }
    }
}
