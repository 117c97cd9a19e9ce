/*
 * Binds the family war agree message layout: a LinearLayout root with an avatar, a date TextView,
 * a TextView with id tv_create_room and an info TextView. inflate builds the hierarchy and
 * delegates to bind, which resolves the four children in order and constructs the binding only
 * when all are present. The fields are final and public, so callers read the child views directly
 * instead of searching for them.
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

/**
 * Binds view_message_family_war_agree. The child ids and types match
 * ViewMessageObvaNorApplyBinding, but each class inflates its own layout.
 */
public final class ViewMessageObvaNorAgreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final TextView itemTextDate;

  @NonNull
  public final TextView tvCreateRoom;

  @NonNull
  public final TextView tvInfo;

  private ViewMessageObvaNorAgreeBinding(@NonNull LinearLayout rootView,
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
  public static ViewMessageObvaNorAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageObvaNorAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later lets the parent generate layout params for the root and
    // keeps the return value as the root itself. An attachToParent of true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.view_message_family_war_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageObvaNorAgreeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // For example, a layout that lacks tv_create_room but has the others gets past avatar and
    // item_text_date, then breaks out with id set to tv_create_room.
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

      return new ViewMessageObvaNorAgreeBinding((LinearLayout) rootView, avatar, itemTextDate,
          tvCreateRoom, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
