package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Same pattern as the animation listener, but clears the bar's menuAnimator reference. It also
 * increments the count of running animations on start.
 */
public class BottomAppBarHideListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;
  
  public BottomAppBarHideListener(BottomAppBar bar) {
    this.bottomAppBar = bar;
  }
  @Override
  public void onAnimationEnd(Animator animation) {
    BottomAppBar.dispatchAnimationEnd(this.bottomAppBar);
    this.bottomAppBar.menuAnimator = null;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    this.bottomAppBar.animatingModeChangeCounter++;
  }
}
