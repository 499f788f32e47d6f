/*
 * Butter Knife binding that fills MoreVideoDetailActivity's three view fields by id and clears
 * them again on unbind.
 */
package vn.net.zalnenor.base.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.net.zalnenor.base.R;

public class MoreVideoDetailActivity_ViewBinding implements Unbinder {
  private MoreVideoDetailActivity target;

  @UiThread
  public MoreVideoDetailActivity_ViewBinding(MoreVideoDetailActivity target) {
    // Searches the window's decor view, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreVideoDetailActivity_ViewBinding(MoreVideoDetailActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws, and the field description is included in the
    // message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.avi, "field 'mProgressBar'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideoDetailActivity target = this.target;
    // target is cleared below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.title = null;
  }
}
