/*
 * Connects MatchListActivity's title field to its view and breaks that link on unbind. Binding
 * runs once per instance; unbind may run once, after which the activity's field is null.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.net.zalnenor.base.R;

/**
 * Binds the header title of MatchListActivity and clears it on unbind.
 */
public class MatchListActivity_ViewBinding implements Unbinder {
  private MatchListActivity target;

  @UiThread
  public MatchListActivity_ViewBinding(MatchListActivity target) {
    // Without a given root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchListActivity_ViewBinding(MatchListActivity target, View source) {
    this.target = target;

    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTitle = null;
  }
}
