/*
 * Binds the confirm_publish_dialog layout, whose root is a RelativeLayout. It finds four required
 * children by id and exposes them as final fields. inflate delegates to bind, and bind either
 * returns a complete binding or throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ConfirmPublishDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirmPublish;

  @NonNull
  public final ImageView ivConfirmClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIcon;

  /**
   * Only bind constructs this class, after all four lookups have succeeded.
   */
  private ConfirmPublishDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView confirmPublish, @NonNull ImageView ivConfirmClose,
      @NonNull TextView tvContent, @NonNull TextView tvIcon) {
    this.rootView = rootView;
    this.confirmPublish = confirmPublish;
    this.ivConfirmClose = ivConfirmClose;
    this.tvContent = tvContent;
    this.tvIcon = tvIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmPublishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmPublishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only provides LayoutParams. A true attachToParent
    // with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.confirm_publish_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmPublishDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The checks run in the order confirm_publish, iv_confirm_close, tv_content, tv_icon. The
    // first of these that is absent is the one reported.
    missingId: {
      id = R.id.confirm_publish;
      TextView confirmPublish = ViewBindings.findChildViewById(rootView, id);
      if (confirmPublish == null) {
        break missingId;
      }

      id = R.id.iv_confirm_close;
      ImageView ivConfirmClose = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      // A root view that is not a RelativeLayout fails this cast with a ClassCastException, even
      // when all four children are present.
      return new ConfirmPublishDialogBinding((RelativeLayout) rootView, confirmPublish,
          ivConfirmClose, tvContent, tvIcon);
    }
    // Only a break reaches this line. id holds the missing view's id, and it is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
