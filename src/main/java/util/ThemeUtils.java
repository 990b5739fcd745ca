/*
 * Two static helpers: one resolves a theme attribute to a colour, and the other reads an EditText
 * so call sites need no null checks.
 */
package util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The colour the context's theme gives the attribute attr. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A reference attribute resolves to a resource id read through getColor, while a literal
        // colour has id 0 and keeps its value in data.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /** The text of an EditText, "" for none. */
    public static String textOf(EditText editText) {
        return editText == null || editText.getText() == null ? "" : editText.getText().toString();
    }
}
