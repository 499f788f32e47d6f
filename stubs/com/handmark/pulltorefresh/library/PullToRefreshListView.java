// Stands in for the pull-to-refresh library's list: wraps a ListView whose first row is a small
// loading indicator, shown only while refreshing. Adapter positions in the ListView's callbacks
// therefore start at 1 for the app's first item.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
    private final ProgressBar mLoading;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoading = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mLoading.setPadding(pad, pad, pad, pad);
        mLoading.setVisibility(GONE);
        // With the indicator gone the header row has no height.
        FrameLayout header = new FrameLayout(context);
        header.addView(mLoading, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ListView list = getRefreshableView();
        list.setHeaderDividersEnabled(false);
        // Not selectable: taps on it reach no item click listener.
        list.addHeaderView(header, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected void onRefreshingChanged(boolean refreshing, boolean doScroll) {
        mLoading.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing && doScroll) getRefreshableView().setSelection(0);
    }
}
