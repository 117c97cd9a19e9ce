/*
 * Inflates or wraps the header_user_info_new layout, whose root is a LinearLayout, and exposes
 * thirteen of its child views as typed final fields for the album, flower, gift and manghe
 * sections. The inflate overloads create the view tree and hand it to bind, which resolves every
 * field by id before the private constructor runs, so a built binding never holds a missing view.
 * A layout that lacks any of the thirteen ids, or whose view under such an id has another type,
 * fails inside bind rather than later when a field is used.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import image.view.WebImageProxyView;

public final class HeaderUserInfoNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final RecyclerView manghePanel;

  @NonNull
  public final LinearLayout profileAlbumItem;

  @NonNull
  public final LinearLayout profileAlbumLayout;

  @NonNull
  public final RelativeLayout profileAlbumLayoutSub;

  @NonNull
  public final LinearLayout profileFlowerLayout;

  @NonNull
  public final WrapHeightGridView profileFlowerList;

  @NonNull
  public final ImageView profileGiftBackIcon;

  @NonNull
  public final LinearLayout profileGiftLayout;

  @NonNull
  public final WebImageProxyView profileGiftPictureIcon;

  @NonNull
  public final FrameLayout profileGiftRankLayout;

  @NonNull
  public final WebImageProxyView profileGiftUserIcon;

  @NonNull
  public final LinearLayout profileMangheLayout;

  /**
   * Takes the views in the same order as bind finds them, so adding a view means adding a field, a
   * parameter here and a lookup in bind, kept in step.
   */
  private HeaderUserInfoNewBinding(@NonNull LinearLayout rootView, @NonNull TextView albumTitle,
      @NonNull RecyclerView manghePanel, @NonNull LinearLayout profileAlbumItem,
      @NonNull LinearLayout profileAlbumLayout, @NonNull RelativeLayout profileAlbumLayoutSub,
      @NonNull LinearLayout profileFlowerLayout, @NonNull WrapHeightGridView profileFlowerList,
      @NonNull ImageView profileGiftBackIcon, @NonNull LinearLayout profileGiftLayout,
      @NonNull WebImageProxyView profileGiftPictureIcon,
      @NonNull FrameLayout profileGiftRankLayout, @NonNull WebImageProxyView profileGiftUserIcon,
      @NonNull LinearLayout profileMangheLayout) {
    this.rootView = rootView;
    this.albumTitle = albumTitle;
    this.manghePanel = manghePanel;
    this.profileAlbumItem = profileAlbumItem;
    this.profileAlbumLayout = profileAlbumLayout;
    this.profileAlbumLayoutSub = profileAlbumLayoutSub;
    this.profileFlowerLayout = profileFlowerLayout;
    this.profileFlowerList = profileFlowerList;
    this.profileGiftBackIcon = profileGiftBackIcon;
    this.profileGiftLayout = profileGiftLayout;
    this.profileGiftPictureIcon = profileGiftPictureIcon;
    this.profileGiftRankLayout = profileGiftRankLayout;
    this.profileGiftUserIcon = profileGiftUserIcon;
    this.profileMangheLayout = profileMangheLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned as LinearLayout, the layout's root type, so callers can use it without casting.
    return rootView;
  }

  @NonNull
  public static HeaderUserInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderUserInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the inflated root itself, which bind needs;
    // with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.header_user_info_new, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException, so
    // callers that attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderUserInfoNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The thirteen lookups run in field order and the first absent id ends the search. If
    // album_title and manghe_panel resolve but profile_album_item does not, id is left at
    // R.id.profile_album_item and the block is exited. Later ids are never checked, so each
    // attempt reports at most one missing view.
    missingId: {
      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.manghe_panel;
      RecyclerView manghePanel = ViewBindings.findChildViewById(rootView, id);
      if (manghePanel == null) {
        break missingId;
      }

      id = R.id.profile_album_item;
      LinearLayout profileAlbumItem = ViewBindings.findChildViewById(rootView, id);
      if (profileAlbumItem == null) {
        break missingId;
      }

      id = R.id.profile_album_layout;
      LinearLayout profileAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAlbumLayout == null) {
        break missingId;
      }

      id = R.id.profile_album_layout_sub;
      RelativeLayout profileAlbumLayoutSub = ViewBindings.findChildViewById(rootView, id);
      if (profileAlbumLayoutSub == null) {
        break missingId;
      }

      id = R.id.profile_flower_layout;
      LinearLayout profileFlowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileFlowerLayout == null) {
        break missingId;
      }

      id = R.id.profile_flower_list;
      WrapHeightGridView profileFlowerList = ViewBindings.findChildViewById(rootView, id);
      if (profileFlowerList == null) {
        break missingId;
      }

      id = R.id.profile_gift_back_icon;
      ImageView profileGiftBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileGiftBackIcon == null) {
        break missingId;
      }

      id = R.id.profile_gift_layout;
      LinearLayout profileGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileGiftLayout == null) {
        break missingId;
      }

      id = R.id.profile_gift_picture_icon;
      WebImageProxyView profileGiftPictureIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileGiftPictureIcon == null) {
        break missingId;
      }

      id = R.id.profile_gift_rank_layout;
      FrameLayout profileGiftRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileGiftRankLayout == null) {
        break missingId;
      }

      id = R.id.profile_gift_user_icon;
      WebImageProxyView profileGiftUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileGiftUserIcon == null) {
        break missingId;
      }

      id = R.id.profile_manghe_layout;
      LinearLayout profileMangheLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileMangheLayout == null) {
        break missingId;
      }

      // The cast succeeds only when the root passed in is a LinearLayout; any other root type
      // throws ClassCastException after all lookups pass.
      return new HeaderUserInfoNewBinding((LinearLayout) rootView, albumTitle, manghePanel,
          profileAlbumItem, profileAlbumLayout, profileAlbumLayoutSub, profileFlowerLayout,
          profileFlowerList, profileGiftBackIcon, profileGiftLayout, profileGiftPictureIcon,
          profileGiftRankLayout, profileGiftUserIcon, profileMangheLayout);
    }
    // Reached only through a break, with id holding the missing view; getResourceName gives its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
