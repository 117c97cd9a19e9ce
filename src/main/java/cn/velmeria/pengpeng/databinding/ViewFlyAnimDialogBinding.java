/*
 * Binds a dialog layout with a ConstraintLayout root containing an animation ImageView, a
 * LinearLayout and a tips TextView. Callers get one through inflate, which inflates without
 * attaching and adds the root to parent only on request, or through bind on an existing view. bind
 * succeeds only when all three IDs resolve under the root and the root is a ConstraintLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewFlyAnimDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animImageview;

  @NonNull
  public final LinearLayout flyAnimLayout;

  @NonNull
  public final TextView flyTips;

  private ViewFlyAnimDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animImageview, @NonNull LinearLayout flyAnimLayout,
      @NonNull TextView flyTips) {
    this.rootView = rootView;
    this.animImageview = animImageview;
    this.flyAnimLayout = flyAnimLayout;
    this.flyTips = flyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlyAnimDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlyAnimDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_fly_anim_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlyAnimDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The anim_imageview ID is also used by the expression animation binding; findChildViewById
      // only searches this root's descendants, so the same ID in another hierarchy cannot be
      // picked up here.
      ImageView animImageview = ViewBindings.findChildViewById(rootView, R.id.anim_imageview);
      if (animImageview == null) {
        id = R.id.anim_imageview;
        break missingId;
      }
      LinearLayout flyAnimLayout = ViewBindings.findChildViewById(rootView, R.id.fly_anim_layout);
      if (flyAnimLayout == null) {
        id = R.id.fly_anim_layout;
        break missingId;
      }
      TextView flyTips = ViewBindings.findChildViewById(rootView, R.id.fly_tips);
      if (flyTips == null) {
        id = R.id.fly_tips;
        break missingId;
      }
      // The cast comes after the lookups: a missing child yields the missing-ID NPE, while a
      // complete layout with a different root type yields ClassCastException.
      return new ViewFlyAnimDialogBinding((ConstraintLayout) rootView, animImageview, flyAnimLayout,
          flyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
