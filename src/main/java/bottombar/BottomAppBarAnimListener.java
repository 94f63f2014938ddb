package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Increments the bar's count of running animations on start. On end it calls
 * BottomAppBar.dispatchAnimationEnd and clears the bar's modeAnimator reference.
 */
public class BottomAppBarAnimListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;
  
  public BottomAppBarAnimListener(BottomAppBar bar) {
    this.bottomAppBar = bar;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    BottomAppBar.dispatchAnimationEnd(this.bottomAppBar);
    this.bottomAppBar.modeAnimator = null;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    this.bottomAppBar.animatingModeChangeCounter++;
   
  }
}
