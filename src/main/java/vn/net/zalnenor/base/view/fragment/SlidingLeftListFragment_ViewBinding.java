/*
 * Connects SlidingLeftListFragment to its layout: the constructor finds the list with id
 * listviewSliding in source and stores it in mListView, and unbind clears both that field and the
 * stored target.
 */
package vn.net.zalnenor.base.view.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.net.zalnenor.base.R;

public class SlidingLeftListFragment_ViewBinding implements Unbinder {
  private SlidingLeftListFragment target;

  @UiThread
  public SlidingLeftListFragment_ViewBinding(SlidingLeftListFragment target, View source) {
    this.target = target;

    // The lookup is required, so a missing or wrongly typed view fails here instead of leaving the
    // field null.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listviewSliding, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlidingLeftListFragment target = this.target;
    // A second call to unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
