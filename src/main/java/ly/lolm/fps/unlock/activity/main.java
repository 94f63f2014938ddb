/*
 * Main screen of a frame-rate tool. On creation it builds two confirm dialogs and shows a
 * permission walk-through when storage access is missing. It also wires the layout's radio
 * buttons, seek bar and log view, and starts a thread that copies App.log into the log view every
 * second. Each time the window regains focus, it rescans the game package's save-data folder for
 * files whose names contain "Setting" and restores the radio selection from the stored choice
 * code. unlock() and service() rely on that scan having filled configFiles. The dialog helpers
 * share one ConfirmDialog and messageText, swapping text and MainClickListener codes so every
 * walk-through step reuses the same window.
 */
package ly.lolm.fps.unlock.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import dialog.ConfirmDialog;
import document.FileOperation;
import app.listeners.MainClickListener;
import app.listeners.UpdateCheckTask;
import servicecontrol.LockServiceController;
import servicecontrol.ServiceChecker;
import storage.StorageFileHelper;
import storage.StorageActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import ly.lolm.fps.unlock.R;
import ly.lolm.fps.unlock.application.App;
import ly.lolm.fps.unlock.service.lockService;

/**
 * Extends StorageActivity, which supplies activity, storageHelper, callback and the permission
 * checks used throughout.
 */
public class main extends StorageActivity {
    public TextView serviceStatus;
    public TextView logView;
    public ScrollView logScroll;
    /**
     * Both dialogs get a vertical layout holding one 18sp black TextView in onCreate, so later
     * code only changes text and listeners.
     */
    public ConfirmDialog dialog, secondDialog;
    // 使用成员变量来跟踪对话框中的文本显示
    public TextView messageText,secondMessageText;
    /**
     * Together with the quality group below, this pair encodes a choice code from "0" to "5". 90
     * fps gives 0, 1 or 2 for low, mid or high, and 120 fps adds 3, so 120 fps with mid gives "4".
     */
    public RadioButton fps90Button, fps120Button;
    public RadioButton lowButton, midButton, highButton;
    public SeekBar seekBar;
    public LockServiceController lockServiceController;
    /**
     * Rebuilt from scratch on every focus gain and read by unlock() and service(); empty means no
     * config file was found.
     */
    public ArrayList<String> configFiles = new ArrayList<>();
    
    /**
     * Set false while a finger is down or moving on the log, and back to true on any other touch
     * action.
     */
    public boolean autoScroll = true;

    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		dialog = new ConfirmDialog(this);
		// Not cancelable, so the walk-through can only be left through its two buttons and their
		// listeners.
		dialog.setCancelable(false);
        LinearLayout rank = new LinearLayout(activity);
        rank.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
        rank.setOrientation(LinearLayout.VERTICAL);
        // 初始化到成员变量
        messageText = new TextView(activity);
        messageText.setTextColor(activity.getColor(R.color.black));
        messageText.setTextSize(18);
        rank.addView(messageText);
        dialog.content.addView(rank);
        dialog.cancelButton.setText("取消");
        dialog.confirmButton.setText("确定");

        // Initialize secondDialog with the same style
        secondDialog = new ConfirmDialog(this);
        secondDialog.setCancelable(false);
        LinearLayout secondLayout = new LinearLayout(activity);
        secondLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        secondLayout.setOrientation(LinearLayout.VERTICAL);
        secondMessageText = new TextView(activity);
        secondMessageText.setTextColor(activity.getColor(R.color.black));
        secondMessageText.setTextSize(18);
        secondLayout.addView(secondMessageText);
        secondDialog.content.addView(secondLayout);
        secondDialog.cancelButton.setText("取消");
        secondDialog.confirmButton.setText("确定");

        // First dialog: Guidance
        messageText.setText("欢迎使用英雄联盟手游（国服）帧率解锁工具，在使用前需要做几个准备工作，点击确定进入下一步，点击取消退出本软件");
        
