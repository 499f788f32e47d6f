/*
 * Copies StadiumActivity's list, header title and bottom tab buttons into its fields by id,
 * checking each type; unbind sets them back to null and forgets the activity, so it works once
 * only. Binding must follow setContentView.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.net.zalnenor.base.R;

/**
 * Assigns the stadium list, the title and the bottom tab buttons of StadiumActivity by id.
 */
public class StadiumActivity_ViewBinding implements Unbinder {
  private StadiumActivity target;

  @UiThread
  public StadiumActivity_ViewBinding(StadiumActivity target) {
    // Searches from the window's decor view, so the layout must already be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when its id is absent or the view has
   * another type, so one mismatch stops the whole binding.
   */
  @UiThread
  public StadiumActivity_ViewBinding(StadiumActivity target, View source) {
    this.target = target;

    // Unlike MoreActivity's binder, the list here is a plain ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.btnFavourite = Utils.findRequiredViewAsType(source, R.id.btnFavourite, "field 'btnFavourite'", ImageView.class);
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
    target.btnGroup = Utils.findRequiredViewAsType(source, R.id.btnGroup, "field 'btnGroup'", ImageView.class);
    target.btnMatch = Utils.findRequiredViewAsType(source, R.id.btnMatch, "field 'btnMatch'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageView.class);
    target.btnStadium = Utils.findRequiredViewAsType(source, R.id.btnStadium, "field 'btnStadium'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be nulled while the views are still cleared through it.
    StadiumActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first; a second unbind then fails at the check above instead of clearing twice.
    this.target = null;

    target.mListView = null;
    target.btnFavourite = null;
    target.lblTitle = null;
    target.btnGroup = null;
    target.btnMatch = null;
    target.btnMore = null;
    target.btnStadium = null;
  }
}
