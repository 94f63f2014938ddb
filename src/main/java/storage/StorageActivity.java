/*
 * Base activity that checks and tracks the app's storage access: runtime storage permissions,
 * all-files access, and a persisted URI grant checked through StorageFileHelper.
 * hasStoragePermissions fills pendingPermissions with whatever is still denied, and
 * onRequestPermissionsResult refreshes that list after the user answers. onActivityResult persists
 * the URI grant returned for request code 11. storageHelper is created in onCreate, so
 * isStorageReady needs onCreate to have run.
 */
package storage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import base.BaseActivity;

import app.compat.CompatUtils;

import java.util.ArrayList;

public abstract class StorageActivity extends BaseActivity {
    /**
     * Stays null until hasStoragePermissions runs, and onRequestPermissionsResult clears it, so
     * that check has to come first.
     */
    public ArrayList<String> pendingPermissions;
    public String[] permissions = new String[]{
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE",
    };
    
    public final StorageActivity activity = this;
    public StorageFileHelper storageHelper;

    public final UiHelper callback = new UiHelper(this, 0);

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null) {
            return;
        }
        // Only results for request code 11 take a persistable grant; other request codes are
        // ignored here.
        if(requestCode == 11) {
            Uri uri = data.getData();
            if(uri != null) {
                // keep only the read/write URI grant flags
                final int flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION) & data.getFlags();
                this.getContentResolver().takePersistableUriPermission(uri, flags);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.storageHelper = new StorageFileHelper(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
        // Rebuilt from the current permission state rather than from grantResults.
        this.pendingPermissions.clear();

        for(int index = 0; index < this.permissions.length; ++index) {
            if(CompatUtils.checkAppOpPermission(this.activity, this.permissions[index]) != PackageManager.PERMISSION_GRANTED) {
                this.pendingPermissions.add(this.permissions[index]);
            }
        }
    }

    public boolean hasAllFilesAccess() {
        // Below Android 11 there is no all-files permission, so this returns true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R?true:Environment.isExternalStorageManager();
    }

    public boolean hasStoragePermissions() {
        this.pendingPermissions = new ArrayList<>();
        // Below Android 6 permissions are granted at install, so the list stays empty and the
        // method returns true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] required = this.permissions;
            int count = required.length;

            int index;
            for(index = 0; index < count; ++index) {
                String permission = required[index];
                if(CompatUtils.checkAppOpPermission(this.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    this.pendingPermissions.add(permission);
                }
            }

            if(this.pendingPermissions.size() > 0) {
                return false;
            }
        }

        return true;
    }
    
    /**
     * Storage permissions, all-files access and the Android/data tree grant, all held.
     */
    public boolean hasAllPermissions() {
        // Short-circuit order means pendingPermissions is refreshed before the other checks run.
        return hasStoragePermissions() && hasAllFilesAccess() && isStorageReady();
    }

    public boolean isStorageReady(){
        return this.storageHelper.hasPersistedPermission();
    }
}
