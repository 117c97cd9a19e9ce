/*
 * Wraps the view tree of the layout_cp_house_spread resource with typed references to its two
 * required children. inflate builds the tree and passes it to bind, which looks up each id in
 * order, throws naming the first missing one, and otherwise passes the views to the private
 * constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutGalvaDorSpreadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivTopArrow;

  @NonNull
  public final AppCompatTextView tvSpread;

  private LayoutGalvaDorSpreadBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivTopArrow, @NonNull AppCompatTextView tvSpread) {
    this.rootView = rootView;
    this.ivTopArrow = ivTopArrow;
    this.tvSpread = tvSpread;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorSpreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and the caller must add
    // it.
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation and receives the root through addView only
   * when attachToParent is true, in which case it must not be null.
   */
  @NonNull
  public static LayoutGalvaDorSpreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cp_house_spread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorSpreadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If ivTopArrow is missing the block is left at once and tvSpread is never looked up; id then
    // names ivTopArrow in the message.
    missingId: {
      id = R.id.ivTopArrow;
      AppCompatImageView ivTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopArrow == null) {
        break missingId;
      }

      id = R.id.tvSpread;
      AppCompatTextView tvSpread = ViewBindings.findChildViewById(rootView, id);
      if (tvSpread == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout.
      return new LayoutGalvaDorSpreadBinding((FrameLayout) rootView, ivTopArrow, tvSpread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
