package servicecontrol;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Tells from ActivityManager's running services whether a service class runs.
 */
public final class ServiceChecker {

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since API 26 this deprecated call returns only the caller's own services.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compares against the fully qualified class name.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceStopped(Context context, String className) {
        return !isServiceRunning(context, className);
    }
}
