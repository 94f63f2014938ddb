/*
 * Stand-in for Material's BottomAppBar, whose served library can't be linked here: a Toolbar that
 * counts its running animations and places the FAB and the menu.
 */
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.Toolbar;

import androidx.appcompat.widget.ActionMenuView;

public class BottomAppBar extends Toolbar {
  /** The running animators of the FAB alignment mode change and of the menu. */
  public Animator modeAnimator;
  public Animator menuAnimator;
  /** Animations running. */
  public int animatingModeChangeCounter;
  /** Menu resource waiting to replace the menu, 0 for none. */
  public int pendingMenuResId;

  public BottomAppBar(Context context) {
    super(context);
  }

  /** An animation ended. */
  public static void dispatchAnimationEnd(BottomAppBar bar) {
    bar.animatingModeChangeCounter--;
  }

  /**
   * Toolbar.inflateMenu adds to the current items. Material clears the menu first.
   */
  public void replaceMenu(int menuRes) {
    inflateMenu(menuRes);
  }

  /** The FAB's x translation: 0 centred (alignment 0), towards the end edge at alignment 1. */
  public float getFabTranslationX(int fabAlignment) {
    if (fabAlignment != 1) {
      return 0;
    }
    boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    return (getMeasuredWidth() - getMeasuredHeight()) / 2f * (rtl ? -1 : 1);
  }

  /** The menu's x translation: to the start edge while the FAB sits attached at the end. */
  public float getActionMenuViewTranslationX(ActionMenuView menu, int fabAlignment,
      boolean fabAttached) {
    if (fabAlignment != 1 || !fabAttached) {
      return 0;
    }
    boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    return rtl ? getMeasuredWidth() - menu.getRight() : -menu.getLeft();
  }
}
