package app.listeners;

import android.app.Activity;
import android.content.Intent;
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
import storage.StorageFileHelper;
import storage.StorageActivity;

public final class MainClickListener implements ConfirmDialog.ButtonListener {
    public final int actionId;
    public final main activity;

    public MainClickListener(main activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        int i = this.actionId;
        if (i == 0) {
            StorageActivity storageActivity = this.activity;
            int i2 = main.DEFAULT_MODE;
            storageActivity.callback.finishActivity();
        } else if (i == 1) {
            main mainActivity = this.activity;

            mainActivity.dialog.cancel();
            if (!mainActivity.isBatteryOptimizationIgnored()) {
                mainActivity.showBackgroundRunDialog();
            } else if (!mainActivity.hasStoragePermissions()) {
                mainActivity.showStoragePermissionDialog();
            } else if (!mainActivity.hasAllFilesAccess()) {
                mainActivity.showAllFilesPermissionDialog();
            } else if (!mainActivity.isStorageReady()) {
                mainActivity.showAppDirectoryPermissionDialog();
            }
        } else if (i == 2) {
            this.activity.dialog.cancel();
        } else if (i == 3) {
            this.activity.dialog.cancel();
        } else if (i == 4) {
            StorageActivity storageActivity2 = this.activity;
            int i3 = main.DEFAULT_MODE;
            storageActivity2.callback.finishActivity();
        } else if (i == 5) {
            main mainActivity2 = this.activity;
            mainActivity2.dialog.cancel();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mainActivity2.showAllFilesPermissionDialog();
            }
        } else if (i == 6) {
            main mainActivity3 = this.activity;
            int storageConfirmResult = main.DEFAULT_MODE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !mainActivity3.storageHelper.hasPersistedPermission()) {
                StorageFileHelper storageFileHelper2 = mainActivity3.storageHelper;
                Uri documentUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
                FileOperation treeFile = FileOperation.fromTreeUri(storageFileHelper2.context, documentUri);
                Intent contractIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                contractIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                contractIntent.putExtra("android.provider.extra.INITIAL_URI", ((TreeFileOperation) treeFile).uri);
                ((Activity) storageFileHelper2.context).startActivityForResult(contractIntent, 11);
            }

            mainActivity3.dialog.cancel();
            if (!mainActivity3.isStorageReady()) {
                mainActivity3.showAppDirectoryPermissionDialog();
            }
        } else if (i == 8) {
            main mainActivity4 = this.activity;
            mainActivity4.dialog.cancel();
            mainActivity4.showBackgroundRunDialog();
        } else if (i == 9) {
            main mainActivity5 = this.activity;
            int i9 = main.DEFAULT_MODE;
            mainActivity5.pendingPermissions = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = mainActivity5.permissions;
                int index = 0;
                for (String permission : permissions) {
                    if (CompatUtils.checkAppOpPermission(mainActivity5.activity, permission) != 0) {
                        mainActivity5.pendingPermissions.add(permission);
                    }
                }
                if (mainActivity5.pendingPermissions.size() > 0) {
                    Activity requester = mainActivity5.activity;
                    String[] requested = mainActivity5.permissions;
                    int requestState = PermissionRequester.requestState;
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
            mainActivity5.dialog.cancel();
            if (!mainActivity5.hasStoragePermissions()) {
                mainActivity5.showStoragePermissionDialog();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mainActivity5.showAllFilesPermissionDialog();
            }
        } else if (i != 7) {
            if (i != 10) {
                if (i != 11) {
                    if (i != 12) {
                        main mainActivity6 = this.activity;
                        int defaultSheetStateConfirmResult = main.DEFAULT_MODE;
                        int sdkVersion = Build.VERSION.SDK_INT;
                        if (sdkVersion >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                            Intent manageIntent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            mainActivity6.startActivity(manageIntent);
                        }
                        mainActivity6.dialog.cancel();
                        if (!mainActivity6.hasAllFilesAccess()) {
                            mainActivity6.showAllFilesPermissionDialog();
                        } else if (sdkVersion >= Build.VERSION_CODES.R) {
                            mainActivity6.showAppDirectoryPermissionDialog();
                        }
                    } else {
                        main mainActivity7 = this.activity;
                        mainActivity7.dialog.cancel();
                        mainActivity7.showStoragePermissionDialog();
                    }
                } else {
                    main mainActivity8 = this.activity;
                    int i11 = main.DEFAULT_MODE;
                    try {
                        intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + mainActivity8.getPackageName()));
                        mainActivity8.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mainActivity8.dialog.cancel();
                    if (!mainActivity8.isBatteryOptimizationIgnored()) {
                        mainActivity8.showBackgroundRunDialog();
                    } else {
                        mainActivity8.showStoragePermissionDialog();
                    }
                }
            } else {
                StorageActivity storageActivity3 = this.activity;
                int i10 = main.DEFAULT_MODE;
                storageActivity3.callback.finishActivity();
            }
        } else {
            StorageActivity storageActivity2 = this.activity;
            int i3 = main.DEFAULT_MODE;
            storageActivity2.callback.finishActivity();
        }
    }


}
