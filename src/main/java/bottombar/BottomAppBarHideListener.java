package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Same pattern as the animation listener, but clears the bar's P reference. It also increments T
 * on start.
 */
public class BottomAppBarHideListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;
  
  public BottomAppBarHideListener(BottomAppBar bar) {
    this.bottomAppBar = bar;
  }
  @Override
  public void onAnimationEnd(Animator animation) {
    BottomAppBar.w(this.bottomAppBar);
    this.bottomAppBar.P = null;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    this.bottomAppBar.T++;
  }
}
