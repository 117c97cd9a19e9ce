/*
 * Binds the include_user_header layout to typed fields. inflate builds the tree and passes its
 * root to bind. bind looks up thirteen required children by id in a fixed order, wraps one of them
 * in a nested LayoutProfileUserCoupleBinding, and hands all of them with the root to the private
 * constructor. The first id not found ends the lookups and is reported by name in a
 * NullPointerException. The root is cast to RelativeLayout and exposed both through getRoot and as
 * userProfileLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.PraiseView;

import image.view.WebImageProxyView;

import profile.guard.widget.GuardEntranceView;
import profile.widget.ProfilePetLayout;

/**
 * Built only by bind. All fields are final and set once, so an instance never changes which views
 * it refers to.
 */
public final class IncludeUserHeaderBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OrnamentAvatarView avatarView;

  @NonNull
  public final ImageView ivProfilePraise;

  /**
   * This holds a nested binding object, not a View. bind builds it from the child found under
   * R.id.layoutUserCouple.
   */
  @NonNull
  public final LayoutProfileUserCoupleBinding layoutUserCouple;

  @NonNull
  public final FrameLayout layoutUsercard;

  @NonNull
  public final GuardEntranceView leftGuardView;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final ProfilePetLayout petLayout;

  @NonNull
  public final WebImageProxyView profileBackground;

  /**
   * Typed as plain View, so any view class under profile_bg satisfies bind.
   */
  @NonNull
  public final View profileBg;

  @NonNull
  public final PraiseView profileUserPraiseAnim;

  @NonNull
  public final GuardEntranceView rightGuardView;

  @NonNull
  public final RelativeLayout rlLoginAvatar;

  @NonNull
  public final TextView tvProfileLike;

  /**
   * This is the same object as rootView. bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout userProfileLayout;

  /**
   * Called only from bind after every lookup has succeeded. It stores the references in parameter
   * order and performs no checks.
   */
  private IncludeUserHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull OrnamentAvatarView avatarView, @NonNull ImageView ivProfilePraise,
      @NonNull LayoutProfileUserCoupleBinding layoutUserCouple,
      @NonNull FrameLayout layoutUsercard, @NonNull GuardEntranceView leftGuardView,
      @NonNull LinearLayout llTab, @NonNull ProfilePetLayout petLayout,
      @NonNull WebImageProxyView profileBackground, @NonNull View profileBg,
      @NonNull PraiseView profileUserPraiseAnim, @NonNull GuardEntranceView rightGuardView,
      @NonNull RelativeLayout rlLoginAvatar, @NonNull TextView tvProfileLike,
      @NonNull RelativeLayout userProfileLayout) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.ivProfilePraise = ivProfilePraise;
    this.layoutUserCouple = layoutUserCouple;
    this.layoutUsercard = layoutUsercard;
    this.leftGuardView = leftGuardView;
    this.llTab = llTab;
    this.petLayout = petLayout;
    this.profileBackground = profileBackground;
    this.profileBg = profileBg;
    this.profileUserPraiseAnim = profileUserPraiseAnim;
    this.rightGuardView = rightGuardView;
    this.rlLoginAvatar = rlLoginAvatar;
    this.tvProfileLike = tvProfileLike;
    this.userProfileLayout = userProfileLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only informs layout params, and the root is added manually when
    // attachToParent is true. That case needs a non-null parent, and the returned binding always
    // wraps the layout's root.
    View root = inflater.inflate(R.layout.include_user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and the first missing id wins. For example, if ll_tab is absent, id
   * equals R.id.ll_tab when the block is left, and the five views found before it are discarded.
   */
  @NonNull
  public static IncludeUserHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.avatar_view;
      // findChildViewById searches the root's descendants, not the root itself. A view of the
      // wrong class under an id fails the typed assignment with ClassCastException.
      OrnamentAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_profile_praise;
      ImageView ivProfilePraise = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePraise == null) {
        break missingId;
      }

      id = R.id.layoutUserCouple;
      // Looked up as a plain View because its own children are bound by the nested binding on the
      // next line.
      View layoutUserCouple = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserCouple == null) {
        break missingId;
      }
      // This runs mid-sequence, before layout_usercard and the later ids are checked. If it
      // throws, none of those checks run, and its exception reaches the caller instead of this
      // method's.
      LayoutProfileUserCoupleBinding binding_layoutUserCouple = LayoutProfileUserCoupleBinding.bind(layoutUserCouple);

      id = R.id.layout_usercard;
      FrameLayout layoutUsercard = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsercard == null) {
        break missingId;
      }

      id = R.id.leftGuardView;
      GuardEntranceView leftGuardView = ViewBindings.findChildViewById(rootView, id);
      if (leftGuardView == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.pet_layout;
      ProfilePetLayout petLayout = ViewBindings.findChildViewById(rootView, id);
      if (petLayout == null) {
        break missingId;
      }

      id = R.id.profile_background;
      WebImageProxyView profileBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileBackground == null) {
        break missingId;
      }

      id = R.id.profile_bg;
      View profileBg = ViewBindings.findChildViewById(rootView, id);
      if (profileBg == null) {
        break missingId;
      }

      id = R.id.profile_user_praise_anim;
      PraiseView profileUserPraiseAnim = ViewBindings.findChildViewById(rootView, id);
      if (profileUserPraiseAnim == null) {
        break missingId;
      }

      id = R.id.rightGuardView;
      GuardEntranceView rightGuardView = ViewBindings.findChildViewById(rootView, id);
      if (rightGuardView == null) {
        break missingId;
      }

      id = R.id.rl_login_avatar;
      RelativeLayout rlLoginAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginAvatar == null) {
        break missingId;
      }

      id = R.id.tv_profile_like;
      TextView tvProfileLike = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileLike == null) {
        break missingId;
      }

      // This cast comes after every lookup, so a missing child is reported before a root that is
      // not a RelativeLayout would fail with ClassCastException.
      RelativeLayout userProfileLayout = (RelativeLayout) rootView;

      // rootView appears twice, once as the root and once as userProfileLayout.
      // binding_layoutUserCouple goes in the slot typed for the nested binding.
      return new IncludeUserHeaderBinding((RelativeLayout) rootView, avatarView, ivProfilePraise,
          binding_layoutUserCouple, layoutUsercard, leftGuardView, llTab, petLayout,
          profileBackground, profileBg, profileUserPraiseAnim, rightGuardView, rlLoginAvatar,
          tvProfileLike, userProfileLayout);
    }
    // Reached only by a break, so id names the first absent child. getResourceName gives its
    // package:id/name form, for example ending in id/ll_tab for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
