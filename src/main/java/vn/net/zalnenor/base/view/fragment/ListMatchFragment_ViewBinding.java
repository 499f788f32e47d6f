/*
 * Looks up a fragment's pull-to-refresh list and empty text in its inflated layout and stores them
 * in the fragment's fields, then sets those fields back to null on unbind. The constructor runs
 * before unbind, and unbind works only once.
 */
package vn.net.zalnenor.base.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import vn.net.zalnenor.base.R;

/**
 * Binds the fragment's pull-to-refresh match list and its empty text from the inflated layout.
 */
public class ListMatchFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is what lets the guard below detect a second call.
   */
  private ListMatchFragment target;

  @UiThread
  public ListMatchFragment_ViewBinding(ListMatchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, naming the
    // field in its message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListMatchFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.mListView = null;
    target.emptyView = null;
  }
}
