/*
 * Tests of lock service behaviour: the main screen's slider and service button, the foreground
 * notification, the background task that rewrites the game's config file, and the receiver that
 * starts the service on boot or on a time tick. State passes through the storage helper's files,
 * chiefly "$listener.txt" as the on/off flag and "$proS" as the slider value. Some tests run real
 * threads and wait with sleeps or by polling the config file, so their timing bounds matter.
 */
package ly.lolm.fps.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Arrays;

import ly.lolm.fps.unlock.activity.main;
import ly.lolm.fps.unlock.application.App;
import ly.lolm.fps.unlock.service.BootBroadcastReceiver;
import ly.lolm.fps.unlock.service.lockService;
import servicecontrol.LockServiceController;
import task.SettingLockTask;

public class LockServiceTest extends AppTest {

    static lockService createService() {
        // create() runs onCreate only; no start command is delivered.
        return Robolectric.buildService(lockService.class).create().get();
    }

    @Test
    public void sliderIsKeptAndSetsTheServiceDelay() {
        main activity = start().get();
        // With no stored value the slider is expected to start at 50.
        assertEquals(50, activity.seekBar.getProgress());
        SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        // Tracking start and stop wrap the progress change to mimic a drag; the value is expected
        // on disk once tracking stops.
        listener.onStartTrackingTouch(activity.seekBar);
        activity.seekBar.setProgress(30);
        listener.onStopTrackingTouch(activity.seekBar);
        assertEquals("30", files().readText("$proS"));

        // A new activity reads 30 back, and a new service is expected to derive a 7000 ms delay
        // from it.
        assertEquals(30, start().get().seekBar.getProgress());
        assertEquals(7000, createService().delayMillis);
    }

    @Test
    public void serviceButtonStartsAndStopsTheLock() throws Exception {
        // A config file must exist, or the button refuses to start the service, as the next test
        // shows.
        gameFile("1001/UserSetting.ini", "FrameRateLimit=60");
        main activity = start().get();
        click(activity, "启动锁定服务");
        assertEquals("true", files().readText("$listener.txt"));
        ShadowApplication shadowApp = shadowOf(activity.getApplication());
        assertEquals(lockService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals("锁定服务已启动", toasts().get(0));
        assertEquals("关闭锁定服务", activity.serviceStatus.getText().toString());

        // Appended just before the service is created, so the notification text is expected to end
        // with it after a colon.
        App.appendLog("最后一行");
        lockService service = createService();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("LOLM帧率解锁免Root锁定中", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith(":最后一行"));

        // The service must look running for the same button to act as stop and for its label to
        // flip back.
        serviceRunning(true);
        click(activity, "关闭锁定服务");
        assertEquals("false", files().readText("$listener.txt"));
        assertEquals(lockService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals("启动锁定服务", activity.serviceStatus.getText().toString());
    }

    @Test
    public void serviceButtonWithoutConfigFilesStartsNothing() {
        main activity = start().get();
        click(activity, "启动锁定服务");
        // Without a config file the button shows exactly these two toasts and starts no service.
        assertEquals(Arrays.asList("解锁失败，未找到配置文件", "请在游戏内修改一次帧率再试"), toasts());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void lockPutsTheSettingBackUntilStopped() throws Exception {
        // The config differs from the asset, so the service is expected to overwrite it; waitFor
        // polls until it does.
        File config = gameFile("1001/UserSetting.ini", "FrameRateLimit=60");
        files().writeText("$listener.txt", "true");
        files().writeText("$proS", "99");
        createService();
        waitFor(config, asset());
        // Changing the file again makes the service restore the asset once more and log the
        // re-lock.
        gameFile("1001/UserSetting.ini", "FrameRateLimit=30");
        waitFor(config, asset());
        assertTrue(App.log.toString().contains("已重新锁定 UserSetting.ini"));

        // After stopping, 300 ms lets the task see the cleared flag, and the write made after that
        // must still be there 500 ms later.
        new LockServiceController().stop(app());
        Thread.sleep(300);
        gameFile("1001/UserSetting.ini", "FrameRateLimit=30");
        Thread.sleep(500);
        assertEquals("FrameRateLimit=30", read(config));
    }

    @Test
    public void lockTaskEndsWhenTheFlagIsCleared() throws Exception {
        File config = gameFile("1001/UserSetting.ini", "FrameRateLimit=60");
        files().writeText("$listener.txt", "true");
        lockService service = createService();
        // A 50 ms delay makes the task check the flag often, so clearing the flag should end it
        // well within the 2 s join.
        service.delayMillis = 50;
        Thread task = new Thread(new SettingLockTask(service, config.getPath()));
        task.start();
        files().writeText("$listener.txt", "false");
        task.join(2000);
        assertFalse(task.isAlive());
    }

    @Test
    public void bootStartsTheServiceOnlyWhenTheLockWasOn() {
        // The first broadcast comes with no flag file and the second with the flag false; neither
        // may start the service.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        files().writeText("$listener.txt", "false");
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(app()).getNextStartedService());

        files().writeText("$listener.txt", "true");
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(lockService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void timeTickRestartsTheLockOnlyWhenItStopped() {
        // onReceive is called directly, so no receiver registration is needed.
        BootBroadcastReceiver receiver = new BootBroadcastReceiver();
        // No flag file yet, so nothing is expected to start; with the flag on and the service
        // reported as running, still nothing.
        receiver.onReceive(app(), new Intent(Intent.ACTION_TIME_TICK));
        files().writeText("$listener.txt", "true");
        serviceRunning(true);
        receiver.onReceive(app(), new Intent(Intent.ACTION_TIME_TICK));
        assertNull(shadowOf(app()).getNextStartedService());

        serviceRunning(false);
        // Only with the flag on and the service reported as stopped does a tick start it.
        receiver.onReceive(app(), new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(lockService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void stopButtonStopsTheServiceAndCloses() throws Exception {
        gameFile("1001/UserSetting.ini", "FrameRateLimit=60");
        main activity = start().get();
        click(activity, "启动锁定服务");
        // Exit is expected to clear the flag, stop the service, append the closing log line and
        // finish the activity.
        click(activity, "退出");
        assertEquals("false", files().readText("$listener.txt"));
        assertEquals(lockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(App.log.toString().endsWith("：锁定服务已关闭，欢迎再次使用，Bye\n"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Polls up to 40 times at 50 ms, about 2 s, then asserts so a failure shows the actual
     * content.
     */
    static void waitFor(File file, String text) throws Exception {
        for (int i = 0; i < 40 && !text.equals(read(file)); i++) {
            Thread.sleep(50);
        }
        assertEquals(text, read(file));
    }
}
