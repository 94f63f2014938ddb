/*
 * Tests the frame-rate unlock against config files under the game's folder and the app's own
 * files() storage. Unlocking overwrites every config file it found with the asset's content and
 * stores the chosen setting under "$Setting" as one code: 0 to 2 at 90 fps and 3 to 5 at 120 fps,
 * with low, mid and high as code % 3. The last test checks that table both ways, from stored code
 * to radio buttons and back.
 */
package ly.lolm.fps.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.RadioButton;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import ly.lolm.fps.unlock.activity.main;

public class UnlockTest extends AppTest {

    @Test
    public void unlockWritesTheSettingOverEveryConfigFile() throws Exception {
        // Only the two .ini files count as config files, which the size check of 2 proves;
        // Replay.dat must stay untouched.
        File first = gameFile("1001/UserSetting.ini", "FrameRateLimit=60");
        File second = gameFile("1002/GameSetting.ini", "FrameRateLimit=30");
        File other = gameFile("1002/Replay.dat", "replay");
        main activity = start().get();
        assertEquals(2, activity.configFiles.size());
        activity.fps120Button.setChecked(true);
        activity.highButton.setChecked(true);

        click(activity, "解锁帧率");
        // 120 fps with high quality gives 3 + 2 = 5.
        assertEquals("5", files().readText("$Setting"));
        assertEquals(asset(), read(first));
        assertEquals(asset(), read(second));
        assertEquals("replay", read(other));
        // One success toast per file written.
        assertEquals(Arrays.asList("已解锁帧率", "已解锁帧率"), toasts());
    }

    @Test
    public void storageReadsAssetsAndReportsALostWrite() throws Exception {
        // A name starting with "@" reads the bundled asset, the same text asset() gives.
        assertTrue(files().exists("@Setting"));
        assertEquals(asset(), files().readText("@Setting"));
        assertTrue(Arrays.asList(files().listFiles("@")).contains("Setting"));

        // A stream that fails on its first byte; writeBytes must report this as false rather than
        // throw.
        OutputStream diskFull = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("no space left");
            }
        };
        assertFalse(files().writeBytes(diskFull, "FrameRateLimit=120".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void unlockWithoutTheGameWritesNoConfig() {
        main activity = start().get();
        assertTrue(activity.configFiles.isEmpty());
        click(activity, "解锁帧率");
        assertEquals(Arrays.asList("解锁失败，未找到配置文件", "请在游戏内修改一次帧率再试"), toasts());
        // A failed unlock must not create the game's data folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.lolm").exists());
    }

    @Test
    public void frameRateAndQualityTableGoesBothWays() {
        // For example code 4 checks 120 fps, since 4 is not below 3, and mid, since 4 % 3 = 1.
        for (int code = 0; code <= 5; code++) {
            files().writeText("$Setting", String.valueOf(code));
            main activity = start().get();
            RadioButton rate = code < 3 ? activity.fps90Button : activity.fps120Button;
            RadioButton quality = new RadioButton[] {activity.lowButton, activity.midButton, activity.highButton}[code % 3];
            assertTrue("code " + code, rate.isChecked() && quality.isChecked());

            // Overwriting the code with "none" makes the read-back prove the click wrote it from
            // the buttons.
            files().writeText("$Setting", "none");
            click(activity, "解锁帧率");
            assertEquals(String.valueOf(code), files().readText("$Setting"));
        }
    }
}
