/*
 * Binds R.layout.ui_discover_moment_latest_list: a LinearLayout root whose only bound child is the
 * FrameLayout moment_latest_fragment. The inflate overloads inflate that layout and pass the root
 * to bind. bind throws a NullPointerException with the id's resource name when the FrameLayout is
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiDiscoverMomentLatestListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once bind succeeds; it is the only child view this binding exposes besides getRoot().
   */
  @NonNull
  public final FrameLayout momentLatestFragment;

  private UiDiscoverMomentLatestListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout momentLatestFragment) {
    this.rootView = rootView;
    this.momentLatestFragment = momentLatestFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDiscoverMomentLatestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since it is dereferenced for addView.
   */
  @NonNull
  public static UiDiscoverMomentLatestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_discover_moment_latest_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDiscoverMomentLatestListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moment_latest_fragment;
      FrameLayout momentLatestFragment = ViewBindings.findChildViewById(rootView, id);
      if (momentLatestFragment == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new UiDiscoverMomentLatestListBinding((LinearLayout) rootView, momentLatestFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
