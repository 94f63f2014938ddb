package helper;

/**
 * Helps a component move a child view.
 */
public class ViewHelper {

    /** Told of the moves of the view. */
    public interface Listener {
    }
}
