package task;

import java.io.IOException;

import ly.lolm.fps.unlock.application.App;
import ly.lolm.fps.unlock.service.lockService;

/**
 * Keeps the bundled "Setting" text in one config file while the lock flag "$listener.txt" holds
 * "true": each pass writes the text back when the file differs, then sleeps the service's delay.
 */
public class SettingLockTask implements Runnable {
    public final lockService service;
    public final String path;

    public SettingLockTask(lockService service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public void run() {
        String setting;
        try {
            // The asset is read once per run. If it cannot be opened, the task logs the error and
            // ends without checking the file.
            setting = new String(lockService.storage.readBytes(service.getAssets().open("Setting")));
        } catch (IOException e) {
            App.appendLog(e.toString());
            return;
        }
        // The flag is reread on every pass, so writing anything but "true" ends the loop within
        // one delay.
        while ("true".equals(lockService.storage.readText("$listener.txt"))) {
            if (!setting.equals(lockService.storage.readText(path))) {
                lockService.storage.writeText(path, setting);
                App.appendLog("：配置文件已被修改，已重新锁定 " + lockService.storage.getFileName(path));
            }
            try {
                // An interrupt during the sleep ends the task.
                Thread.sleep(service.delayMillis);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
