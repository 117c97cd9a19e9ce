/*
 * Binds three image views of the custom_daodao_tips_view layout, which is inflated straight into a
 * parent the caller supplies. There is no detached inflate: the parent becomes the binding's root,
 * and bind searches its descendants for the three ids.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomDaodaoTipsViewBinding implements ViewBinding {
  /**
   * Holds the view bind received; when created through inflate this is the caller's parent, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView daodaoTipsViewGrabFlower;

  @NonNull
  public final ImageView daodaoTipsViewLike;

  @NonNull
  public final ImageView daodaoTipsViewNewSms;

  private CustomDaodaoTipsViewBinding(@NonNull View rootView,
      @NonNull ImageView daodaoTipsViewGrabFlower, @NonNull ImageView daodaoTipsViewLike,
      @NonNull ImageView daodaoTipsViewNewSms) {
    this.rootView = rootView;
    this.daodaoTipsViewGrabFlower = daodaoTipsViewGrabFlower;
    this.daodaoTipsViewLike = daodaoTipsViewLike;
    this.daodaoTipsViewNewSms = daodaoTipsViewNewSms;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDaodaoTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here with a
    // NullPointerException whose message is the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and returns parent, so the
    // return value is ignored and parent is bound instead.
    inflater.inflate(R.layout.custom_daodao_tips_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomDaodaoTipsViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.daodao_tips_view_grab_flower;
      ImageView daodaoTipsViewGrabFlower = ViewBindings.findChildViewById(rootView, id);
      if (daodaoTipsViewGrabFlower == null) {
        break missingId;
      }

      id = R.id.daodao_tips_view_like;
      ImageView daodaoTipsViewLike = ViewBindings.findChildViewById(rootView, id);
      if (daodaoTipsViewLike == null) {
        break missingId;
      }

      id = R.id.daodao_tips_view_new_sms;
      ImageView daodaoTipsViewNewSms = ViewBindings.findChildViewById(rootView, id);
      if (daodaoTipsViewNewSms == null) {
        break missingId;
      }

      // rootView is not cast, so bind accepts a root of any View type as long as the three
      // children exist.
      return new CustomDaodaoTipsViewBinding(rootView, daodaoTipsViewGrabFlower, daodaoTipsViewLike,
          daodaoTipsViewNewSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
