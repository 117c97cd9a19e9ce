/*
 * Binds dialog_room_glide_guide, whose root is itself the only exposed view. Unlike bindings with
 * child views, bind does no id lookups: it null-checks rootView and stores the same object in both
 * fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogRoomGlideGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout distributeGiftGuideLayout;

  private DialogRoomGlideGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout distributeGiftGuideLayout) {
    this.rootView = rootView;
    this.distributeGiftGuideLayout = distributeGiftGuideLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomGlideGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomGlideGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_glide_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomGlideGuideBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named rootView, because the @NonNull
    // annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // distributeGiftGuideLayout and getRoot() return the same object; a root that is not a
    // RelativeLayout throws ClassCastException here.
    RelativeLayout distributeGiftGuideLayout = (RelativeLayout) rootView;

    return new DialogRoomGlideGuideBinding((RelativeLayout) rootView, distributeGiftGuideLayout);
  }
}
