/*
 * Looks up four views of MoreTopScoreActivity's layout by id, stores them in the activity's
 * fields, and nulls them all on unbind so the activity stops holding them. One binding object
 * serves one activity and unbinds once.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import vn.net.zalnenor.base.R;

/**
 * Binds the top scorer list, the title and the two panels (list and no-data) that the activity
 * switches between.
 */
public class MoreTopScoreActivity_ViewBinding implements Unbinder {
  private MoreTopScoreActivity target;

  @UiThread
  public MoreTopScoreActivity_ViewBinding(MoreTopScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreTopScoreActivity_ViewBinding(MoreTopScoreActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view has another
    // class.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PullToRefreshListView.class);
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
    // This field takes the view with id linearLayoutMain, not an id named after the field.
    target.linearLayoutMainList = Utils.findRequiredViewAsType(source, R.id.linearLayoutMain, "field 'linearLayoutMainList'", LinearLayout.class);
    target.linearLayoutMainNo = Utils.findRequiredViewAsType(source, R.id.linearLayoutMainNo, "field 'linearLayoutMainNo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreTopScoreActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.lblTitle = null;
    target.linearLayoutMainList = null;
    target.linearLayoutMainNo = null;
  }
}
