/*
 * Starts lockService in response to broadcasts: once after boot completes, and again on a time
 * tick whenever ServiceChecker reports the service stopped. Both paths require "$listener.txt" to
 * contain "true". That file is read through a StorageFileHelper built on App.appContext, which
 * App.onCreate sets before any receiver of the app runs.
 */
package ly.lolm.fps.unlock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import storage.StorageFileHelper;

import servicecontrol.ServiceChecker;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("ACTION",intent.getAction());

        // After boot, the service starts only if "$listener.txt" exists and contains "true".
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Intent intent1 = new Intent(context, lockService.class);
            StorageFileHelper fileHelper = new StorageFileHelper(ly.lolm.fps.unlock.application.App.appContext);
            if (fileHelper.exists("$listener.txt") && fileHelper.readText("$listener.txt").contains("true")) {
                //你要启动的前台服务
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26 this start must go through startForegroundService, which obliges
                    // lockService to call startForeground soon after; lockService.onCreate does
                    // that.
                    context.startForegroundService(intent1);
                } else {
                    context.startService(intent1);           //启动服务
                }
                // The entry is appended once the start request is issued, not after the service
                // confirms it is running.
                ly.lolm.fps.unlock.application.App.appendLog("LOLM帧率解锁自启动成功！");
            }
        }
        // On each time tick the service is started again only if the checker reports lockService
        // stopped and the same listener file exists and contains "true".
        if (intent.getAction().equals("android.intent.action.TIME_TICK") && ServiceChecker.isServiceStopped(context, lockService.class.getName())){
            Intent intent1 = new Intent(context,lockService.class);
            StorageFileHelper fileHelper = new StorageFileHelper(ly.lolm.fps.unlock.application.App.appContext);
            if (fileHelper.exists("$listener.txt") && fileHelper.readText("$listener.txt").contains("true")) {
                //你要启动的前台服务
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   context.startForegroundService(intent1);
                } else {
                    context.startService(intent1);           //启动服务
              }
              ly.lolm.fps.unlock.application.App.appendLog("LOLM帧率解锁自启动成功！");
            }
        }
    }
}
