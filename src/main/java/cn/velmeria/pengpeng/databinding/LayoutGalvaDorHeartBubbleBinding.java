/*
 * Binds the layout_cp_house_heart_bubble layout, a LinearLayout root holding an AppCompatImageView
 * and an AppCompatTextView. inflate creates the hierarchy and hands its root to bind. bind can
 * also be called on a view inflated elsewhere, as long as that view carries both ids.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutGalvaDorHeartBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCanCollect;

  @NonNull
  public final AppCompatTextView tvBubbleCpValue;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private LayoutGalvaDorHeartBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCanCollect, @NonNull AppCompatTextView tvBubbleCpValue) {
    this.rootView = rootView;
    this.ivCanCollect = ivCanCollect;
    this.tvBubbleCpValue = tvBubbleCpValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorHeartBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorHeartBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind gets this layout's root; a true attachToParent adds
    // it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house_heart_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorHeartBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivCanCollect is checked before tvBubbleCpValue, so if both are missing the message names
      // ivCanCollect.
      id = R.id.ivCanCollect;
      AppCompatImageView ivCanCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCanCollect == null) {
        break missingId;
      }

      id = R.id.tvBubbleCpValue;
      AppCompatTextView tvBubbleCpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleCpValue == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new LayoutGalvaDorHeartBubbleBinding((LinearLayout) rootView, ivCanCollect,
          tvBubbleCpValue);
    }
    // Reached only through a break, with id holding the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
