package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

/**
 * View helpers shared by the components.
 */
public final class ViewSupport {
    /**
     * Weak keys let a view that is no longer referenced be collected along with its animation.
     */
    public static WeakHashMap<View, ViewAnimation> animations = new WeakHashMap<>();

    public static void offsetHorizontally(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
