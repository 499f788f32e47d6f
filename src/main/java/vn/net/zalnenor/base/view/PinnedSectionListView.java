package vn.net.zalnenor.base.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the current section header pinned at its top while the list scrolls.
 * The adapter marks header rows by view type. The header in force is the last header row at or
 * above the first visible row; a copy of it is drawn over the rows, and the next header pushes
 * it up as it arrives. Touches pass through the copy to the rows beneath.
 */
public class PinnedSectionListView extends ListView {

    /** An adapter that tells which of its view types are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private OnScrollListener mAppScrollListener;
    private ListAdapter mObservedAdapter;
    // The pinned copy, the adapter position it shows (-1 for none) and how far the next header
    // pushes it up (0 or less).
    private View mPinnedView;
    private int mPinnedPosition = -1;
    private int mPinnedOffset;
    private boolean mShadowVisible = true;
    private GradientDrawable mShadow;
    private int mShadowHeight;

    // Updates the pinned header on every scroll, then forwards to the app's listener.
    private final OnScrollListener mScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mAppScrollListener != null) mAppScrollListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mAppScrollListener != null) {
                mAppScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinned();
        }
    };

    // New data may change the header's content at the same position: rebuild the copy.
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            mPinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(mScrollListener);
        mShadowHeight = (int) (4 * getResources().getDisplayMetrics().density);
        mShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x50000000, 0});
    }

    /** Whether a thin shadow is drawn under the pinned header (drawn by default). */
    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mAppScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mObservedAdapter != null) mObservedAdapter.unregisterDataSetObserver(mDataObserver);
        mObservedAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mDataObserver);
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width may have changed, so the copy is measured again.
        if (changed) mPinnedPosition = -1;
        updatePinned();
    }

    private void updatePinned() {
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        int section = -1;
        if (adapter != null && getChildCount() > 0) {
            for (int pos = Math.min(first, adapter.getCount() - 1); pos >= 0 && section < 0; pos--) {
                if (isPinned(adapter, pos)) section = pos;
            }
            // The real header row sits fully at the top: nothing needs drawing over it.
            if (section == first && getChildAt(0).getTop() >= getPaddingTop()) section = -1;
        }
        if (section < 0) {
            if (mPinnedView != null) invalidate();
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        if (section != mPinnedPosition || mPinnedView == null) {
            mPinnedView = makePinnedView(adapter, section);
            mPinnedPosition = section;
        }
        // The next visible header pushes the copy up once it reaches the copy's bottom.
        mPinnedOffset = 0;
        for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
            if (isPinned(adapter, first + i)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                mPinnedOffset = Math.min(0, top - mPinnedView.getHeight());
                break;
            }
        }
        invalidate();
    }

    private static boolean isPinned(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    /** Asks the adapter for a fresh view of the header row and lays it out at the list's width. */
    private View makePinnedView(ListAdapter adapter, int position) {
        View view = adapter.getView(position, null, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedView == null) return;
        int saved = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
        mPinnedView.draw(canvas);
        if (mShadowVisible) {
            int bottom = mPinnedView.getHeight();
            mShadow.setBounds(0, bottom, mPinnedView.getWidth(), bottom + mShadowHeight);
            mShadow.draw(canvas);
        }
        canvas.restoreToCount(saved);
    }
}
