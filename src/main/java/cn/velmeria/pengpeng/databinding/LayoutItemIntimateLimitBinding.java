/*
 * Binds the limit item layout, which holds a mirrored pair of avatar, card and nickname views plus
 * banner, name and day texts, to typed references for its root and thirteen children. The inflate
 * overloads funnel into bind, which resolves every id in alphabetical order and either passes all
 * views to the private constructor or throws naming the first missing id. Fields are final and set
 * once per bind, so an instance holds exactly the views found in the tree it was bound to.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class LayoutItemIntimateLimitBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the layout root to ConstraintLayout, so the layout
   * must use that class at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView intimateLimitLineIv;

  /**
   * Looked up independently of leftCardView, so bind does not depend on whether the avatar sits
   * inside that card.
   */
  @NonNull
  public final CircleWebImageProxyView leftAvatar;

  @NonNull
  public final CardView leftCardView;

  @NonNull
  public final TextView leftNicknameTv;

  @NonNull
  public final ImageView limitBannerBgIv;

  @NonNull
  public final WebImageProxyView limitBg;

  @NonNull
  public final ConstraintLayout limitCl;

  @NonNull
  public final TextView limitDayTv;

  @NonNull
  public final TextView limitNameTv;

  /**
   * Mirrors leftAvatar. Each side has its own id, so the two avatars are set and cleared
   * separately.
   */
  @NonNull
  public final CircleWebImageProxyView rightAvatar;

  @NonNull
  public final CardView rightCardView;

  @NonNull
  public final TextView rightNicknameTv;

  @NonNull
  public final RTextView seeLimitTv;

  /**
   * Called only from bind, which has already verified that all thirteen children are non-null.
   */
  private LayoutItemIntimateLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView intimateLimitLineIv, @NonNull CircleWebImageProxyView leftAvatar,
      @NonNull CardView leftCardView, @NonNull TextView leftNicknameTv,
      @NonNull ImageView limitBannerBgIv, @NonNull WebImageProxyView limitBg,
      @NonNull ConstraintLayout limitCl, @NonNull TextView limitDayTv, @NonNull TextView limitNameTv,
      @NonNull CircleWebImageProxyView rightAvatar, @NonNull CardView rightCardView,
      @NonNull TextView rightNicknameTv, @NonNull RTextView seeLimitTv) {
    this.rootView = rootView;
    this.intimateLimitLineIv = intimateLimitLineIv;
    this.leftAvatar = leftAvatar;
    this.leftCardView = leftCardView;
    this.leftNicknameTv = leftNicknameTv;
    this.limitBannerBgIv = limitBannerBgIv;
    this.limitBg = limitBg;
    this.limitCl = limitCl;
    this.limitDayTv = limitDayTv;
    this.limitNameTv = limitNameTv;
    this.rightAvatar = rightAvatar;
    this.rightCardView = rightCardView;
    this.rightNicknameTv = rightNicknameTv;
    this.seeLimitTv = seeLimitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemIntimateLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the root is detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemIntimateLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Passing parent still lets the inflater derive layout params
    // for the root, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_item_intimate_limit, parent, false);
    // When true, parent must not be null, otherwise addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemIntimateLimitBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // A descendant search is used, so nesting depth does not matter; any view in the tree with the
    // right id matches.
    missingId: {
      id = R.id.intimate_limit_line_iv;
      ImageView intimateLimitLineIv = ViewBindings.findChildViewById(rootView, id);
      if (intimateLimitLineIv == null) {
        break missingId;
      }

      // If the view with this id is not a CircleWebImageProxyView, assigning the result fails with
      // ClassCastException rather than reaching the missing-id path.
      id = R.id.left_avatar;
      CircleWebImageProxyView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.left_cardView;
      CardView leftCardView = ViewBindings.findChildViewById(rootView, id);
      if (leftCardView == null) {
        break missingId;
      }

      id = R.id.left_nickname_tv;
      TextView leftNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (leftNicknameTv == null) {
        break missingId;
      }

      id = R.id.limit_banner_bg_iv;
      ImageView limitBannerBgIv = ViewBindings.findChildViewById(rootView, id);
      if (limitBannerBgIv == null) {
        break missingId;
      }

      id = R.id.limit_bg;
      WebImageProxyView limitBg = ViewBindings.findChildViewById(rootView, id);
      if (limitBg == null) {
        break missingId;
      }

      // limitCl is a descendant of the root, so it is a ConstraintLayout separate from rootView.
      id = R.id.limit_cl;
      ConstraintLayout limitCl = ViewBindings.findChildViewById(rootView, id);
      if (limitCl == null) {
        break missingId;
      }

      id = R.id.limit_day_tv;
      TextView limitDayTv = ViewBindings.findChildViewById(rootView, id);
      if (limitDayTv == null) {
        break missingId;
      }

      id = R.id.limit_name_tv;
      TextView limitNameTv = ViewBindings.findChildViewById(rootView, id);
      if (limitNameTv == null) {
        break missingId;
      }

      id = R.id.right_avatar;
      CircleWebImageProxyView rightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = R.id.right_cardView;
      CardView rightCardView = ViewBindings.findChildViewById(rootView, id);
      if (rightCardView == null) {
        break missingId;
      }

      id = R.id.right_nickname_tv;
      TextView rightNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (rightNicknameTv == null) {
        break missingId;
      }

      id = R.id.see_limit_tv;
      RTextView seeLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (seeLimitTv == null) {
        break missingId;
      }

      // The cast happens only after all thirteen lookups pass, so a missing child is reported
      // before a wrong root type.
      return new LayoutItemIntimateLimitBinding((ConstraintLayout) rootView, intimateLimitLineIv,
          leftAvatar, leftCardView, leftNicknameTv, limitBannerBgIv, limitBg, limitCl, limitDayTv,
          limitNameTv, rightAvatar, rightCardView, rightNicknameTv, seeLimitTv);
    }
    // For example, if every id up to limit_name_tv resolves but right_avatar does not, id holds
    // R.id.right_avatar, and the message names that resource while the last three ids go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
