package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A sheet's background whose top corners round by the interpolation: 1 fully round, 0 square.
 */
public class SheetShapeDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float interpolation = 1f;

    public void setInterpolation(float interpolation) {
        // The redraw is skipped when the value is unchanged.
        if (this.interpolation != interpolation) {
            this.interpolation = interpolation;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Bounds of 400x200 at interpolation 1 give radius 200 / 8 = 25. At 0 the corners are
        // square.
        float radius = interpolation * Math.min(bounds.width(), bounds.height()) / 8f;
        // The rect extends radius below the bounds, so the bottom corners fall outside and only
        // the top ones show rounded.
        canvas.drawRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom + radius,
                radius, radius, paint);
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
}
