/*
 * Binds nine child views of layout_content_music_comment_relay_layout to typed fields. These are
 * the same ids, in the same order, as the first nine bound by LayoutContentAlnoMexLayoutBinding,
 * leaving out mucic_comment_moment_content_layout and tv_music_comment_moment_top_username.
 * inflate attaches the layout's contents into the caller's parent and then runs bind on that
 * parent. bind either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first id it could not find.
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

public final class LayoutContentAlnoMexRelayLayoutBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate this is the caller's parent, so getRoot hands back
   * that same container.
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

  /**
   * Called only from bind, once all nine lookups have succeeded, so every field it stores is
   * non-null.
   */
  private LayoutContentAlnoMexRelayLayoutBinding(@NonNull View rootView,
      @NonNull MomentLinkTextView imageText, @NonNull TextView imageTextMore,
      @NonNull MomentNineGridWraperGif imagesContainer, @NonNull RFrameLayout itemFlAlnoMex,
      @NonNull ImageView itemIvAlnoMexMakeRoom, @NonNull RRelativeLayout itemRlAlnoMex,
      @NonNull TextView itemTvAlnoMexName, @NonNull TextView itemTvAlnoMexUserName,
      @NonNull LinearLayout momentContentLayout) {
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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentAlnoMexRelayLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Stops a null parent here with a clear message instead of letting it reach bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views under parent, because the root is non-null. The returned view is
    // parent, so it is not kept.
    inflater.inflate(R.layout.layout_content_music_comment_relay_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContentAlnoMexRelayLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup searches the children of rootView, so a rootView that is not a ViewGroup fails
    // at the very first id. The generic result is cast to the local's declared type, so a view
    // with the right id but another class fails with a ClassCastException rather than this
    // NullPointerException. A null result breaks out with id still set to the id that failed.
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

      // Reached only when all nine views were found.
      return new LayoutContentAlnoMexRelayLayoutBinding(rootView, imageText, imageTextMore,
          imagesContainer, itemFlAlnoMex, itemIvAlnoMexMakeRoom, itemRlAlnoMex,
          itemTvAlnoMexName, itemTvAlnoMexUserName, momentContentLayout);
    }
    // Turns the id saved at the failed lookup into its full resource name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
