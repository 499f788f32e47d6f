/*
 * Fills StadiumDetailActivity's title and picture fields from views found by id and clears them in
 * unbind, which can run only once per binding.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.view.AutoResizeTextView;

/**
 * Binds the resizing title and the stadium picture, and clears both on unbind.
 */
public class StadiumDetailActivity_ViewBinding implements Unbinder {
  private StadiumDetailActivity target;

  @UiThread
  public StadiumDetailActivity_ViewBinding(StadiumDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StadiumDetailActivity_ViewBinding(StadiumDetailActivity target, View source) {
    this.target = target;

    // The view with id lblTitle must be an AutoResizeTextView; a plain TextView under that id
    // fails the type check here.
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", AutoResizeTextView.class);
    target.imgThum = Utils.findRequiredViewAsType(source, R.id.imgThum, "field 'imgThum'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StadiumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.lblTitle = null;
    target.imgThum = null;
  }
}
