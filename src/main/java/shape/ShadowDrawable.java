package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.savedstate.d_2;

import app.ui.elevation.ElevationOverlay;

/**
 * A surface filled with its theme's surface colour, with the elevation overlay drawn over it in
 * proportion to its elevation (its own offset plus its ancestors').
 */
public class ShadowDrawable extends Drawable {
    public final State state = new State();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Recomputes the fill from the state and redraws. */
    public void refresh() {
        ElevationOverlay overlay = state.overlay;
        // Without an overlay the paint colour stays as it was, but the drawable still redraws.
        if (overlay != null) {
            // Pixels to dp: offset 6px plus parent 6px at density 2 gives 6dp.
            float elevationDp = (state.offset + state.parentElevation) / overlay.density;
            // At 6dp, 4.5 * ln 7 + 2 is about 10.76, so alpha is about 0.108, capped at 1. Zero
            // elevation, negative elevation or a disabled overlay gives 0.
            float alpha = overlay.enabled && elevationDp > 0
                    ? Math.min((4.5f * (float) Math.log(elevationDp + 1) + 2f) / 100f, 1f) : 0f;
            paint.setColor(d_2.f(overlay.surfaceColor, overlay.overlayColor, alpha));
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class State {
        public float offset;
        public ElevationOverlay overlay;
        public float parentElevation;
    }
}
