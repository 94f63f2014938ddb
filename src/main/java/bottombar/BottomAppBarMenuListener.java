package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Menu;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarMenuListener extends AnimatorListenerAdapter {
  
  public final int gravity;
  public final boolean animate;
  public final BottomAppBar bottomAppBar;
  public final ActionMenuView menuView;

  public BottomAppBarMenuListener(BottomAppBar bar, ActionMenuView view, int gravity, boolean animate) {
    this.bottomAppBar = bar;
    this.menuView = view;
    this.gravity = gravity;
    this.animate = animate;
  }

  
  /**
   * Set on cancel. Animator still calls onAnimationEnd after a cancel, and this flag makes that
   * call do nothing.
   */
  public boolean cancelled;

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!cancelled) {
      
      // A nonzero pendingMenuResId is reset to 0 before the menu is cleared and replaceMenu is
      // called with it, so the value is applied once.
      int pendingMenuResId = this.bottomAppBar.pendingMenuResId;
      boolean replacingMenu = false;
      if (pendingMenuResId != 0) {
        this.bottomAppBar.pendingMenuResId = 0;
        Menu menu = this.bottomAppBar.getMenu();
        menu.clear();
        this.bottomAppBar.replaceMenu(pendingMenuResId);
        replacingMenu = true;
      }
      
      // Set the menuView's final translationX; after a menu change this waits for the next
      // layout pass, otherwise it is applied right away.
      ActionMenuView actionMenuView = this.menuView;
      BottomAppBarTranslateTask task = new BottomAppBarTranslateTask(
          this.bottomAppBar, 
          actionMenuView, 
          gravity, 
          animate
      );
      if (replacingMenu) {
        // Posting lets the rebuilt menu be laid out before getActionMenuViewTranslationX measures
        // it. Without a menu change, the translation is applied immediately.
        actionMenuView.post(task);
      } else {
        task.run();
      }
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    cancelled = true;
    
  }
};
