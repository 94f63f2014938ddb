package bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * On callback a, moves the FAB to the bar's A(translationOffset) x position. It then calls fab.m
 * with a listener that calls BottomAppBar.w on its b callback.
 */
public class BottomAppBarFabListener extends FloatingActionButton.a_2 {
  
  public final int translationOffset;
  public final BottomAppBar bottomAppBar;
  
  public BottomAppBarFabListener(final BottomAppBar bar, final int translationOffset) {
    this.bottomAppBar = bar;
    this.translationOffset = translationOffset;
  }
  
  
  @Override
  public void a(FloatingActionButton fab) {
    // The translation is set before fab.m is called with true.
    fab.setTranslationX(this.bottomAppBar.A(this.translationOffset));
    fab.m(new FloatingActionButton.a_2() {
    
      @Override
      public void b(FloatingActionButton fab) {
        BottomAppBar.w(bottomAppBar);
      }
    }, true);
    
  }
      
}
