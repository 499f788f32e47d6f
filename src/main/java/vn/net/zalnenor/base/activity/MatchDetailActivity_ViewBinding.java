/*
 * Copies the match detail screen's views into its fields: each lookup under source finds a view by
 * id and checks its type, and unbind later sets every one of those fields back to null. Binding
 * must run after setContentView, because the one-argument constructor searches the decor view, and
 * unbind may run only once.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.net.zalnenor.base.R;

/**
 * Binds the match detail screen's title, score, team, note and flag views, and clears them on
 * unbind.
 */
public class MatchDetailActivity_ViewBinding implements Unbinder {
  private MatchDetailActivity target;

  @UiThread
  public MatchDetailActivity_ViewBinding(MatchDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchDetailActivity_ViewBinding(MatchDetailActivity target, View source) {
    // Stored first so unbind can clear exactly this activity's fields.
    this.target = target;

    // The quoted text names the field in the IllegalStateException thrown when the id is absent
    // under source or the view there has another type.
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
    target.imgLiveStatus = Utils.findRequiredViewAsType(source, R.id.imgLiveStatus, "field 'imgLiveStatus'", ImageView.class);
    target.txtStadiumName = Utils.findRequiredViewAsType(source, R.id.txtStadiumName, "field 'txtStadiumName'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    // The goals area must be a RelativeLayout in the layout, or this lookup throws.
    target.rlGoals = Utils.findRequiredViewAsType(source, R.id.rlGoals, "field 'rlGoals'", RelativeLayout.class);
    target.imgGoals = Utils.findRequiredViewAsType(source, R.id.imgGoals, "field 'imgGoals'", ImageView.class);
    target.txtGoal_1 = Utils.findRequiredViewAsType(source, R.id.txtGoal_1, "field 'txtGoal_1'", TextView.class);
    target.txtGoal_2 = Utils.findRequiredViewAsType(source, R.id.txtGoal_2, "field 'txtGoal_2'", TextView.class);
    target.txtTeamName1 = Utils.findRequiredViewAsType(source, R.id.txtTeamName1, "field 'txtTeamName1'", TextView.class);
    target.txtTeamName2 = Utils.findRequiredViewAsType(source, R.id.txtTeamName2, "field 'txtTeamName2'", TextView.class);
    target.imgThum = Utils.findRequiredViewAsType(source, R.id.imgThum, "field 'imgThum'", ImageView.class);
    target.textViewNote1 = Utils.findRequiredViewAsType(source, R.id.textViewNote1, "field 'textViewNote1'", TextView.class);
    target.textViewNote2 = Utils.findRequiredViewAsType(source, R.id.textViewNote2, "field 'textViewNote2'", TextView.class);
    target.txtPenalty = Utils.findRequiredViewAsType(source, R.id.txtPenalty, "field 'txtPenalty'", TextView.class);
    target.imagFlg1 = Utils.findRequiredViewAsType(source, R.id.imagFlg1, "field 'imagFlg1'", ImageView.class);
    target.imagFlg2 = Utils.findRequiredViewAsType(source, R.id.imagFlg2, "field 'imagFlg2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be nulled while the views are still cleared through it.
    MatchDetailActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call stops at the check above.
    this.target = null;

    // After this, code that touches these fields gets a NullPointerException instead of the old
    // views.
    target.lblTitle = null;
    target.imgLiveStatus = null;
    target.txtStadiumName = null;
    target.txtDate = null;
    target.txtTime = null;
    target.rlGoals = null;
    target.imgGoals = null;
    target.txtGoal_1 = null;
    target.txtGoal_2 = null;
    target.txtTeamName1 = null;
    target.txtTeamName2 = null;
    target.imgThum = null;
    target.textViewNote1 = null;
    target.textViewNote2 = null;
    target.txtPenalty = null;
    target.imagFlg1 = null;
    target.imagFlg2 = null;
  }
}
