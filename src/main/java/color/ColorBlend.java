package color;

/**
 * ARGB colour arithmetic.
 */
public final class ColorBlend {

    public static int setAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /** The foreground drawn over the background (source-over). */
    public static int composite(int foreground, int background) {
        // >>> keeps alpha unsigned, so 0xff comes out as 255 rather than -1.
        int fa = foreground >>> 24;
        int ba = background >>> 24;
        // For example, two colours with alpha 0x80 give 255 - 127*127/255 = 192, which is 0xc0.
        int a = 0xff - (0xff - ba) * (0xff - fa) / 0xff;
        int color = a << 24;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int f = (foreground >> shift) & 0xff;
            int b = (background >> shift) & 0xff;
            // a is 0 only when both colours are fully transparent. The check avoids dividing by
            // zero.
            int c = a == 0 ? 0 : (0xff * f * fa + b * ba * (0xff - fa)) / (a * 0xff);
            color |= c << shift;
        }
        return color;
    }
}
