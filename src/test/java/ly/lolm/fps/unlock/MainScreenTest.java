/*
 * Tests of the main activity: the setting written at first launch, the thread that refreshes the
 * log view, the welcome dialog that walks through the battery, storage, all-files and Android/data
 * permission steps forwards and back, check states restored on focus, launching the game, the help
 * dialog, the auto-start settings button and the crash handler installed by App. Permissions,
 * power state, installed packages and started activities are faked through Robolectric shadows,
 * and stored values pass through the storage helper's files.
 */
package ly.lolm.fps.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ly.lolm.fps.unlock.activity.main;
import ly.lolm.fps.unlock.application.App;

public class MainScreenTest extends AppTest {
    /**
     * Both storage permissions are granted together so the storage step counts as held.
     */
    static final String[] STORAGE = {
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Test
    public void openingWritesTheFirstSettingAndShowsTheLog() throws Exception {
        // Read before start(), so the "0" comes from creating the application, not from the
        // activity.
        assertEquals("0", files().readText("$Setting"));
        // Refresh threads left over from earlier tests, removed below so only this activity's
        // thread is counted.
        List<Thread> earlier = refreshThreads();
        ActivityController<main> controller = start();
        main activity = controller.get();
        assertTrue(App.log.toString().contains("程序已启动"));
        assertTrue(App.log.toString().contains("LOLM帧率解锁已就绪"));
        // The refresh thread posts to the main looper, which Robolectric runs only on idle, so the
        // wait is followed by idle.
        Thread.sleep(1300);
        idle();
        assertTrue(activity.logView.getText().toString().contains("LOLM帧率解锁已就绪"));

        List<Thread> refresh = refreshThreads();
        refresh.removeAll(earlier);
        // Exactly one new refresh thread is expected for the started activity.
        assertEquals(1, refresh.size());
        // recreate destroys the old instance; the new one is added to started for cleanup, and the
        // old thread must end within 3 s.
        controller.recreate();
        started.add(controller.get());
        refresh.get(0).join(3000);
        assertFalse(refresh.get(0).isAlive());
    }

    /** The threads that refresh a main screen's log view. */
    static List<Thread> refreshThreads() {
        List<Thread> threads = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // Matches any thread whose stack passes through an inner or anonymous class of main.
            if (Arrays.toString(thread.getValue()).contains("activity.main$")) {
                threads.add(thread.getKey());
            }
        }
        return threads;
    }

    @Test
    public void welcomeWalksThePermissionSteps() {
        // Gives Robolectric an external storage volume for the storage steps to use.
        ShadowEnvironment.addExternalDir("emulated");
        main activity = start().get();
        assertTrue(activity.dialog.isShowing());
        assertTrue(activity.messageText.getText().toString().startsWith("欢迎使用"));

        activity.dialog.confirmButton.performClick();
        assertTrue(activity.messageText.getText().toString().contains("始终在后台运行"));
        // With the exemption set, pressing next is expected both to open the battery settings
        // request and to move on to the storage step.
        shadowOf(app().getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app().getPackageName(), true);
        activity.dialog.confirmButton.performClick();
        ShadowActivity screen = shadowOf(activity);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, screen.getNextStartedActivity().getAction());
        assertEquals("软件正常读取配置文件需要授予“读写手机存储”权限，是否授予？", activity.messageText.getText().toString());

        // Without the permissions, confirm requests them with code 100 and relabels the button;
        // once they are granted, the next press moves to the all-files step.
        activity.dialog.confirmButton.performClick();
        assertEquals(100, screen.getLastRequestedPermission().requestCode);
        assertEquals("授予", activity.dialog.confirmButton.getText().toString());
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.dialog.confirmButton.performClick();
        assertEquals("软件已被授予“访问全部文件”权限，点击下一步继续", activity.messageText.getText().toString());

