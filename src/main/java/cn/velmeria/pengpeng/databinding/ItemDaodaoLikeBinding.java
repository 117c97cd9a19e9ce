/*
 * Holds typed references to the fifteen child views of the item_daodao_like layout, whose root is
 * a RelativeLayout, among them an ArcProgress from the lmkit widget package, a PraiseView and a
 * ConstraintLayout. inflate builds the layout and passes its root to bind, and bind can also wrap
 * a view inflated elsewhere. bind resolves each child by resource ID and constructs the binding
 * only once all fifteen are found, so callers get either a fully populated binding or a
 * NullPointerException naming the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.circleprogress.ArcProgress;
import cn.velmeria.pengpeng.R;

import common.widget.PraiseView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemDaodaoLikeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alphaView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Typed as plain View, so any view class carrying this ID in the layout satisfies the binding;
   * callers get only base View methods without a cast.
   */
  @NonNull
  public final View daodaoLikeBg;

  @NonNull
  public final WebImageProxyView daodaoLikeFlowerView;

  @NonNull
  public final ImageView daodaoLikeGoodView;

  @NonNull
  public final RelativeLayout daodaoLikeGoodViewLayout;

  @NonNull
  public final TextView daodaoLikeOncePraise;

  @NonNull
  public final WebImageProxyView daodaoLikeOncePraiseImage;

  @NonNull
  public final ArcProgress daodaoLikeProgress;

  @NonNull
  public final TextView daodaoLikeTextview;

  @NonNull
  public final TextView daodaoLikeTipsTextview;

  @NonNull
  public final CircleWebImageProxyView daodaoThumbUpFlowerAvatar;

  @NonNull
  public final ImageView daodaoThumbUpFlowerCover;

  @NonNull
  public final ConstraintLayout likeTextLayout;

  @NonNull
  public final PraiseView likeViewFlyAnim;

  /**
   * Private; bind is its only caller and passes views it has already checked against null.
   */
  private ItemDaodaoLikeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView alphaView,
      @NonNull RelativeLayout contentLayout, @NonNull View daodaoLikeBg,
      @NonNull WebImageProxyView daodaoLikeFlowerView, @NonNull ImageView daodaoLikeGoodView,
      @NonNull RelativeLayout daodaoLikeGoodViewLayout, @NonNull TextView daodaoLikeOncePraise,
      @NonNull WebImageProxyView daodaoLikeOncePraiseImage,
      @NonNull ArcProgress daodaoLikeProgress, @NonNull TextView daodaoLikeTextview,
      @NonNull TextView daodaoLikeTipsTextview,
      @NonNull CircleWebImageProxyView daodaoThumbUpFlowerAvatar,
      @NonNull ImageView daodaoThumbUpFlowerCover, @NonNull ConstraintLayout likeTextLayout,
      @NonNull PraiseView likeViewFlyAnim) {
    this.rootView = rootView;
    this.alphaView = alphaView;
    this.contentLayout = contentLayout;
    this.daodaoLikeBg = daodaoLikeBg;
    this.daodaoLikeFlowerView = daodaoLikeFlowerView;
    this.daodaoLikeGoodView = daodaoLikeGoodView;
    this.daodaoLikeGoodViewLayout = daodaoLikeGoodViewLayout;
    this.daodaoLikeOncePraise = daodaoLikeOncePraise;
    this.daodaoLikeOncePraiseImage = daodaoLikeOncePraiseImage;
    this.daodaoLikeProgress = daodaoLikeProgress;
    this.daodaoLikeTextview = daodaoLikeTextview;
    this.daodaoLikeTipsTextview = daodaoLikeTipsTextview;
    this.daodaoThumbUpFlowerAvatar = daodaoThumbUpFlowerAvatar;
    this.daodaoThumbUpFlowerCover = daodaoThumbUpFlowerCover;
    this.likeTextLayout = likeTextLayout;
    this.likeViewFlyAnim = likeViewFlyAnim;
  }

  /**
   * Returns the same root instance bind received; adding it to or removing it from a parent is up
   * to the caller.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaodaoLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaodaoLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is not asked to attach; a non-null parent only shapes layout params, and
    // attaching is left to addView below, which needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_daodao_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaodaoLikeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The lookup order below decides which ID is reported: with both alpha_view and
      // like_view_fly_anim absent, id stops at alpha_view and only that one is named.
      id = R.id.alpha_view;
      ImageView alphaView = ViewBindings.findChildViewById(rootView, id);
      if (alphaView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.daodao_like_bg;
      // Because the target type is View, this check fails only when the ID is absent, never on
      // type; the typed lookups around it can instead throw ClassCastException when the found view
      // has a mismatched class.
      View daodaoLikeBg = ViewBindings.findChildViewById(rootView, id);
      if (daodaoLikeBg == null) {
        break missingId;
      }

      id = R.id.daodao_like_flower_view;
      WebImageProxyView daodaoLikeFlowerView = ViewBindings.findChildViewById(rootView, id);
      if (daodaoLikeFlowerView == null) {
        break missingId;
      }

      id = R.id.daodao_like_good_view;
      ImageView daodaoLikeGoodView = ViewBindings.findChildViewById(rootView, id);
      if (daodaoLikeGoodView == null) {
        break missingId;
      }

      id = R.id.daodao_like_good_view_layout;
      RelativeLayout daodaoLikeGoodViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (daodaoLikeGoodViewLayout == null) {
        break missingId;
      }

      id = R.id.daodao_like_once_praise;
      TextView daodaoLikeOncePraise = ViewBindings.findChildViewById(rootView, id);
      if (daodaoLikeOncePraise == null) {
        break missingId;
      }

      id = R.id.daodao_like_once_praise_image;
      WebImageProxyView daodaoLikeOncePraiseImage = ViewBindings.findChildViewById(rootView, id);
      if (daodaoLikeOncePraiseImage == null) {
        break missingId;
      }

      id = R.id.daodao_like_progress;
      ArcProgress daodaoLikeProgress = ViewBindings.findChildViewById(rootView, id);
      if (daodaoLikeProgress == null) {
        break missingId;
      }

      id = R.id.daodao_like_textview;
      TextView daodaoLikeTextview = ViewBindings.findChildViewById(rootView, id);
      if (daodaoLikeTextview == null) {
        break missingId;
      }

      id = R.id.daodao_like_tips_textview;
      TextView daodaoLikeTipsTextview = ViewBindings.findChildViewById(rootView, id);
      if (daodaoLikeTipsTextview == null) {
        break missingId;
      }

      id = R.id.daodao_thumb_up_flower_avatar;
      CircleWebImageProxyView daodaoThumbUpFlowerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (daodaoThumbUpFlowerAvatar == null) {
        break missingId;
      }

      id = R.id.daodao_thumb_up_flower_cover;
      ImageView daodaoThumbUpFlowerCover = ViewBindings.findChildViewById(rootView, id);
      if (daodaoThumbUpFlowerCover == null) {
        break missingId;
      }

      id = R.id.like_text_layout;
      ConstraintLayout likeTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeTextLayout == null) {
        break missingId;
      }

      id = R.id.like_view_fly_anim;
      PraiseView likeViewFlyAnim = ViewBindings.findChildViewById(rootView, id);
      if (likeViewFlyAnim == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the RelativeLayout cast then fails with
      // ClassCastException if the root is of another class.
      return new ItemDaodaoLikeBinding((RelativeLayout) rootView, alphaView, contentLayout,
          daodaoLikeBg, daodaoLikeFlowerView, daodaoLikeGoodView, daodaoLikeGoodViewLayout,
          daodaoLikeOncePraise, daodaoLikeOncePraiseImage, daodaoLikeProgress, daodaoLikeTextview,
          daodaoLikeTipsTextview, daodaoThumbUpFlowerAvatar, daodaoThumbUpFlowerCover,
          likeTextLayout, likeViewFlyAnim);
    }
    // Example: if only daodao_like_progress is absent, the eight checks before it pass, id is left
    // at R.id.daodao_like_progress, and its resource name becomes the end of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
