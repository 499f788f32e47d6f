package vn.net.zalnenor.base.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size so the text fits on one line in the width its parent
 * offers, down to MIN_TEXT_SIZE_SP. Shorter text or more room lets it grow back, up to the size
 * set in the layout or by setTextSize.
 */
public class AutoResizeTextView extends TextView {
    private static final float MIN_TEXT_SIZE_SP = 8;

    // Both in pixels. The maximum is the size last asked for from outside.
    private float mMaxTextSize;
    private float mMinTextSize;
    // The width offered at the last measure, in pixels; 0 until then.
    private int mAvailableWidth;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mMaxTextSize = getTextSize();
        fitText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            mAvailableWidth = MeasureSpec.getSize(widthMeasureSpec);
            fitText();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    /** Picks the largest size, from the maximum down in 1px steps, at which the text fits. */
    private void fitText() {
        // Also runs from TextView's constructor, before init: the width is then still 0.
        int width = mAvailableWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || mMaxTextSize <= 0) return;
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        while (size > mMinTextSize && paint.measureText(text) > width) {
            size = Math.max(mMinTextSize, size - 1);
            paint.setTextSize(size);
        }
        // super keeps mMaxTextSize as it is.
        if (size != getTextSize()) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
