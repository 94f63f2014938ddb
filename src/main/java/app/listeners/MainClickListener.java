/*
 * Handles a button press on the main activity's dialogs, picking its action by the id fixed at
 * construction. Ids 0, 4, 7 and 10 finish the activity through its callback, while ids 2 and 3
 * only cancel the dialog. The other ids cancel the dialog and usually open the next permission
 * dialog, following the chain battery optimization, storage permissions, all-files access, then
 * app directory access. Some of them first launch a system screen: the battery optimization
 * request, the all-files access settings, a document tree picker, or a runtime permission request
 * with code 100.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.compat.CompatUtils;
import dialog.ConfirmDialog;
import document.FileOperation;
import document.TreeFileOperation;
import ly.lolm.fps.unlock.activity.main;
import permissions.PermissionRequester;
import permissions.PermissionResultRunnable;

public final class MainClickListener implements ConfirmDialog.ButtonListener {
    public final int actionId;
    public final main activity;

    public MainClickListener(main activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Ids outside 0 through 12, including negative ones, fall through every test below into
        // the final all-files access branch.
        int i = this.actionId;
        if (i == 0) {
            activity.callback.finishActivity();
        } else if (i == 1) {
            activity.dialog.cancel();
            // Only the first failing check opens its dialog; when every check passes, the press
            // just cancels the dialog.
            if (!activity.isBatteryOptimizationIgnored()) {
                activity.showBackgroundRunDialog();
            } else if (!activity.hasStoragePermissions()) {
                activity.showStoragePermissionDialog();
            } else if (!activity.hasAllFilesAccess()) {
                activity.showAllFilesPermissionDialog();
            } else if (!activity.isStorageReady()) {
                activity.showAppDirectoryPermissionDialog();
            }
        } else if (i == 2) {
            this.activity.dialog.cancel();
        } else if (i == 3) {
            this.activity.dialog.cancel();
        } else if (i == 4) {
            activity.callback.finishActivity();
        } else if (i == 5) {
            activity.dialog.cancel();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.showAllFilesPermissionDialog();
            }
        } else if (i == 6) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !activity.storageHelper.hasPersistedPermission()) {
                // Tree URI of the Android/data folder on primary external storage, used only as
                // the picker's starting location.
                Uri documentUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
                FileOperation treeFile = FileOperation.fromTreeUri(activity.storageHelper.context, documentUri);
                Intent contractIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // Persistable and prefix grants let the chosen tree be kept across restarts and
                // cover everything beneath it.
                contractIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                contractIntent.putExtra("android.provider.extra.INITIAL_URI", ((TreeFileOperation) treeFile).uri);
                ((Activity) activity.storageHelper.context).startActivityForResult(contractIntent, 11);
            }

            // This check runs at once, before the picker returns, so the app directory dialog can
            // reappear behind the picker.
            activity.dialog.cancel();
            if (!activity.isStorageReady()) {
                activity.showAppDirectoryPermissionDialog();
            }
        } else if (i == 8) {
            activity.dialog.cancel();
            activity.showBackgroundRunDialog();
        } else if (i == 9) {
            // Collects each permission for which checkAppOpPermission does not return 0, so
            // denials by the permission check (-1) and by the app op (-2) both count as pending.
            activity.pendingPermissions = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = activity.permissions;
                int index = 0;
                for (String permission : permissions) {
                    if (CompatUtils.checkAppOpPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        activity.pendingPermissions.add(permission);
                    }
                }
                // When anything is pending, the whole permissions array is requested, not just the
                // pending entries, after each entry is checked to be non-empty.
                if (activity.pendingPermissions.size() > 0) {
                    Activity requester = activity;
                    String[] requested = activity.permissions;
                    int length = requested.length;
                    for (; index < length; index++) {
                        if (TextUtils.isEmpty(requested[index])) {
                            throw new IllegalArgumentException("Permission request for permissions "
                                    + Arrays.toString(requested) + " must not contain null or empty values");
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (requester instanceof PermissionRequester.RequestCodeValidator) {
                            Objects.requireNonNull(requester);
                        }
                        requester.requestPermissions(requested, 100);
                    } else if (requester instanceof PermissionRequester.ResultCallback) {
                        new Handler(Looper.getMainLooper()).post(new PermissionResultRunnable(requested, requester, 100));
                    }
                }
            }
            // hasStoragePermissions is read right away, not after the user answers the request;
            // when it already holds, Android R and later go on to the all-files dialog.
            activity.dialog.cancel();
            if (!activity.hasStoragePermissions()) {
                activity.showStoragePermissionDialog();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.showAllFilesPermissionDialog();
            }
        } else if (i != 7) {
            if (i != 10) {
                if (i != 11) {
                    if (i != 12) {
                        int sdkVersion = Build.VERSION.SDK_INT;
                        // The settings screen opens only on Android R and later, and only while
                        // all-files access is missing.
                        if (sdkVersion >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                            Intent manageIntent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            activity.startActivity(manageIntent);
                        }
                        activity.dialog.cancel();
                        // This runs right after startActivity, so it reflects the state before the
                        // user returns from settings.
                        if (!activity.hasAllFilesAccess()) {
                            activity.showAllFilesPermissionDialog();
                        } else if (sdkVersion >= Build.VERSION_CODES.R) {
                            activity.showAppDirectoryPermissionDialog();
                        }
                    } else {
                        activity.dialog.cancel();
                        activity.showStoragePermissionDialog();
                    }
                } else {
                    // Asks the system to exempt this package from battery optimization; if the
                    // screen can't start, the error is printed and the dialog chain still
                    // continues.
                    try {
                        intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    activity.dialog.cancel();
                    // Once the exemption holds, the chain moves on to the storage permission step.
                    if (!activity.isBatteryOptimizationIgnored()) {
                        activity.showBackgroundRunDialog();
                    } else {
                        activity.showStoragePermissionDialog();
                    }
                }
            } else {
                activity.callback.finishActivity();
            }
        } else {
            activity.callback.finishActivity();
        }
    }


}
