/*
 * Wraps the item_label_group layout, rooted in a RelativeLayout, and exposes an image view, a
 * nested ConstraintLayout and two text views as final fields. bind checks that all four ids exist
 * before any instance is built. Both inflate overloads funnel into bind, so any binding returned
 * holds non-null views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemLabelGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLabelCntBg;

  /**
   * Found by id like the leaf views; the lookup in bind searches the subtree under the root, so
   * this group need not be a direct child of it.
   */
  @NonNull
  public final ConstraintLayout labelCntGroup;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvLabelCnt;

  private ItemLabelGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLabelCntBg, @NonNull ConstraintLayout labelCntGroup,
      @NonNull TextView tvGroupName, @NonNull TextView tvLabelCnt) {
    this.rootView = rootView;
    this.imgLabelCntBg = imgLabelCntBg;
    this.labelCntGroup = labelCntGroup;
    this.tvGroupName = tvGroupName;
    this.tvLabelCnt = tvLabelCnt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but without attaching; the addView below attaches
    // only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_label_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, starting with imgLabelCntBg; if both labelCntGroup and
    // tvLabelCnt are missing, only labelCntGroup is reported, because the first break ends the
    // block.
    missingId: {
      id = R.id.imgLabelCntBg;
      ImageView imgLabelCntBg = ViewBindings.findChildViewById(rootView, id);
      if (imgLabelCntBg == null) {
        break missingId;
      }

      id = R.id.labelCntGroup;
      ConstraintLayout labelCntGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelCntGroup == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvLabelCnt;
      TextView tvLabelCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCnt == null) {
        break missingId;
      }

      return new ItemLabelGroupBinding((RelativeLayout) rootView, imgLabelCntBg, labelCntGroup,
          tvGroupName, tvLabelCnt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
