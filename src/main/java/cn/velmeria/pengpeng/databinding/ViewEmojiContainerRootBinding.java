/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so that parent
 * becomes the binding's root. inflate requires the parent, inflates view_emoji_container_root into
 * it, then binds the parent. bind finds five children: the face container, two texture image
 * views, the emoji LinearLayout and the EmojiTypeLayout. It throws NullPointerException naming the
 * first one missing. getRoot returns a plain View, and bind never casts the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.layout.EmojiTypeLayout;

/**
 * A view binding for the associated layout resource, providing direct access
 * to the views with a known ID.
 */
public final class ViewEmojiContainerRootBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind. After inflate, it is the
   * parent the layout was added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout faceContainer;

  @NonNull
  public final ImageView ivTextureSetting;

  @NonNull
  public final ImageView ivTextureShop;

  @NonNull
  public final LinearLayout llEmoji;

  @NonNull
  public final EmojiTypeLayout typeEmojiContainer;

  private ViewEmojiContainerRootBinding(@NonNull View rootView,
      @NonNull FrameLayout faceContainer, @NonNull ImageView ivTextureSetting,
      @NonNull ImageView ivTextureShop, @NonNull LinearLayout llEmoji,
      @NonNull EmojiTypeLayout typeEmojiContainer) {
    this.rootView = rootView;
    this.faceContainer = faceContainer;
    this.ivTextureSetting = ivTextureSetting;
    this.ivTextureShop = ivTextureShop;
    this.llEmoji = llEmoji;
    this.typeEmojiContainer = typeEmojiContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmojiContainerRootBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent before any inflation happens, even though the parameter
    // is declared non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, so the children found
    // below are descendants of parent. Calling this again on the same parent adds the views once
    // more.
    inflater.inflate(R.layout.view_emoji_container_root, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEmojiContainerRootBinding bind(@NonNull View rootView) {
    // id holds the first view that was not found, for the error message.
    int id;
    // Lookups run in a fixed order: face_container, iv_texture_setting, iv_texture_shop, ll_emoji,
    // then type_emoji_container. A parent missing both iv_texture_shop and ll_emoji therefore
    // reports iv_texture_shop.
    missingId: {
      id = R.id.face_container;
      FrameLayout faceContainer = ViewBindings.findChildViewById(rootView, R.id.face_container);
      if (faceContainer == null) {
        break missingId;
      }

      id = R.id.iv_texture_setting;
      ImageView ivTextureSetting = ViewBindings.findChildViewById(rootView, R.id.iv_texture_setting);
      if (ivTextureSetting == null) {
        break missingId;
      }

      id = R.id.iv_texture_shop;
      ImageView ivTextureShop = ViewBindings.findChildViewById(rootView, R.id.iv_texture_shop);
      if (ivTextureShop == null) {
        break missingId;
      }

      id = R.id.ll_emoji;
      LinearLayout llEmoji = ViewBindings.findChildViewById(rootView, R.id.ll_emoji);
      if (llEmoji == null) {
        break missingId;
      }

      id = R.id.type_emoji_container;
      EmojiTypeLayout typeEmojiContainer = ViewBindings.findChildViewById(rootView, R.id.type_emoji_container);
      if (typeEmojiContainer == null) {
        break missingId;
      }

      // rootView is passed uncast, so bind also accepts any view whose subtree contains these five
      // IDs.
      return new ViewEmojiContainerRootBinding(rootView, faceContainer, ivTextureSetting,
          ivTextureShop, llEmoji, typeEmojiContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
