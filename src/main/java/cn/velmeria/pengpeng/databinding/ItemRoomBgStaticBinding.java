/*
 * Binds six children of the item_room_bg_static layout to typed fields: an image, a name text,
 * lock views, a RecyclerView and a SpecialFocusLayout. inflate creates the view tree and calls
 * bind. bind checks the ids one after another and either returns a binding holding all of them or
 * throws naming the first one absent. The binding stores references only and never writes to the
 * views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import chatroom.roomlist.widget.SpecialFocusLayout;
import image.view.WebImageProxyView;

/**
 * Views of the item_room_bg_static layout that callers reach by field. bind either finds all 6 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ItemRoomBgStaticBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.bgImage, a camel-case id unlike the snake-case ids of the other fields here.
   */
  @NonNull
  public final WebImageProxyView bgImage;

  @NonNull
  public final TextView bgNameText;

  @NonNull
  public final WebImageProxyView lockLayout;

  @NonNull
  public final TextView lockTextTv;

  @NonNull
  public final RecyclerView magicRV;

  @NonNull
  public final SpecialFocusLayout specialMagicTv;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemRoomBgStaticBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView bgImage,
      @NonNull TextView bgNameText,
      @NonNull WebImageProxyView lockLayout,
      @NonNull TextView lockTextTv,
      @NonNull RecyclerView magicRV,
      @NonNull SpecialFocusLayout specialMagicTv) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bgNameText = bgNameText;
    this.lockLayout = lockLayout;
    this.lockTextTv = lockTextTv;
    this.magicRV = magicRV;
    this.specialMagicTv = specialMagicTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomBgStaticBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomBgStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.item_room_bg_static, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomBgStaticBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // With all six views found the block returns; any break skips to the throw. For example, a
    // missing lock_text_tv after three passing lookups leaves id set to lock_text_tv.
    missingId: {
      id = R.id.bgImage;
      WebImageProxyView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bg_name_text;
      TextView bgNameText = ViewBindings.findChildViewById(rootView, id);
      if (bgNameText == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      WebImageProxyView lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.lock_text_tv;
      TextView lockTextTv = ViewBindings.findChildViewById(rootView, id);
      if (lockTextTv == null) {
        break missingId;
      }

      id = R.id.magic_rv;
      // A view with this id but of another type throws ClassCastException here instead of reaching
      // the missing-id path.
      RecyclerView magicRV = ViewBindings.findChildViewById(rootView, id);
      if (magicRV == null) {
        break missingId;
      }

      id = R.id.special_magic_tv;
      SpecialFocusLayout specialMagicTv = ViewBindings.findChildViewById(rootView, id);
      if (specialMagicTv == null) {
        break missingId;
      }

      return new ItemRoomBgStaticBinding((ConstraintLayout) rootView,
          bgImage,
          bgNameText,
          lockLayout,
          lockTextTv,
          magicRV,
          specialMagicTv);
    }
    // The message carries the id's resource name rather than its raw number, so the absent view
    // can be read directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
