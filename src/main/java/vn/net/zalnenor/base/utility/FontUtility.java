package vn.net.zalnenor.base.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives text views the app font from assets/fonts, at a size in sp.
 */
public class FontUtility {
    private static final String FONT_PATH = "fonts/UTM_Dax.ttf";

    public static void setFonts(Context context, int size, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), FONT_PATH));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Applies setFonts to the view, or to every text view under it.
     */
    public static void overrideFonts(Context context, View view, int size) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideFonts(context, group.getChildAt(i), size);
            }
        } else if (view instanceof TextView) {
            setFonts(context, size, (TextView) view);
        }
    }
}
