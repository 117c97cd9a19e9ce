/*
 * Wraps a layout made of a LinearLayout root that holds a FrameLayout and a TextView, and gives
 * typed handles to both. The inflate overloads build the view tree and hand it to bind. bind looks
 * up each child by ID in a fixed order. It either constructs the holder or throws a
 * NullPointerException naming the first ID it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiFragmentMomentDetailsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView momentDetailsLoadingTips;

  /**
   * Private, so instances come only from bind, which has already checked every child for null.
   */
  private UiFragmentMomentDetailsEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView momentDetailsLoadingTips) {
    this.rootView = rootView;
    this.container = container;
    this.momentDetailsLoadingTips = momentDetailsLoadingTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFragmentMomentDetailsEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to one shared error path. id always holds the
    // ID of the lookup that failed, so the message can name it.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.moment_details_loading_tips;
      TextView momentDetailsLoadingTips = ViewBindings.findChildViewById(rootView, R.id.moment_details_loading_tips);
      if (momentDetailsLoadingTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new UiFragmentMomentDetailsEmptyBinding((LinearLayout) rootView, container,
          momentDetailsLoadingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UiFragmentMomentDetailsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFragmentMomentDetailsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_fragment_moment_details_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
