package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Views of the item_room_bg_custom layout that callers reach by field. bind either finds all 2 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ItemRoomBgCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView bgImageCustom;

  @NonNull
  public final TextView changeBgText;

  private ItemRoomBgCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView bgImageCustom,
      @NonNull TextView changeBgText) {
    this.rootView = rootView;
    this.bgImageCustom = bgImageCustom;
    this.changeBgText = changeBgText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomBgCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomBgCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.item_room_bg_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomBgCustomBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.bg_image_custom;
      WebImageProxyView bgImageCustom = ViewBindings.findChildViewById(rootView, id);
      if (bgImageCustom == null) {
        break missingId;
      }

      id = R.id.change_bg_text;
      TextView changeBgText = ViewBindings.findChildViewById(rootView, id);
      if (changeBgText == null) {
        break missingId;
      }

      return new ItemRoomBgCustomBinding((ConstraintLayout) rootView,
          bgImageCustom,
          changeBgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
