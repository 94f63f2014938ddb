package app.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

/**
 * Static helpers for permissions, argument checks, object summaries and input hints.
 */
public class CompatUtils {

    /**
     * Copies the hint of the nearest parent that provides one into the editor info,
     * if the connection exists and no hint text is set yet.
     */
    public static InputConnection attachHintText(InputConnection connection, EditorInfo editorInfo, View view) {
        // Only a missing hint is filled; an existing hintText is never overwritten, and a null
        // connection is returned unchanged.
        if (connection != null && editorInfo.hintText == null) {
            ViewParent viewParent = view.getParent();
            // The walk stops at the first parent that is not a View, such as the root of the
            // window's hierarchy.
            while (viewParent instanceof View) {
                // The nearest WithHint ancestor wins, even when its hint is null.
                if (viewParent instanceof WithHint) {
                    CharSequence hint = ((WithHint) viewParent).getHint();
                    editorInfo.hintText = hint;
                    break;
                }
                viewParent = viewParent.getParent();
            }
        }
        return connection;
    }

    /**
     * Returns the value, throwing if it is negative.
     */
    public static int requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        } else {
            return value;
        }
    }

    /**
     * Appends the simple class name, '{' and the identity hash of the object, or "null".
     */
    public static void appendObjectSummary(Object obj, StringBuilder stringBuilder) {
        if (obj == null) {
            stringBuilder.append("null");
            return;
        }
        String name = obj.getClass().getSimpleName();
        // getSimpleName is empty for anonymous classes, so the text after the last dot is used
        // instead, e.g. "a.b.Outer$1" gives "Outer$1".
        if (name.length() <= 0) {
            name = obj.getClass().getName();
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(dot + 1);
            }
        }
        stringBuilder.append(name);
        stringBuilder.append('{');
        stringBuilder.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    /**
     * Limits the value to the range [min, max].
     */
    public static int clampInt(int value, int min, int max) {
        // With min above max, the result is min for values below min and max otherwise, e.g.
        // clampInt(5, 10, 0) returns 10.
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * Returns the object, throwing a NullPointerException with the given message if it is null.
     */
    public static <T> T requireNonNullMessage(T object, Object message) {
        if (object == null) {
            // A null message becomes the text "null".
            throw new NullPointerException(String.valueOf(message));
        } else {
            return object;
        }
    }

    /**
     * Check if app has specific permission using AppOps
     * @param context Application context
     * @param permission Permission to check
     * @return 0 for granted, -1 for denied, -2 when denied by the app op
     */
    public static int checkAppOpPermission(Context context, String permission) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String myPackageName = context.getPackageName();

        // A runtime denial returns -1 before any app op is checked.
        if (context.checkPermission(permission, myPid, myUid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // Below API 23 no op is looked up, so a granted permission counts as granted.
        String op = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ? AppOpsManager.permissionToOp(permission)
                : null;
        // permissionToOp gives null for permissions that have no app op.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        // Without a package name, the first package of this uid is used; no packages at all counts
        // as denied.
        if (myPackageName == null) {
            String[] packageNames = context.getPackageManager().getPackagesForUid(myUid);
            if (packageNames == null || packageNames.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            myPackageName = packageNames[0];
        }

        // The MODE_IGNORED branch is never taken, since op is non-null only on API 23 and up. Any
        // mode but MODE_ALLOWED, including MODE_DEFAULT, maps to -2.
        int mode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ? context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, myPackageName)
                : AppOpsManager.MODE_IGNORED;

        // -2: denied by the app op
        return mode == AppOpsManager.MODE_ALLOWED
                ? PackageManager.PERMISSION_GRANTED
                : -2;
    }
}
