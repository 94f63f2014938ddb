package content;

import android.view.View;

/**
 * Takes content given to a view; returns what it leaves for the view's default handling.
 */
public interface OnReceiveContentListener {
    /**
     * Returning the payload unchanged leaves all of it to the view's default handling.
     */
    ReceiveContentPayload onReceive(View view, ReceiveContentPayload payload);
}
