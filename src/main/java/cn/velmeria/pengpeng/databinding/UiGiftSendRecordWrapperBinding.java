/*
 * Binds the ui_gift_send_record_wrapper layout, whose LinearLayout root holds one required child
 * with id container. inflate creates the layout, adds it to a parent only on request, and calls
 * bind, which either returns a binding holding both views or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiGiftSendRecordWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private UiGiftSendRecordWrapperBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGiftSendRecordWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGiftSendRecordWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind gets the same root either way; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ui_gift_send_record_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGiftSendRecordWrapperBinding bind(@NonNull View rootView) {
    // With a single child there is no labelled block; a null result throws at once with the
    // container id's resource name.
    LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(R.id.container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new UiGiftSendRecordWrapperBinding((LinearLayout) rootView, container);
  }
}
