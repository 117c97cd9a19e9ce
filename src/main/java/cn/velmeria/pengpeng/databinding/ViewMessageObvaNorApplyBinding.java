/*
 * Binds view_message_family_war_apply, a LinearLayout root with an avatar, a date TextView, a
 * tv_create_room TextView and an info TextView. inflate and bind form one path: inflate loads the
 * layout and hands the root to bind. bind checks each child and calls the private constructor only
 * after all four are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ViewMessageObvaNorApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A circular image view type from the image.view package; bind fails with ClassCastException if
   * the avatar id is on a different view type.
   */
  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final TextView itemTextDate;

  @NonNull
  public final TextView tvCreateRoom;

  @NonNull
  public final TextView tvInfo;

  private ViewMessageObvaNorApplyBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull TextView itemTextDate,
      @NonNull TextView tvCreateRoom, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.itemTextDate = itemTextDate;
    this.tvCreateRoom = tvCreateRoom;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageObvaNorApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload for a detached root; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageObvaNorApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_message_family_war_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageObvaNorApplyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_text_date;
      TextView itemTextDate = ViewBindings.findChildViewById(rootView, id);
      if (itemTextDate == null) {
        break missingId;
      }

      id = R.id.tv_create_room;
      TextView tvCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateRoom == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes all the child lookups and fails only at this
      // cast.
      return new ViewMessageObvaNorApplyBinding((LinearLayout) rootView, avatar, itemTextDate,
          tvCreateRoom, tvInfo);
    }
    // getResourceName turns the int id back into a readable name. It throws
    // Resources.NotFoundException if the id has no entry in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
