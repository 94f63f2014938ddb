/*
 * Animator listener that checks its bar reference on animation start and then throws; it handles
 * no other animation event.
 */
package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public class BottomAppBarStartListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;
  
  public BottomAppBarStartListener(BottomAppBar bar) {
    this.bottomAppBar = bar;
  }
 
  @Override
  public void onAnimationStart(Animator animation) {
    // This throws first only when the constructor was given a null bar.
    Objects.requireNonNull(this.bottomAppBar);
    // Always ends in a NullPointerException.
    throw null;
  } 
}
