package attr;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads attributes from a context's theme.
 */
public final class AttributeResolver {

    /** The attribute's value in the theme, or null when the theme lacks it. */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed, so data holds the final value rather
        // than a reference id.
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /** The attribute's data; throws, naming who asked, when the theme lacks it. */
    public static int resolveData(Context context, int attr, String who) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            // The attribute id is printed in hex, for example 0x7f040001.
            throw new IllegalArgumentException(who + " needs the attribute 0x"
                    + Integer.toHexString(attr) + " to be set in its theme");
        }
        return value.data;
    }

    public static boolean resolveBoolean(Context context, int attr, boolean fallback) {
        TypedValue value = resolve(context, attr);
        // A missing value or one of another type yields the fallback. Any non-zero data counts as
        // true.
        return value != null && value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data != 0 : fallback;
    }
}
