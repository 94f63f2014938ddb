package bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Sets menuView's translationX to bar.getActionMenuViewTranslationX(menuView, gravity, animate).
 * It is a Runnable so it can be posted to run after layout.
 */
public class BottomAppBarTranslateTask implements Runnable{
  
  public final BottomAppBar bottomAppBar;
  public final ActionMenuView menuView;
  public final int gravity;
  public final boolean animate;

  public BottomAppBarTranslateTask(
    BottomAppBar bar,
    ActionMenuView m,
    int pos,
    boolean a
  ) {
    this.bottomAppBar = bar;
    this.menuView = m;
    this.gravity = pos;
    this.animate = a;
  }

  @Override
  public void run() {
    menuView.setTranslationX(
        bottomAppBar.getActionMenuViewTranslationX(menuView, gravity, animate));
  }
}
