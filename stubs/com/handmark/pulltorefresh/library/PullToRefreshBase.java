// Stands in for the pull-to-refresh library's base class: a vertical LinearLayout that wraps one
// scrollable view and turns a drag past its start or end into a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The ends of the wrapped view from which a drag may start a refresh. */
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    /** Told when a refresh starts, by a pull or by setRefreshing. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    // Finger travel, in dp, past which a released pull starts a refresh.
    static final int PULL_THRESHOLD_DP = 80;

    private final T mRefreshableView;
    private final int mTouchSlop;
    private final float mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private boolean mRefreshing;
    private float mDownY;
    // 1 while pulling down at the start, -1 while pulling up at the end, 0 otherwise.
    private int mPullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
        // The wrapped view reads the layout's attributes too (divider, columns...), but the id,
        // visibility and padding belong to this wrapper alone.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(VISIBLE);
        mRefreshableView.setPadding(0, 0, 0, 0);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the wrapped view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its very start, so a downward drag may pull. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its very end, so an upward drag may pull. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows or hides a refresh indicator; doScroll asks to bring it into view. */
    protected void onRefreshingChanged(boolean refreshing, boolean doScroll) {
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Enters the refreshing state and tells the listener; does nothing while already refreshing. */
    public final void setRefreshing(boolean doScroll) {
        if (mRefreshing) return;
        mRefreshing = true;
        onRefreshingChanged(true, doScroll);
        if (mListener != null) mListener.onRefresh(this);
    }

    /** Ends the refreshing state, so the indicator hides and pulls work again. */
    public final void onRefreshComplete() {
        if (!mRefreshing) return;
        mRefreshing = false;
        onRefreshingChanged(false, false);
    }

    // A drag that starts on the wrapped view is taken from it once it becomes a pull.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPullDirection = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            startPullIfReady(ev.getY() - mDownY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPullDirection = 0;
        }
        return mPullDirection != 0;
    }

    // Gets the rest of an intercepted pull, and whole drags that no child took (an empty list).
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mMode == Mode.DISABLED || mRefreshing) return false;
                mDownY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0 && !mRefreshing) startPullIfReady(dy);
                // The view follows the finger at half speed, never past where the pull began.
                if (mPullDirection != 0) mRefreshableView.setTranslationY(mPullDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                return true;
            case MotionEvent.ACTION_UP:
                boolean fire = mPullDirection != 0 && dy * mPullDirection >= mThreshold;
                int direction = mPullDirection;
                endPull();
                if (fire) setRefreshing(direction > 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endPull();
                return true;
            default:
                return true;
        }
    }

    private void startPullIfReady(float dy) {
        boolean start = mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
        boolean end = mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
        if (dy > mTouchSlop && start && isReadyForPullStart()) {
            mPullDirection = 1;
        } else if (dy < -mTouchSlop && end && isReadyForPullEnd()) {
            mPullDirection = -1;
        }
    }

    private void endPull() {
        mPullDirection = 0;
        mRefreshableView.setTranslationY(0);
    }
}