        // 根据 API 版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 the wider hasAllPermissions check decides, below it only storage
            // permissions. The dialog appears only when something is missing.
            if (!hasAllPermissions()) {
                dialog.show();
            }
        } else {
            if (!hasStoragePermissions()) {
                dialog.show();
            }
        }

		// Assigned right after show() but in the same UI-thread turn, so the listeners are in
		// place before any click can reach them.
		dialog.cancelListener = new MainClickListener(this, 0);
		dialog.confirmListener = new MainClickListener(this, 1);

        // Must come before the findViewById calls below, which would otherwise return null.
        activity.setContentView(R.layout.main_layout);

        fps90Button = findViewById(R.id.fps_90);
        fps120Button = findViewById(R.id.fps_120);

        lowButton = findViewById(R.id.low);
        midButton = findViewById(R.id.mid);
        highButton = findViewById(R.id.high);

        // Lays content under a transparent status bar with dark icons. Failures are only printed
        // so the screen still opens.
        try {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        seekBar = activity.findViewById(R.id.seekBar1);
        serviceStatus = findViewById(R.id.service);
        logView = activity.findViewById(R.id.log);
        logScroll = activity.findViewById(R.id.reb);
        // Returning false leaves the event to the ScrollView, so it still scrolls while
        // auto-scroll is paused.
        logScroll.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                    autoScroll = false; // 用户滑动时停止自动滑动
                } else {
                    autoScroll = true; // 恢复自动滑动
                }
                return false;
            }
        });
        // Added to the shared log that the refresh thread below copies into logView.
        App.appendLog("LOLM帧率解锁已就绪");
        
        // Refreshes the log view once a second until the activity is finishing or destroyed (as
        // on recreation). The UI work is posted to the main thread, and this thread only sleeps
        // between posts.
        new Thread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // isDestroyed is checked too, because a recreated activity is destroyed without
                // finishing. Without it, each old thread would keep posting to a dead view.
                while (!activity.isFinishing() && !activity.isDestroyed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logView.setText(App.log.toString());
                            // 如果autoScroll为true，自动滚动
                            if (autoScroll) {
                                // fullScroll goes into a separate main-thread message instead of
                                // running inside this one, right after setText.
                                Handler handler = new Handler(activity.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        logScroll.fullScroll(ScrollView.FOCUS_DOWN);
                                    }

                                });
                            }

                        }
                    });
                    try {
                        // An interrupt is only printed, so it ends the current wait but not the
                        // loop.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // With no saved value the bar starts at 50. Otherwise the saved text is parsed as an int.
        if (!storageHelper.exists("$proS")) {
            seekBar.setProgress(50);
        } else {
            seekBar.setProgress(Integer.parseInt(storageHelper.readText("$proS")));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 当进度被改变时触发
                // This keeps the latest position in the field. It is stored only when the drag
                // ends, so keyboard or programmatic changes are not saved.
                main.this.progress = progress;
                seekBar.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 当用户开始拖动SeekBar时触发
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当用户停止拖动SeekBar时触发
                storageHelper.writeText("$proS", progress + "");
            }
        });
    }

    /**
     * Holds the latest seek bar position between onProgressChanged and onStopTrackingTouch.
     */
    public int progress = 0;
    public boolean initialized = true;

    @SuppressLint("SetTextI18n")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, for example after returning from a settings page or the game.
        // Config files created there are then picked up without restarting.
        if (hasFocus) {
            // Two update-check tasks, modes 0 and 1, each run on its own thread so the UI thread
            // is not blocked.
            new Thread(new UpdateCheckTask(this, 0)).start();
            new Thread(new UpdateCheckTask(this, 1)).start();
            // Cleared first so repeated focus gains don't add the same path twice.
            configFiles.clear();
            // Scans two levels: every entry under Local, then every child whose file name contains
            // "Setting".
            for (String file : storageHelper.listFiles("%/Android/data/com.tencent.lolm/files/SaveData/Local/")) {
                for (String channel : storageHelper.listFiles(file)) {
                    if (storageHelper.getFileName(channel).contains("Setting")) {
                        configFiles.add(channel);
                    }
                }
            }
            System.out.println(configFiles);
            // The label names the action a click on the service button would take, so a stopped
            // service shows the start text.
            if (ServiceChecker.isServiceStopped(activity, "ly.lolm.fps.unlock.service.lockService")) {
                serviceStatus.setText("启动锁定服务");
            } else {
                serviceStatus.setText("关闭锁定服务");
            }
            String setting = new StorageFileHelper(App.appContext).readText("$Setting");
            // Reverses the encoding used in unlock(). Any value other than "0" to "5" leaves the
            // buttons as the layout set them.
            switch (setting) {
                case "0": {
                    fps90Button.setChecked(true);
                    lowButton.setChecked(true);
                    break;
                }
                case "1": {
                    fps90Button.setChecked(true);
                    midButton.setChecked(true);
                    break;
                }
                case "2": {
                    fps90Button.setChecked(true);
                    highButton.setChecked(true);
                    break;
                }
                case "3": {
                    fps120Button.setChecked(true);
                    lowButton.setChecked(true);
                    break;
                }
                case "4": {
                    fps120Button.setChecked(true);
                    midButton.setChecked(true);
                    break;
                }
                case "5": {
                    fps120Button.setChecked(true);
                    highButton.setChecked(true);
                    break;
                }
            }
        }
    }

    public void open(View view) {
        boolean launched;
        try {
            // getLaunchIntentForPackage returns null when the package is not installed. The
            // setFlags call then throws, the catch sets launched to false, and the install toast
            // is shown.
            Intent launchIntent = callback.context.getPackageManager().getLaunchIntentForPackage("com.tencent.lolm");
            // NEW_TASK lets callback.context start it; CLEAR_TOP and RESET_TASK_IF_NEEDED bring up
            // the app's task from its launcher entry.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            callback.context.startActivity(launchIntent);
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
            launched = false;
        }
        if (!launched) {
            callback.showToast("请先安装游戏", 2);
        }
    }

    @SuppressLint("SetTextI18n")
    public void help(View v) {
		// Reuses the shared dialog with listener codes 2 and 3. Button texts are reset because
		// walk-through steps may have changed them.
		messageText.setText("使用帮助\n\n" +
				"使用方法：点击“解锁帧率”按钮即可\n\n" +
				"免Root锁定使用方法：\n" +
				"1. 先给予软件自启动权限，为的是启动锁定服务后不用再打开软件\n" +
				"2. 点击启动锁定服务\n\n" +
				"常见问题：\n" +
				"1. 点击解锁帧率提示失败怎么办？\n" +
				"答：可能是未找到配置文件，进游戏调一次帧率即可\n\n" +
				"2. 解锁后为什么进游戏还是60帧？\n" +
				"答：因为Android系统默认开启画面垂直同步，软件层面的最高帧率会小于等于屏幕的刷新率，即使解锁了120帧，但手机屏幕刷新率只有60Hz的话，那么游戏帧率最高也只有60帧左右(因算法问题，有一两帧跳动属于正常情况)；其次，部分品牌的手机因为调度策略或适配原因，在运行游戏时会降低屏幕的刷新率，这也会导致游戏帧率上不去，代表品牌：OPPO、OnePlus、红魔等，这些品牌的机型如果有限制，需要自己解除刷新率限制或等系统适配高刷，解除限制方法就不详细介绍，请自行百度。\n\n" +
				"查看屏幕刷新率方法：\n" +
				"1. 进入设置，点击“关于本机”，找到系统版本号，然后连续点击5次以上即可进入开发者模式\n" +
				"2. 进设置首页，点击更多，然后点击开发者选项\n" +
				"3. 打开“显示屏幕刷新率”即可"
				);
		dialog.cancelButton.setText("关闭");
		dialog.confirmButton.setText("确定");
		dialog.cancelListener = new MainClickListener(this, 2);
		dialog.confirmListener = new MainClickListener(this, 3);
        dialog.show();
    }

    /**
     * 开机自启权限设置
     */
    public void boot(View view) {
        // Picks an auto-start settings screen by an exact, case-sensitive match on
        // Build.MANUFACTURER. Unmatched makers get this app's details page in system settings.
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName;
            String mf = android.os.Build.MANUFACTURER;//手机厂商
            Log.e("AutoStartHelper", "******************当前手机型号为：" + mf);

            if (mf.equals("Xiaomi")) {//小米
                componentName = new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } else if (mf.equals("Letv")) {//乐视
                // This branch and the fallback resolve by action only, so componentName stays
                // null.
                intent.setAction("com.letv.android.permissionautoboot");
                componentName = null;
            } else if (mf.equals("samsung")) {//三星
                componentName = new ComponentName("com.samsung.android.sm_cn",
                        "com.samsung.android.sm.ui.ram.AutoRunActivity");
            } else if (mf.equals("HUAWEI")) {//华为
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
            } else if (mf.equals("vivo")) {//VIVO
                componentName = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity");
            } else if (mf.equals("Meizu")) {//MeiZu
                componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity");
            } else if (mf.equals("OPPO")) { // OPPO
                componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
            } else if (mf.equals("ulong")) {
                componentName = new ComponentName("com.yulong.android.coolsafe",
                        ".ui.activity.autorun.AutoRunListActivity");
            } else {//其他
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                componentName = null;
            }
            // If the chosen component doesn't exist on the device, startActivity throws and the
            // catch opens the general settings page.
            intent.setComponent(componentName);
            activity.startActivity(intent);
        } catch (Exception e) {    //抛出异常就直接打开设置页面
            intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(intent);
        }
    }

    public void unlock(View view) {
        // Stays "0" when neither frame-rate button is checked, or when 90 fps is checked with no
        // quality button checked.
        String setting = "0";
        if (fps90Button.isChecked()) {
            if (lowButton.isChecked()) {
                setting = "0";
            } else if (midButton.isChecked()) {
                setting = "1";
            } else if (highButton.isChecked()) {
                setting = "2";
            }
        } else if (fps120Button.isChecked()) {
            if (lowButton.isChecked()) {
                setting = "3";
            } else if (midButton.isChecked()) {
                setting = "4";
            } else if (highButton.isChecked()) {
                setting = "5";
            }
        }
        // Saved before the config check, so the choice survives even when the unlock fails and is
        // restored on the next focus gain.
        new StorageFileHelper(App.appContext).writeText("$Setting", setting);
        AssetManager assetManager = App.appContext.getAssets();
        String mode = "";
        try {
            // Reads the bundled asset "Setting" whole. On IOException, mode stays empty and the
            // loop below still writes it.
            InputStream inputStream = assetManager.open("Setting");
            mode = new String(new StorageFileHelper(App.appContext).readBytes(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Empty when the focus scan found nothing, typically because the game has not yet written
        // its settings.
        if (configFiles.size() <= 0) {
            callback.showToast("解锁失败，未找到配置文件", 2);
            callback.showToast("请在游戏内修改一次帧率再试", 2);
            return;
        }
        for (String configFile : configFiles) {
            // 写入前先删除旧的配置文件
            String path = storageHelper.normalizePath(configFile);
            if (path.charAt(0) != '@') {
                if (storageHelper.isSafPath(path)) {
                    FileOperation.fromTreeUri(storageHelper.context, storageHelper.toTreeUri(path)).delete();
                } else {
                    new File(path).delete();
                }
            }
            // A toast is shown per file, so two found files produce two results.
            if (storageHelper.writeText(configFile, mode)) {
                callback.showToast("已解锁帧率", 2);
            } else {
                callback.showToast("帧率解锁失败", 2);
            }
        }
    }

    /**
     * True only from API 23, when PowerManager is present and reports this package as exempt from
     * battery optimization.
     */
    public final boolean isBatteryOptimizationIgnored() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        return powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    public void service(View v) {
        // Uses the same guard message as unlock(), since the lock service needs a config file
        // found by the scan.
        if (configFiles.isEmpty() || !configFiles.get(0).contains("Setting")) {
            callback.showToast("解锁失败，未找到配置文件", 2);
            callback.showToast("请在游戏内修改一次帧率再试", 2);
            return;
        }
        lockServiceController = new LockServiceController();
        // Toggles: starts the service when stopped, otherwise stops it through
        // LockServiceController. The label is updated to the opposite action.
        if (ServiceChecker.isServiceStopped(activity, "ly.lolm.fps.unlock.service.lockService")) {
            // The "true" marker is written before the service starts.
            new StorageFileHelper(App.appContext).writeText("$listener.txt", "true");
            Intent intent = new Intent();
            intent.setClass(activity, lockService.class);
            // From Android O a background-started service must use startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(intent);
            } else {
                activity.startService(intent);
            }
            callback.showToast("锁定服务已启动", 2);
            serviceStatus.setText("关闭锁定服务");
        } else {
            lockServiceController.stop(activity);
            App.appendLog("：锁定服务已关闭，欢迎再次使用，Bye");
            callback.showToast("锁定服务已关闭", 2);
            serviceStatus.setText("启动锁定服务");
        }
    }

    /**
     * Stops the service only if service() created a controller during this activity's life. The
     * log line and finish happen either way.
     */
    public void stop(View v) {
        if (lockServiceController != null) {
            lockServiceController.stop(activity);
        }
        App.appendLog("：锁定服务已关闭，欢迎再次使用，Bye");

		callback.finishActivity();
    }

    @SuppressLint("SetTextI18n")
    public final void showAllFilesPermissionDialog() {
        // 只修改对话框文本，不创建新对话框
        messageText.setText("在Android11及以上版本的系统上，软件正常读取配置文件需要授予“访问全部文件”权限，是否授予？");
        dialog.cancelButton.setText("上一步");
        dialog.confirmButton.setText("授予");

        // 检查权限状态
        if (hasAllFilesAccess()) {
            messageText.setText("软件已被授予“访问全部文件”权限，点击下一步继续");
            dialog.confirmButton.setText("下一步");
        }

        // 重新设置按钮监听器
		dialog.cancelListener = new MainClickListener(this, 12);
		dialog.confirmListener = new MainClickListener(this, 13);

        // 显示对话框
        dialog.show();
    }
    /**
     * Same pattern as the all-files step, checked with hasStoragePermissions and using listener
     * codes 8 and 9.
     */
    public final void showStoragePermissionDialog() {
        // 只修改对话框文本，不创建新对话框
        messageText.setText("软件正常读取配置文件需要授予“读写手机存储”权限，是否授予？");
        dialog.cancelButton.setText("上一步");
        dialog.confirmButton.setText("授予");

        // 检查权限状态
        if (hasStoragePermissions()) {
            messageText.setText("软件已被授予“读写手机存储”权限，点击下一步继续");
            dialog.confirmButton.setText("下一步");
        }

        // 重新设置按钮监听器
		dialog.cancelListener = new MainClickListener(this, 8);
		dialog.confirmListener = new MainClickListener(this, 9);

        // 显示对话框
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    public final void showBackgroundRunDialog() {
		// 只修改对话框文本，不创建新对话框
        messageText.setText("为了本软件能够更好的提供免Root锁定服务，请允许软件始终在后台运行");
        dialog.cancelButton.setText("关闭软件");
        dialog.confirmButton.setText("确定");

        // 重新设置按钮监听器
		dialog.cancelListener = new MainClickListener(this, 10);
		dialog.confirmListener = new MainClickListener(this, 11);

        // 显示对话框
        dialog.show();

    }
    @SuppressLint("SetTextI18n")
    public final void showAppDirectoryPermissionDialog() {
        // 只修改对话框文本，不创建新对话框
        messageText.setText("在Android11及以上版本的系统上，软件正常读取配置文件需要授予“应用专属目录访问”权限，是否授予？\n\n跳转文件管理器后，带点击屏幕下方的“使用这个文件夹”蓝色按钮即可");
        dialog.cancelButton.setText("上一步");
        dialog.confirmButton.setText("授予");

        // 检查权限状态
        if (hasAllFilesAccess()) {
            messageText.setText("软件已被授予“应用专属目录访问”权限，点击下一步继续");
            dialog.confirmButton.setText("下一步");
        }

        // 重新设置按钮监听器
		dialog.cancelListener = new MainClickListener(this, 5);
		dialog.confirmListener = new MainClickListener(this, 6);

        // 显示对话框
        dialog.show();
    }
    /**
     * Passes results to StorageActivity, which handles them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
    }
}
