package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import accessibility.AccessibilityCommand;

import java.util.Objects;
import java.util.WeakHashMap;

import viewsupport.ViewAnimation;
import viewsupport.ViewSupport;

/**
 * Dismisses the view at once when behavior.canSwipeDismissView(view) allows it: shifts it by its
 * full width and makes it fully transparent. Otherwise returns false and leaves the view as it is.
 */
public class SwipeDismissStarter implements AccessibilityCommand {
  public final SwipeDismissBehavior behavior;

  public SwipeDismissStarter(SwipeDismissBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public boolean perform(View view, AccessibilityCommand.CommandArguments arguments) {
    if (this.behavior.canSwipeDismissView(view)) {
      WeakHashMap<View, ViewAnimation> tags = ViewSupport.animations;
      // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
      boolean isRtl = (view.getLayoutDirection() == 1);
      int direction = this.behavior.swipeDirection;
      boolean canSwipeDirectionFromStart = ((direction == 0 && isRtl) ||
          (direction == 1 && !isRtl));
      int distance = view.getWidth();
      // Direction value 0 under RTL, or 1 under LTR, moves the view left. Example: a 300 px wide
      // view is offset by -300, otherwise by +300.
      if (canSwipeDirectionFromStart) {
        distance = -distance;
      }
      // Move the view out by its full width in the dismiss direction and hide it.
      ViewSupport.offsetHorizontally(view, distance);
      view.setAlpha(0.0f);
      Objects.requireNonNull(this.behavior);
      return true;
    }
    return false;
  }
}
