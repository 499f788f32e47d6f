/*
 * Connects MoreVideoActivity's grid, progress view and empty text to their layout ids, searching
 * the window's decor view unless another root is given, and nulls all three on unbind. Each lookup
 * is required, so a missing id fails when binding. unbind works once and throws
 * IllegalStateException if the bindings were already cleared.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import vn.net.zalnenor.base.R;

public class MoreVideoActivity_ViewBinding implements Unbinder {
  private MoreVideoActivity target;

  @UiThread
  public MoreVideoActivity_ViewBinding(MoreVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreVideoActivity_ViewBinding(MoreVideoActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", PullToRefreshGridView.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.avi, "field 'mProgressBar'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.mProgressBar = null;
    target.emptyView = null;
  }
}
