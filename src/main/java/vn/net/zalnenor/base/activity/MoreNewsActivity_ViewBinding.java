/*
 * Connects MoreNewsActivity's listView field to the view with id listView, found from the window's
 * decor view by default or from a given root, and clears it on unbind. unbind can run once; a
 * second call throws IllegalStateException because target is already null.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import vn.net.zalnenor.base.R;

public class MoreNewsActivity_ViewBinding implements Unbinder {
  private MoreNewsActivity target;

  @UiThread
  public MoreNewsActivity_ViewBinding(MoreNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreNewsActivity_ViewBinding(MoreNewsActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
