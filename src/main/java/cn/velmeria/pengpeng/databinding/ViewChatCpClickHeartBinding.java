/*
 * Binds the view_chat_cp_click_heart layout to typed view references. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up each of the seven required
 * children by id and hands them, with the root, to the private constructor. Every field is final
 * and set once, so a binding either holds all its views or is never created. A missing child ends
 * bind with a NullPointerException that names the absent id.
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

import common.widget.CpWaveProgressView;

public final class ViewChatCpClickHeartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CpWaveProgressView accompanyClickHeart;

  @NonNull
  public final TextView accompanyValue;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView flyHeartView1;

  @NonNull
  public final ImageView flyHeartView2;

  @NonNull
  public final ImageView imgCpValue;

  @NonNull
  public final TextView tvCpValue;

  private ViewChatCpClickHeartBinding(@NonNull RelativeLayout rootView,
      @NonNull CpWaveProgressView accompanyClickHeart, @NonNull TextView accompanyValue,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView flyHeartView1,
      @NonNull ImageView flyHeartView2, @NonNull ImageView imgCpValue,
      @NonNull TextView tvCpValue) {
    this.rootView = rootView;
    this.accompanyClickHeart = accompanyClickHeart;
    this.accompanyValue = accompanyValue;
    this.contentLayout = contentLayout;
    this.flyHeartView1 = flyHeartView1;
    this.flyHeartView2 = flyHeartView2;
    this.imgCpValue = imgCpValue;
    this.tvCpValue = tvCpValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatCpClickHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatCpClickHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root rather than the
    // parent; parent is still used to build the root's layout params. When attachToParent is true,
    // parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.view_chat_cp_click_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatCpClickHeartBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id always holds the id checked last, so after a break it names the first missing child.
    // Checks run in field order, and children after a missing one are not looked up. Example: if
    // content_layout is absent, the first two checks pass, id becomes R.id.content_layout, and the
    // thrown message ends with that id's resource name.
    missingId: {
      id = R.id.accompany_click_heart;
      CpWaveProgressView accompanyClickHeart = ViewBindings.findChildViewById(rootView, id);
      if (accompanyClickHeart == null) {
        break missingId;
      }

      id = R.id.accompany_value;
      TextView accompanyValue = ViewBindings.findChildViewById(rootView, id);
      if (accompanyValue == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.flyHeartView1;
      ImageView flyHeartView1 = ViewBindings.findChildViewById(rootView, id);
      if (flyHeartView1 == null) {
        break missingId;
      }

      id = R.id.flyHeartView2;
      ImageView flyHeartView2 = ViewBindings.findChildViewById(rootView, id);
      if (flyHeartView2 == null) {
        break missingId;
      }

      id = R.id.imgCpValue;
      ImageView imgCpValue = ViewBindings.findChildViewById(rootView, id);
      if (imgCpValue == null) {
        break missingId;
      }

      id = R.id.tvCpValue;
      TextView tvCpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCpValue == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new ViewChatCpClickHeartBinding((RelativeLayout) rootView, accompanyClickHeart,
          accompanyValue, contentLayout, flyHeartView1, flyHeartView2, imgCpValue, tvCpValue);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/tvCpValue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
