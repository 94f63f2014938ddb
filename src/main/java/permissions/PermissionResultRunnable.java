package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Hands the activity the grant results of the permissions, as they stand now. Used where the
 * platform has no runtime permission request.
 */
public class PermissionResultRunnable implements Runnable {
    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public PermissionResultRunnable(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // The activity must implement PermissionRequester.ResultCallback, or the cast after the
        // loop throws ClassCastException.
        int[] grantResults = new int[permissions.length];
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        for (int i = 0; i < permissions.length; i++) {
            // Each entry is PERMISSION_GRANTED or PERMISSION_DENIED for this package, in the order
            // of permissions.
            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
        }
        ((PermissionRequester.ResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
