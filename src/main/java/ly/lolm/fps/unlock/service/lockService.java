/*
 * Foreground service that, when created, scans the subfolders of a local save-data directory under
 * another app's Android/data folder. It starts one SettingLockTask thread for each file whose name
 * contains "Setting", then posts an ongoing notification and enters the foreground. The
 * notification title is the app name plus a fixed suffix, and its text is the last line of App.log
 * at that moment; nothing here refreshes it later. The static storage helper is replaced each time
 * the service is created. onStartCommand asks the system to recreate the service after it is
 * killed.
 */
package ly.lolm.fps.unlock.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Person;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import storage.StorageFileHelper;

import task.SettingLockTask;

import java.util.ArrayList;
import java.util.List;

import ly.lolm.fps.unlock.R;
import ly.lolm.fps.unlock.application.App;

import notification.ActionExtras;
import notification.NotificationAction;
import notification.NotificationPeople;
import notification.NotificationPerson;

public class lockService extends Service {
    /**
     * The service itself, used below to reach system services and to build the notification.
     */
    public Context context = this;
    @SuppressLint("StaticFieldLeak")
    public static StorageFileHelper storage;
    /**
     * Delay in milliseconds: 5000 unless "$proS" overrides it in onCreate.
     */
    public int delayMillis = 5000;

    public lockService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        storage = new StorageFileHelper(this);
        // Each entry listed here is listed again as a directory, so only files exactly two levels
        // below this folder are checked.
        String[] data = storage.listFiles("%/Android/data/com.tencent.lolm/files/SaveData/Local/");
        for (String S : data) {
            String[] data2 = storage.listFiles(S);
            for (String settingPath : data2) {
                // This is a substring test on the file name, so any name containing "Setting"
                // qualifies.
                if (storage.getFileName(settingPath).contains("Setting")){
                    try {
                        // Each matching file gets its own thread. The catch covers only creating
                        // and starting that thread, because anything thrown while the task runs
                        // happens on the new thread.
                        new Thread(new SettingLockTask(this, settingPath)).start();
                    } catch (Exception e) {
                        App.appendLog("：遇到未知错误 + ");
                        App.appendLog(e.toString());
                    }
                }
            }
        }
        final int NOTIFICATION_ID = 20010316;

        if (storage.exists("$proS")){
            // The delay is (100 − value) × 100 ms, e.g. 80 gives 2000 and 100 gives 0. Content
            // that is not an integer makes parseInt throw NumberFormatException, which nothing
            // here catches. This runs after the task threads have already been started.
            delayMillis = (100-Integer.parseInt(storage.readText("$proS")))*100;
        }
        // Trimmed so that the line break ending the last entry does not leave an empty last line.
        String logText = App.log.toString().trim();
        CharSequence name = getString(R.string.app_name);
        String id = "LOLM帧率解锁锁定服务";
        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        NotificationManager mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(mChannel);
        mChannel.setDescription(String.valueOf(getSystemService(NotificationManager.class)));

