package vn.net.zalnenor.base.view.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes dialog on click. dialog must be assigned before any click, or dismiss throws.
 */
class FacebookNativeAdFragment$2 implements View.OnClickListener {
  Dialog dialog;
  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
