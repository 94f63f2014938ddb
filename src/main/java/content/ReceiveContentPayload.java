package content;

import android.content.ClipData;

/**
 * Content given to a view: the clip, where it came from and how to insert it.
 */
public class ReceiveContentPayload {
    /**
     * Fields are public and mutable, so a listener can hand back a changed payload.
     */
    public ClipData clip;
    public int source;
    public int flags;
}
