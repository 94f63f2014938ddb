package bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * On onHidden, moves the FAB to the bar's getFabTranslationX(translationOffset) x position. It then
 * calls fab.show with a listener that calls BottomAppBar.dispatchAnimationEnd on onShown.
 */
public class BottomAppBarFabListener extends FloatingActionButton.OnVisibilityChangedListener {
  
  public final int translationOffset;
  public final BottomAppBar bottomAppBar;
  
  public BottomAppBarFabListener(final BottomAppBar bar, final int translationOffset) {
    this.bottomAppBar = bar;
    this.translationOffset = translationOffset;
  }
  
  
  @Override
  public void onHidden(FloatingActionButton fab) {
    // The translation is set before fab.show is called with true.
    fab.setTranslationX(this.bottomAppBar.getFabTranslationX(this.translationOffset));
    fab.show(new FloatingActionButton.OnVisibilityChangedListener() {
    
      @Override
      public void onShown(FloatingActionButton fab) {
        BottomAppBar.dispatchAnimationEnd(bottomAppBar);
      }
    }, true);
    
  }
      
}
