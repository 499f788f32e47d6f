/*
 * Copies MoreActivity's sectioned list, header title and five bottom tab buttons into its fields
 * by id, checking each view's type, and unbind nulls them. The layout must be set before binding,
 * and unbind throws on a second call.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.view.PinnedSectionListView;

/**
 * Assigns the sectioned list, the title and the bottom tab buttons of MoreActivity by id.
 */
public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // Searches from the window's decor view, so the layout must already be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    // The view at R.id.listView must be a PinnedSectionListView; a plain list there makes the
    // lookup throw.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PinnedSectionListView.class);
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
    // Each tab id must be present in this layout; a missing one throws during binding.
    target.btnGroup = Utils.findRequiredViewAsType(source, R.id.btnGroup, "field 'btnGroup'", ImageView.class);
    target.btnStadium = Utils.findRequiredViewAsType(source, R.id.btnStadium, "field 'btnStadium'", ImageView.class);
    target.btnMatch = Utils.findRequiredViewAsType(source, R.id.btnMatch, "field 'btnMatch'", ImageView.class);
    target.btnFavourite = Utils.findRequiredViewAsType(source, R.id.btnFavourite, "field 'btnFavourite'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeat unbind fails at the check above.
    this.target = null;

    // The list and buttons are dropped together, so none stays usable after unbind.
    target.mListView = null;
    target.lblTitle = null;
    target.btnGroup = null;
    target.btnStadium = null;
    target.btnMatch = null;
    target.btnFavourite = null;
    target.btnMore = null;
  }
}
