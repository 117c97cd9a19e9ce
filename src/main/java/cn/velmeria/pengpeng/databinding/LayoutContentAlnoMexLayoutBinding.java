/*
 * Binds the child views of the layout_content_music_comment_layout resource to typed public fields
 * so callers need no lookups of their own. inflate attaches that layout's contents directly into a
 * caller-supplied parent and then hands the parent to bind, which searches for eleven view ids in
 * a fixed order. Only when every search succeeds does bind build an instance through the private
 * constructor. Otherwise it throws a NullPointerException naming the first id it could not find.
 * An instance holds nothing but these final view references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RRelativeLayout;

import moment.widget.MomentLinkTextView;
import moment.widget.MomentNineGridWraperGif;

public final class LayoutContentAlnoMexLayoutBinding implements ViewBinding {
  /**
   * The view that was passed to bind. When the binding comes from inflate, this is the caller's
   * parent container rather than a separately inflated root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView imageText;

  @NonNull
  public final TextView imageTextMore;

  @NonNull
  public final MomentNineGridWraperGif imagesContainer;

  @NonNull
  public final RFrameLayout itemFlAlnoMex;

  @NonNull
  public final ImageView itemIvAlnoMexMakeRoom;

  @NonNull
  public final RRelativeLayout itemRlAlnoMex;

  @NonNull
  public final TextView itemTvAlnoMexName;

  @NonNull
  public final TextView itemTvAlnoMexUserName;

  @NonNull
  public final LinearLayout momentContentLayout;

  @NonNull
  public final LinearLayout mucicCommentMomentContentLayout;

  @NonNull
  public final TextView tvAlnoMexMomentTopUsername;

  /**
   * Private, so bind is the only way to create an instance. bind calls it only after all eleven
   * lookups have returned non-null, so none of the public fields can be null.
   */
  private LayoutContentAlnoMexLayoutBinding(@NonNull View rootView,
      @NonNull MomentLinkTextView imageText, @NonNull TextView imageTextMore,
      @NonNull MomentNineGridWraperGif imagesContainer, @NonNull RFrameLayout itemFlAlnoMex,
      @NonNull ImageView itemIvAlnoMexMakeRoom, @NonNull RRelativeLayout itemRlAlnoMex,
      @NonNull TextView itemTvAlnoMexName, @NonNull TextView itemTvAlnoMexUserName,
      @NonNull LinearLayout momentContentLayout,
      @NonNull LinearLayout mucicCommentMomentContentLayout,
      @NonNull TextView tvAlnoMexMomentTopUsername) {
    this.rootView = rootView;
    this.imageText = imageText;
    this.imageTextMore = imageTextMore;
    this.imagesContainer = imagesContainer;
    this.itemFlAlnoMex = itemFlAlnoMex;
    this.itemIvAlnoMexMakeRoom = itemIvAlnoMexMakeRoom;
    this.itemRlAlnoMex = itemRlAlnoMex;
    this.itemTvAlnoMexName = itemTvAlnoMexName;
    this.itemTvAlnoMexUserName = itemTvAlnoMexUserName;
    this.momentContentLayout = momentContentLayout;
    this.mucicCommentMomentContentLayout = mucicCommentMomentContentLayout;
    this.tvAlnoMexMomentTopUsername = tvAlnoMexMomentTopUsername;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentAlnoMexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the argument's name. Otherwise bind would receive null
    // and fail later with a less direct error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the layout's top-level views as
    // children of parent and returns parent itself, so the return value can be ignored.
    inflater.inflate(R.layout.layout_content_music_comment_layout, parent);
    // The lookups must run on parent, because that is where the views now live.
    // ViewBindings.findChildViewById walks parent's children in index order, so if parent already
    // holds views with these ids, the earlier children are matched first.
    return bind(parent);
  }

  @NonNull
  public static LayoutContentAlnoMexLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and each null result breaks out of this block with id still
    // holding the id that failed. Only a full pass reaches the return. For example, if image_text
    // and image_text_more are found but images_container is absent, id is left at
    // R.id.images_container and the error names that view. Later missing views go unreported until
    // it is present.
    missingId: {
      id = R.id.image_text;
      MomentLinkTextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.image_text_more;
      TextView imageTextMore = ViewBindings.findChildViewById(rootView, id);
      if (imageTextMore == null) {
        break missingId;
      }

      id = R.id.images_container;
      MomentNineGridWraperGif imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.item_fl_music_comment;
      RFrameLayout itemFlAlnoMex = ViewBindings.findChildViewById(rootView, id);
      if (itemFlAlnoMex == null) {
        break missingId;
      }

      id = R.id.item_iv_music_comment_make_room;
      ImageView itemIvAlnoMexMakeRoom = ViewBindings.findChildViewById(rootView, id);
      if (itemIvAlnoMexMakeRoom == null) {
        break missingId;
      }

      id = R.id.item_rl_music_comment;
      RRelativeLayout itemRlAlnoMex = ViewBindings.findChildViewById(rootView, id);
      if (itemRlAlnoMex == null) {
        break missingId;
      }

      id = R.id.item_tv_music_comment_name;
      TextView itemTvAlnoMexName = ViewBindings.findChildViewById(rootView, id);
      if (itemTvAlnoMexName == null) {
        break missingId;
      }

      id = R.id.item_tv_music_comment_user_name;
      TextView itemTvAlnoMexUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemTvAlnoMexUserName == null) {
        break missingId;
      }

      id = R.id.moment_content_layout;
      LinearLayout momentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentContentLayout == null) {
        break missingId;
      }

      id = R.id.mucic_comment_moment_content_layout;
      LinearLayout mucicCommentMomentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mucicCommentMomentContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_music_comment_moment_top_username;
      TextView tvAlnoMexMomentTopUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvAlnoMexMomentTopUsername == null) {
        break missingId;
      }

      // All eleven views were found, so the binding is built with rootView as its root.
      return new LayoutContentAlnoMexLayoutBinding(rootView, imageText, imageTextMore,
          imagesContainer, itemFlAlnoMex, itemIvAlnoMexMakeRoom, itemRlAlnoMex,
          itemTvAlnoMexName, itemTvAlnoMexUserName, momentContentLayout,
          mucicCommentMomentContentLayout, tvAlnoMexMomentTopUsername);
    }
    // Reached only through a break. getResourceName turns the saved id into its full
    // package:type/entry name, which in the example above ends in id/images_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
