/*
 * Binds the item_message_apprentice_step_rookie_end layout: a LinearLayout root with eight
 * required children. Two are web image views, for an avatar and a noble icon; the rest are four
 * TextViews, an ImageView and a plain View. inflate builds the tree and hands it to bind. bind
 * resolves the eight ids in order, then returns a fully populated binding or throws for the first
 * id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemMessageApprenticeStepRookieEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView leftIconAvatar;

  @NonNull
  public final ImageView leftLayoutSuperAccountIcon;

  @NonNull
  public final TextView leftTextDate;

  @NonNull
  public final TextView messageLayoutText;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final TextView tvView;

  /**
   * Declared as plain View, so any widget class under view_line is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewLine;

  private ItemMessageApprenticeStepRookieEndBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView leftIconAvatar,
      @NonNull ImageView leftLayoutSuperAccountIcon, @NonNull TextView leftTextDate,
      @NonNull TextView messageLayoutText, @NonNull WebImageProxyView nobleIcon,
      @NonNull TextView tvUse, @NonNull TextView tvView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.leftIconAvatar = leftIconAvatar;
    this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
    this.leftTextDate = leftTextDate;
    this.messageLayoutText = messageLayoutText;
    this.nobleIcon = nobleIcon;
    this.tvUse = tvUse;
    this.tvView = tvView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeStepRookieEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeStepRookieEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false here, the returned View is the layout root rather than parent; the
    // manual addView below attaches it when requested.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_rookie_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeStepRookieEndBinding bind(@NonNull View rootView) {
    // Assigned before each lookup and read only by the throw, to identify the lookup that returned
    // null.
    int id;
    missingId: {
      // Order matters only for reporting. With left_icon_avatar and tv_view both absent, the first
      // check breaks out and the message names left_icon_avatar.
      id = R.id.left_icon_avatar;
      CircleWebImageProxyView leftIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftIconAvatar == null) {
        break missingId;
      }

      id = R.id.left_layout_super_account_icon;
      ImageView leftLayoutSuperAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftLayoutSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.left_text_date;
      TextView leftTextDate = ViewBindings.findChildViewById(rootView, id);
      if (leftTextDate == null) {
        break missingId;
      }

      id = R.id.message_layout_text;
      TextView messageLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutText == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      // The generic lookup casts to WebImageProxyView at this assignment. A view of another class
      // with id nobleIcon throws ClassCastException rather than reaching the missing-id message.
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all eight views were found, so no field of the binding is ever null.
      return new ItemMessageApprenticeStepRookieEndBinding((LinearLayout) rootView, leftIconAvatar,
          leftLayoutSuperAccountIcon, leftTextDate, messageLayoutText, nobleIcon, tvUse, tvView,
          viewLine);
    }
    // Thrown as NullPointerException, so callers that catch only other exception types will not
    // intercept a layout that lacks one of the ids.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
