package servicecontrol;

import android.content.Context;
import android.content.Intent;

import ly.lolm.fps.unlock.service.lockService;
import storage.StorageFileHelper;

/**
 * Ends the lock: clears the flag that the lock tasks and the boot receiver read, then stops the
 * service.
 */
public class LockServiceController {

    public LockServiceController() {
    }

    public void stop(Context context) {
        // The flag is written before the service stops, so a lock loop that checks it next sees
        // "false" and ends.
        new StorageFileHelper(context).writeText("$listener.txt", "false");
        context.stopService(new Intent(context, lockService.class));
    }
}
