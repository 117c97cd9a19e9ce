/*
 * Wraps an item_music_comment view tree so its child views can be reached through typed final
 * fields instead of repeated id lookups. Callers either call inflate, which inflates the layout
 * and hands the result to bind, or call bind on a view they already hold. bind checks every
 * required child and only then runs the private constructor. The instance keeps no state beyond
 * these view references, so it stays valid as long as the view tree it was bound to.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import moment.widget.MomentLinkTextView;

/**
 * Holds the twelve views of item_music_comment. The root is exposed twice: as getRoot() and as
 * alnoMexRoot, which are the same object.
 */
public final class ItemAlnoMexBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MomentLinkTextView alnoMexContentText;

  @NonNull
  public final TextView alnoMexDate;

  @NonNull
  public final ImageView alnoMexLike;

  @NonNull
  public final TextView alnoMexLikeCountText;

  @NonNull
  public final ImageView alnoMexReplyCountArrow;

  @NonNull
  public final LinearLayout alnoMexReplyCountRoot;

  @NonNull
  public final ImageView alnoMexReplyMeIcon;

  @NonNull
  public final ConstraintLayout alnoMexRoot;

  @NonNull
  public final CircleWebImageProxyView alnoMexUserAvatar;

  @NonNull
  public final TextView alnoMexUserName;

  @NonNull
  public final LinearLayout musicLikeRoot;

  @NonNull
  public final TextView musicReplyCountText;

  /**
   * Private, so bind is the only way to build an instance, which guarantees that every field was
   * found and is non-null; each argument is stored unchanged in the matching field.
   */
  private ItemAlnoMexBinding(@NonNull ConstraintLayout rootView,
      @NonNull MomentLinkTextView alnoMexContentText, @NonNull TextView alnoMexDate,
      @NonNull ImageView alnoMexLike, @NonNull TextView alnoMexLikeCountText,
      @NonNull ImageView alnoMexReplyCountArrow,
      @NonNull LinearLayout alnoMexReplyCountRoot,
      @NonNull ImageView alnoMexReplyMeIcon, @NonNull ConstraintLayout alnoMexRoot,
      @NonNull CircleWebImageProxyView alnoMexUserAvatar,
      @NonNull TextView alnoMexUserName, @NonNull LinearLayout musicLikeRoot,
      @NonNull TextView musicReplyCountText) {
    this.rootView = rootView;
    this.alnoMexContentText = alnoMexContentText;
    this.alnoMexDate = alnoMexDate;
    this.alnoMexLike = alnoMexLike;
    this.alnoMexLikeCountText = alnoMexLikeCountText;
    this.alnoMexReplyCountArrow = alnoMexReplyCountArrow;
    this.alnoMexReplyCountRoot = alnoMexReplyCountRoot;
    this.alnoMexReplyMeIcon = alnoMexReplyMeIcon;
    this.alnoMexRoot = alnoMexRoot;
    this.alnoMexUserAvatar = alnoMexUserAvatar;
    this.alnoMexUserName = alnoMexUserName;
    this.musicLikeRoot = musicLikeRoot;
    this.musicReplyCountText = musicReplyCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlnoMexBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the returned
    // root is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlnoMexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // always left to the addView below. When attachToParent is true, the parent must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_music_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlnoMexBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, keeping its id for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first null. If both the date view and the user
    // name view were missing, only music_comment_date would be named in the exception.
    missingId: {
      id = R.id.music_comment_content_text;
      MomentLinkTextView alnoMexContentText = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexContentText == null) {
        break missingId;
      }

      id = R.id.music_comment_date;
      TextView alnoMexDate = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexDate == null) {
        break missingId;
      }

      id = R.id.music_comment_like;
      ImageView alnoMexLike = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexLike == null) {
        break missingId;
      }

      id = R.id.music_comment_like_count_text;
      TextView alnoMexLikeCountText = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexLikeCountText == null) {
        break missingId;
      }

      id = R.id.music_comment_reply_count_arrow;
      ImageView alnoMexReplyCountArrow = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyCountArrow == null) {
        break missingId;
      }

      id = R.id.music_comment_reply_count_root;
      LinearLayout alnoMexReplyCountRoot = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyCountRoot == null) {
        break missingId;
      }

      id = R.id.music_comment_reply_me_icon;
      ImageView alnoMexReplyMeIcon = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexReplyMeIcon == null) {
        break missingId;
      }

      // The root needs no lookup, so id is not updated at this step. This cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout alnoMexRoot = (ConstraintLayout) rootView;

      id = R.id.music_comment_user_avatar;
      CircleWebImageProxyView alnoMexUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexUserAvatar == null) {
        break missingId;
      }

      id = R.id.music_comment_user_name;
      TextView alnoMexUserName = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexUserName == null) {
        break missingId;
      }

      id = R.id.music_like_root;
      LinearLayout musicLikeRoot = ViewBindings.findChildViewById(rootView, id);
      if (musicLikeRoot == null) {
        break missingId;
      }

      id = R.id.music_reply_count_text;
      TextView musicReplyCountText = ViewBindings.findChildViewById(rootView, id);
      if (musicReplyCountText == null) {
        break missingId;
      }

      return new ItemAlnoMexBinding((ConstraintLayout) rootView, alnoMexContentText,
          alnoMexDate, alnoMexLike, alnoMexLikeCountText, alnoMexReplyCountArrow,
          alnoMexReplyCountRoot, alnoMexReplyMeIcon, alnoMexRoot,
          alnoMexUserAvatar, alnoMexUserName, musicLikeRoot, musicReplyCountText);
    }
    // getResourceName turns the int id back into its resource name for the message; throwing here
    // means bind never returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
