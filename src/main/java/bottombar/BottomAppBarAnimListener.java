package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Increments the bar's T count on start. On end it calls BottomAppBar.w and clears the bar's O
 * reference.
 */
public class BottomAppBarAnimListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;
  
  public BottomAppBarAnimListener(BottomAppBar bar) {
    this.bottomAppBar = bar;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    BottomAppBar.w(this.bottomAppBar);
    this.bottomAppBar.O = null;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    this.bottomAppBar.T++;
   
  }
}
