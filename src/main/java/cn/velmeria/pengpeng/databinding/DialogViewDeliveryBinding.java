/*
 * Binds the dialog_view_delivery layout to a holder whose fields reach its two buttons, two avatar
 * image views and their container, a message text and a TimerText. Several of these are custom
 * widget classes. inflate creates the tree and calls bind. bind searches for each of the seven
 * children in order and throws a NullPointerException naming the first absent one; otherwise it
 * returns a holder whose fields stay fixed for its lifetime.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.widget.TimerText;

import image.view.CircleWebImageProxyView;

public final class DialogViewDeliveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button acceptBtn;

  @NonNull
  public final CircleWebImageProxyView avatarA;

  @NonNull
  public final CircleWebImageProxyView avatarB;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final TextView msgText;

  /**
   * acceptBtn is a platform Button, while refuseBtn is a StateButton. bind's typed lookups need
   * the layout to use these classes under those ids.
   */
  @NonNull
  public final StateButton refuseBtn;

  @NonNull
  public final TimerText timerText;

  private DialogViewDeliveryBinding(@NonNull RelativeLayout rootView, @NonNull Button acceptBtn,
      @NonNull CircleWebImageProxyView avatarA, @NonNull CircleWebImageProxyView avatarB,
      @NonNull RelativeLayout avatarLayout, @NonNull TextView msgText,
      @NonNull StateButton refuseBtn, @NonNull TimerText timerText) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.avatarA = avatarA;
    this.avatarB = avatarB;
    this.avatarLayout = avatarLayout;
    this.msgText = msgText;
    this.refuseBtn = refuseBtn;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated detached and the attach step is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root. When attachToParent is true, addView is called
    // on parent, which then must not be null.
    View root = inflater.inflate(R.layout.dialog_view_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewDeliveryBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported below.
    int id;
    // id is reassigned before every search, so on failure it holds the first missing id. For
    // example, if avatar_b is absent, the message names avatar_b and the four later views are
    // never searched.
    missingId: {
      id = R.id.accept_btn;
      Button acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.avatar_a;
      CircleWebImageProxyView avatarA = ViewBindings.findChildViewById(rootView, id);
      if (avatarA == null) {
        break missingId;
      }

      id = R.id.avatar_b;
      CircleWebImageProxyView avatarB = ViewBindings.findChildViewById(rootView, id);
      if (avatarB == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.msg_text;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.refuse_btn;
      StateButton refuseBtn = ViewBindings.findChildViewById(rootView, id);
      if (refuseBtn == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TimerText timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new DialogViewDeliveryBinding((RelativeLayout) rootView, acceptBtn, avatarA, avatarB,
          avatarLayout, msgText, refuseBtn, timerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
