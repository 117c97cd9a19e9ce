/*
 * Binds the custom_popup_menu_online layout, whose FrameLayout root holds an ImageView icon, a
 * small RView and two RRelativeLayout containers from the ruffian widget library. inflate builds
 * the tree and passes it to bind, which looks the four children up in field order and builds the
 * binding only when all are present. The first missing one stops the lookups and is named in a
 * NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RView;

public final class CustomPopupMenuOnlineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivOnlineSelectIcon;

  @NonNull
  public final RView ivOnlineSelectIconSmall;

  @NonNull
  public final RRelativeLayout llOnlineInvisible;

  @NonNull
  public final RRelativeLayout llOnlineInvisibleOnline;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private CustomPopupMenuOnlineBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivOnlineSelectIcon, @NonNull RView ivOnlineSelectIconSmall,
      @NonNull RRelativeLayout llOnlineInvisible, @NonNull RRelativeLayout llOnlineInvisibleOnline) {
    this.rootView = rootView;
    this.ivOnlineSelectIcon = ivOnlineSelectIcon;
    this.ivOnlineSelectIconSmall = ivOnlineSelectIconSmall;
    this.llOnlineInvisible = llOnlineInvisible;
    this.llOnlineInvisibleOnline = llOnlineInvisibleOnline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPopupMenuOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPopupMenuOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred so bind always receives the inflated layout's own root, not the parent.
    View root = inflater.inflate(R.layout.custom_popup_menu_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPopupMenuOnlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_online_select_icon;
      ImageView ivOnlineSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineSelectIcon == null) {
        break missingId;
      }

      id = R.id.iv_online_select_icon_small;
      // The generic lookup is cast to RView on assignment, so a view with this id of another type
      // throws ClassCastException rather than taking the NullPointerException path.
      RView ivOnlineSelectIconSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineSelectIconSmall == null) {
        break missingId;
      }

      id = R.id.ll_online_invisible;
      RRelativeLayout llOnlineInvisible = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineInvisible == null) {
        break missingId;
      }

      // Checked last; if both container layouts are missing, the error names ll_online_invisible,
      // because it is looked up first.
      id = R.id.ll_online_invisible_online;
      RRelativeLayout llOnlineInvisibleOnline = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineInvisibleOnline == null) {
        break missingId;
      }

      return new CustomPopupMenuOnlineBinding((FrameLayout) rootView, ivOnlineSelectIcon,
          ivOnlineSelectIconSmall, llOnlineInvisible, llOnlineInvisibleOnline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
