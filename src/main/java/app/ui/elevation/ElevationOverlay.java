package app.ui.elevation;

import android.content.Context;

import androidx.savedstate.d_2;

import attr.AttributeResolver;

import ly.lolm.fps.unlock.R;

/**
 * Holds the theme values used for the elevation overlay of surfaces: whether it is enabled,
 * the overlay and surface colors, and the display density.
 */
public class ElevationOverlay {

  public final float density;
  public final int overlayColor;
  public final int surfaceColor;

  public final boolean enabled;

  /**
   * All values are read once here. Later changes to the theme or display density are not picked up
   * by this instance.
   */
  public ElevationOverlay(Context context) {
    // False is passed as the fallback when the theme does not resolve the attribute.
    enabled = AttributeResolver.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    overlayColor = d_2.c(context, R.attr.elevationOverlayColor, 0);
    surfaceColor = d_2.c(context, R.attr.colorSurface, 0);

    density = context.getResources().getDisplayMetrics().density;
  }

}