        // 构建前台服务通知
        ArrayList<NotificationAction> actions = new ArrayList<>();
        ArrayList<NotificationPerson> persons = new ArrayList<>();
        ArrayList<NotificationAction> invisibleActions = new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        List<String> people = new ArrayList<>();
        notification.icon = R.mipmap.icon;
        String contentTitle = getString(R.string.app_name) + "免Root锁定中";
        CharSequence title = contentTitle;
        // Title and text are each capped at 5120 characters.
        if (title != null && contentTitle.length() > 5120) {
            title = contentTitle.subSequence(0, 5120);
        }
        // Only the log's last line is shown.
        String contentText = logText.substring(logText.lastIndexOf("\n")+1);
        CharSequence text = contentText;
        if (text != null && contentText.length() > 5120) {
            text = contentText.subSequence(0, 5120);
        }
        // 清除自动取消标志，设为常驻通知
        notification.flags = (notification.flags &= ~Notification.FLAG_AUTO_CANCEL) | Notification.FLAG_ONGOING_EVENT;
        mNotificationManager.createNotificationChannel(mChannel);
        Bundle extras = new Bundle();
        Notification.Builder builder;
        // From API 26 the builder needs the channel id created above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this.context, id);
        } else {
            builder = new Notification.Builder(this.context);
        }
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
                .setContentTitle(title).setContentText(text).setContentInfo(null).setContentIntent(null)
                .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon((Bitmap) null).setNumber(0).setProgress(0, 0, false);
        builder.setSubText(null).setUsesChronometer(false).setPriority(0);
        for (NotificationAction action : actions) {
            int actionSdk = Build.VERSION.SDK_INT;
            Notification.Action.Builder actionBuilder;
            if (actionSdk >= 23) {
                actionBuilder = new Notification.Action.Builder(null, null, null);
            } else {
                actionBuilder = new Notification.Action.Builder(0, null, null);
            }
            Bundle actionExtras = new Bundle();
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
            if (actionSdk >= 24) {
                actionBuilder.setAllowGeneratedReplies(false);
            }
            actionExtras.putInt("android.support.action.semanticAction", 0);
            if (actionSdk >= 28) {
                actionBuilder.setSemanticAction(0);
            }
            if (actionSdk >= 29) {
                actionBuilder.setContextual(false);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", false);
            actionBuilder.addExtras(actionExtras);
            builder.addAction(actionBuilder.build());
        }
        int sdk = Build.VERSION.SDK_INT;
        builder.setShowWhen(true);
        builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        builder.setCategory(null).setColor(0).setVisibility(0).setPublicVersion(null)
                .setSound(notification.sound, notification.audioAttributes);
        // Below API 28, people are passed to the builder as strings; from API 28 the loop further
        // down adds Person objects instead.
        if (sdk < 28) {
            people = NotificationPeople.merge(NotificationPeople.getPeople(persons), people);
        }
        if (people != null && !people.isEmpty()) {
            for (String person : people) {
                builder.addPerson(person);
            }
        }
        Bundle carExtras;
        if (invisibleActions.size() > 0) {
            carExtras = new Bundle();
            Bundle carExtender = carExtras.getBundle("android.car.EXTENSIONS");
            if (carExtender == null) {
                carExtender = new Bundle();
            }
            Bundle carExtenderCopy = new Bundle(carExtender);
            Bundle actionBundles = new Bundle();
            for (int index = 0; index < invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                Bundle actionBundle = new Bundle();
                actionBundle.putInt("icon", 0);
                actionBundle.putCharSequence("title", null);
                actionBundle.putParcelable("actionIntent", null);
                Bundle actionBundleExtras = new Bundle();
                actionBundleExtras.putBoolean("android.support.allowGeneratedReplies", false);
                actionBundle.putBundle("extras", actionBundleExtras);
                actionBundle.putParcelableArray("remoteInputs", ActionExtras.toBundleArray(null));
                actionBundle.putBoolean("showsUserInterface", false);
                actionBundle.putInt("semanticAction", 0);
                actionBundles.putBundle(key, actionBundle);
            }
            carExtender.putBundle("invisible_actions", actionBundles);
            carExtenderCopy.putBundle("invisible_actions", actionBundles);
            carExtras.putBundle("android.car.EXTENSIONS", carExtender);
            extras.putBundle("android.car.EXTENSIONS", carExtenderCopy);
        } else {
            carExtras = null;
        }
        int version = Build.VERSION.SDK_INT;
        if (version >= 24) {
            builder.setExtras(carExtras).setRemoteInputHistory((CharSequence[]) null);
        }
        if (version >= 26) {
            builder.setBadgeIconType(0).setSettingsText(null).setShortcutId(null).setTimeoutAfter(0L)
                    .setGroupAlertBehavior(0);
            // The channel id is non-empty, so from API 26 sound, defaults, lights and vibration
            // are cleared on the builder. On those versions the channel's settings govern alerts.
            if (!TextUtils.isEmpty(id)) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (version >= 28) {
            for (NotificationPerson person : persons) {
                builder.addPerson(new Person.Builder().setName(null).setIcon(null).setUri(null).setKey(null)
                        .setBot(false).setImportant(false).build());
            }
        }
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 29) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }
        // Extras are set here only below API 24; from API 24, setExtras above uses carExtras
        // instead.
        if (apiLevel < 26 && apiLevel < 24) {
            builder.setExtras(extras);
        }
        // This call meets the startForegroundService contract used by BootBroadcastReceiver; the
        // notification id passed to startForeground must be non-zero.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: after the process is killed, the system recreates the service and calls
        // onStartCommand again, possibly with a null intent.
        return (START_STICKY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // 总是抛出空指针异常并打印
            throw null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
