package viewsupport;

/**
 * An animation running on a view.
 */
public class ViewAnimation {
}
