/*
 * Wraps the share screen countdown layout. Its RelativeLayout root is exposed both as getRoot()
 * and as shareScreenCountDownLayout, next to the countdown text view inside it. inflate returns a
 * detached root unless attachToParent is set. bind does only one ID lookup, because the layout
 * field is the root itself.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewstubShareScreenCountDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as getRoot(). It is taken from the root by a cast, with no ID lookup.
   */
  @NonNull
  public final RelativeLayout shareScreenCountDownLayout;

  @NonNull
  public final TextView shareScreenCountDownTextview;

  private ViewstubShareScreenCountDownBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout shareScreenCountDownLayout,
      @NonNull TextView shareScreenCountDownTextview) {
    this.rootView = rootView;
    this.shareScreenCountDownLayout = shareScreenCountDownLayout;
    this.shareScreenCountDownTextview = shareScreenCountDownTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubShareScreenCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from the XML are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubShareScreenCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Adding to parent happens in the next step, and a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.viewstub_share_screen_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubShareScreenCountDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a RelativeLayout fails
      // with ClassCastException rather than the missing-view message.
      RelativeLayout shareScreenCountDownLayout = (RelativeLayout) rootView;

      id = R.id.share_screen_count_down_textview;
      TextView shareScreenCountDownTextview = ViewBindings.findChildViewById(rootView, id);
      if (shareScreenCountDownTextview == null) {
        break missingId;
      }

      return new ViewstubShareScreenCountDownBinding((RelativeLayout) rootView,
          shareScreenCountDownLayout, shareScreenCountDownTextview);
    }
    // id can only hold share_screen_count_down_textview here, since that is the sole lookup that
    // breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