        activity.dialog.confirmButton.performClick();
        assertTrue(activity.messageText.getText().toString().contains("应用专属目录访问"));
        activity.dialog.confirmButton.performClick();
        // The Android/data step opens a folder picker with request code 11, and hasAllPermissions
        // stays false until it returns.
        ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", picker.intent.getAction());
        assertEquals(11, picker.requestCode);
        assertFalse(activity.hasAllPermissions());

        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        // Returning the Android/data tree with read and write grants is what makes
        // hasAllPermissions true.
        screen.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        assertTrue(activity.hasAllPermissions());
    }

    @Test
    public void welcomeSkipsTheStepsAlreadyHeld() {
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app().getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app().getPackageName(), true);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        main activity = start().get();
        // With battery and storage already held, one press from the welcome text skips straight to
        // the Android/data step.
        activity.dialog.confirmButton.performClick();
        assertTrue(activity.messageText.getText().toString().contains("应用专属目录访问"));
        // Back from the Android/data step goes to the all-files step, and back from there to storage.
        activity.dialog.cancelButton.performClick();
        assertTrue(activity.messageText.getText().toString().contains("访问全部文件"));
        activity.dialog.cancelButton.performClick();
        assertEquals("软件已被授予“读写手机存储”权限，点击下一步继续", activity.messageText.getText().toString());
        assertEquals("下一步", activity.dialog.confirmButton.getText().toString());
    }

    @Test
    public void cancelOnWelcomeOrBackgroundStepClosesTheApp() {
        // Cancel on the welcome text closes the app.
        main welcome = start().get();
        welcome.dialog.cancelButton.performClick();
        assertTrue(welcome.isFinishing());

        main background = start().get();
        background.dialog.confirmButton.performClick();
        // On the background step cancel is relabelled to close the app and does so.
        assertEquals("关闭软件", background.dialog.cancelButton.getText().toString());
        background.dialog.cancelButton.performClick();
        assertTrue(background.isFinishing());
    }

    @Test
    public void focusGainFollowsTheStoredSettingAndTheService() {
        // A stored "4" is expected to check the 120 fps and middle buttons and no others.
        files().writeText("$Setting", "4");
        main activity = start().get();
        assertTrue(activity.fps120Button.isChecked() && activity.midButton.isChecked());
        assertFalse(activity.fps90Button.isChecked() || activity.lowButton.isChecked() || activity.highButton.isChecked());
        assertEquals("启动锁定服务", activity.serviceStatus.getText().toString());

        serviceRunning(true);
        // Calling focus change directly makes the activity re-check the service and update the
        // label.
        activity.onWindowFocusChanged(true);
        assertEquals("关闭锁定服务", activity.serviceStatus.getText().toString());
    }

    @Test
    public void openStartsTheGameOrAsksToInstallIt() {
        main activity = start().get();
        click(activity, "启动游戏");
        // Earlier toasts may exist, so only the last one is checked.
        assertEquals("请先安装游戏", toasts().get(toasts().size() - 1));

        ComponentName game = new ComponentName("com.tencent.lolm", "com.tencent.lolm.Launcher");
        // The game needs a launcher intent filter as well as the activity for the package manager
        // to resolve its launch intent.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(game, launcher);
        click(activity, "启动游戏");
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void helpShowsItsTextAndEitherButtonClosesIt() {
        main activity = start().get();
        // The welcome dialog is dismissed first so help opens it again with its own text.
        activity.dialog.cancel();
        click(activity, "使用帮助");
        assertTrue(activity.dialog.isShowing());
        assertTrue(activity.messageText.getText().toString().startsWith("使用帮助\n\n使用方法：点击“解锁帧率”按钮即可"));
        assertEquals("关闭", activity.dialog.cancelButton.getText().toString());
        activity.dialog.cancelButton.performClick();
        assertFalse(activity.dialog.isShowing());
        click(activity, "使用帮助");
        activity.dialog.confirmButton.performClick();
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void bootOpensTheMakersScreenOrTheAppDetails() {
        main activity = start().get();
        click(activity, "自启动");
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // Without a known manufacturer, the app details screen opens for this package.
        assertEquals("package:ly.lolm.fps.unlock", details.getData().toString());

        // Changing the manufacturer makes the same button open that manufacturer's auto-start
        // screen instead.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        click(activity, "自启动");
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crashHandlerKeepsTheTraceThenPassesItOn() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before onCreate, so App's handler is expected to pass crashes on to it; the
        // old handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn.add(throwable));
        try {
            ((App) app()).onCreate();
            RuntimeException crash = new IllegalStateException("boom");
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            thread.join();
            // The same throwable must reach the previous handler after its trace is written to
            // "$crash.txt".
            assertSame(crash, passedOn.get(0));
            String trace = files().readText("$crash.txt");
            assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
