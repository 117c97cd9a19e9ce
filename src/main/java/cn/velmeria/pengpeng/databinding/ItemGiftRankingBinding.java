/*
 * View binding for a gift-ranking row whose root is a LinearLayout, holding typed references to
 * fifteen child views. inflate builds the layout detached, attaches it only if asked, and then
 * hands it to bind. bind is the only caller of the private constructor, and it looks up every
 * child by id in a fixed order. It stops at the first id it cannot find and throws an exception
 * naming that resource, so any instance that exists has every field set to a non-null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemGiftRankingBinding implements ViewBinding {
  /**
   * Private; it is reachable only through getRoot and is typed as the layout's root container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View avatarBg;

  @NonNull
  public final WebImageProxyView avatarDecoration;

  @NonNull
  public final ImageView charmImage;

  @NonNull
  public final TextView giftRankingNumber;

  @NonNull
  public final ImageView gradeImage;

  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final ImageView ivGenderV38;

  @NonNull
  public final LinearLayout llGenderAndAgeV38;

  @NonNull
  public final TextView myGenderAndAge;

  @NonNull
  public final TextView textCostBeans;

  @NonNull
  public final TextView textNickname;

  @NonNull
  public final TextView tvAgeV38;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final ImageView wealthImage;

  /**
   * Receives views that bind has already checked for null; nothing else creates instances.
   */
  private ItemGiftRankingBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull View avatarBg, @NonNull WebImageProxyView avatarDecoration,
      @NonNull ImageView charmImage, @NonNull TextView giftRankingNumber,
      @NonNull ImageView gradeImage, @NonNull CircleWebImageProxyView iconAvatar,
      @NonNull ImageView ivGenderV38, @NonNull LinearLayout llGenderAndAgeV38,
      @NonNull TextView myGenderAndAge, @NonNull TextView textCostBeans,
      @NonNull TextView textNickname, @NonNull TextView tvAgeV38, @NonNull TextView tvLocation,
      @NonNull ImageView wealthImage) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.avatarBg = avatarBg;
    this.avatarDecoration = avatarDecoration;
    this.charmImage = charmImage;
    this.giftRankingNumber = giftRankingNumber;
    this.gradeImage = gradeImage;
    this.iconAvatar = iconAvatar;
    this.ivGenderV38 = ivGenderV38;
    this.llGenderAndAgeV38 = llGenderAndAgeV38;
    this.myGenderAndAge = myGenderAndAge;
    this.textCostBeans = textCostBeans;
    this.textNickname = textNickname;
    this.tvAgeV38 = tvAgeV38;
    this.tvLocation = tvLocation;
    this.wealthImage = wealthImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root element's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the inflater returns the row's own root rather than the
    // parent; attaching is done separately by addView, and bind then works on the row.
    View root = inflater.inflate(R.layout.item_gift_ranking, parent, false);
    // Precondition: passing true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout, because the cast at construction fails
   * otherwise; the children are searched for within rootView's hierarchy.
   */
  @NonNull
  public static ItemGiftRankingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // Each step writes its id into id before the lookup, so a break always reports the id that
    // failed.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.avatar_decoration;
      WebImageProxyView avatarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (avatarDecoration == null) {
        break missingId;
      }

      id = R.id.charm_image;
      ImageView charmImage = ViewBindings.findChildViewById(rootView, id);
      if (charmImage == null) {
        break missingId;
      }

      id = R.id.gift_ranking_number;
      TextView giftRankingNumber = ViewBindings.findChildViewById(rootView, id);
      if (giftRankingNumber == null) {
        break missingId;
      }

      id = R.id.grade_image;
      ImageView gradeImage = ViewBindings.findChildViewById(rootView, id);
      if (gradeImage == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      CircleWebImageProxyView iconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gender_v38;
      ImageView ivGenderV38 = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderV38 == null) {
        break missingId;
      }

      id = R.id.ll_gender_and_age_v38;
      LinearLayout llGenderAndAgeV38 = ViewBindings.findChildViewById(rootView, id);
      if (llGenderAndAgeV38 == null) {
        break missingId;
      }

      id = R.id.my_gender_and_age;
      TextView myGenderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (myGenderAndAge == null) {
        break missingId;
      }

      id = R.id.text_cost_beans;
      TextView textCostBeans = ViewBindings.findChildViewById(rootView, id);
      if (textCostBeans == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      id = R.id.tv_age_v38;
      TextView tvAgeV38 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeV38 == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.wealth_image;
      ImageView wealthImage = ViewBindings.findChildViewById(rootView, id);
      if (wealthImage == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups succeeded; the cast of rootView is
      // checked here.
      return new ItemGiftRankingBinding((LinearLayout) rootView, arrowIcon, avatarBg,
          avatarDecoration, charmImage, giftRankingNumber, gradeImage, iconAvatar, ivGenderV38,
          llGenderAndAgeV38, myGenderAndAge, textCostBeans, textNickname, tvAgeV38, tvLocation,
          wealthImage);
    }
    // This line is reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
