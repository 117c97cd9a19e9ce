/*
 * Binds the item_renlalia_rank layout, whose root is a LinearLayout, to nineteen typed child
 * references. The inflate overloads build the view tree and delegate to bind, and bind can also be
 * called directly on a view inflated elsewhere. The lookup sequence in bind decides which id is
 * reported when the layout and this class disagree: only the first missing one, in the order bind
 * checks them, reaches the exception.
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

/**
 * Holds typed references to the views of item_renlalia_rank. Every field is set exactly once, and
 * bind returns an instance only when all nineteen views were found.
 */
public final class ItemRenlaliaRankBinding implements ViewBinding {
  /**
   * Kept private, with getRoot as its only accessor, which returns it as a LinearLayout rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as CircleWebImageProxyView, so the avatar id in the layout must resolve to that type.
   * findChildViewById returns it through an unchecked generic cast, so a different view type would
   * fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CircleWebImageProxyView avatar;

  /**
   * Typed as a plain View, so a view of any kind carrying the avatar_bg id satisfies the lookup.
   */
  @NonNull
  public final View avatarBg;

  @NonNull
  public final WebImageProxyView avatarDecoration;

  @NonNull
  public final ImageView charmImage;

  @NonNull
  public final TextView genderAndAge;

  @NonNull
  public final ImageView gradeImage;

  @NonNull
  public final ImageView ivGenderV38;

  @NonNull
  public final ImageView ivValue38;

  @NonNull
  public final LinearLayout llGenderAndAgeV38;

  @NonNull
  public final TextView location;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView tvAgeV38;

  @NonNull
  public final TextView tvValueV38;

  @NonNull
  public final TextView tvRenlaliaRankCheckBox;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView valueNum;

  /**
   * Also a plain View, so the lookup only checks that a view with the view_divider id exists.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView wealthImage;

  /**
   * Receives views that bind has already checked and stores them without further validation. The
   * argument order must match the call in bind, because the run of five TextView parameters from
   * tvAgeV38 to valueNum would still compile if two were swapped.
   */
  private ItemRenlaliaRankBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull View avatarBg,
      @NonNull WebImageProxyView avatarDecoration, @NonNull ImageView charmImage,
      @NonNull TextView genderAndAge, @NonNull ImageView gradeImage, @NonNull ImageView ivGenderV38,
      @NonNull ImageView ivValue38, @NonNull LinearLayout llGenderAndAgeV38,
      @NonNull TextView location, @NonNull WebImageProxyView nobleIcon, @NonNull TextView rank,
      @NonNull TextView tvAgeV38, @NonNull TextView tvValueV38,
      @NonNull TextView tvRenlaliaRankCheckBox, @NonNull TextView userName,
      @NonNull TextView valueNum, @NonNull View viewDivider, @NonNull ImageView wealthImage) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.avatarDecoration = avatarDecoration;
    this.charmImage = charmImage;
    this.genderAndAge = genderAndAge;
    this.gradeImage = gradeImage;
    this.ivGenderV38 = ivGenderV38;
    this.ivValue38 = ivValue38;
    this.llGenderAndAgeV38 = llGenderAndAgeV38;
    this.location = location;
    this.nobleIcon = nobleIcon;
    this.rank = rank;
    this.tvAgeV38 = tvAgeV38;
    this.tvValueV38 = tvValueV38;
    this.tvRenlaliaRankCheckBox = tvRenlaliaRankCheckBox;
    this.userName = userName;
    this.valueNum = valueNum;
    this.viewDivider = viewDivider;
    this.wealthImage = wealthImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRenlaliaRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated LinearLayout gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRenlaliaRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root itself, which is what bind
    // needs. Any attaching happens afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_renlalia_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRenlaliaRankBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    // id is overwritten before every lookup, so after any break it still holds the id that failed.
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.gender_and_age;
      TextView genderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (genderAndAge == null) {
        break missingId;
      }

      id = R.id.grade_image;
      ImageView gradeImage = ViewBindings.findChildViewById(rootView, id);
      if (gradeImage == null) {
        break missingId;
      }

      id = R.id.iv_gender_v38;
      ImageView ivGenderV38 = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderV38 == null) {
        break missingId;
      }

      id = R.id.iv_value_38;
      ImageView ivValue38 = ViewBindings.findChildViewById(rootView, id);
      if (ivValue38 == null) {
        break missingId;
      }

      id = R.id.ll_gender_and_age_v38;
      LinearLayout llGenderAndAgeV38 = ViewBindings.findChildViewById(rootView, id);
      if (llGenderAndAgeV38 == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.tv_age_v38;
      TextView tvAgeV38 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeV38 == null) {
        break missingId;
      }

      id = R.id.tv_value_v38;
      TextView tvValueV38 = ViewBindings.findChildViewById(rootView, id);
      if (tvValueV38 == null) {
        break missingId;
      }

      id = R.id.tv_renlalia_rank_check_box;
      TextView tvRenlaliaRankCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tvRenlaliaRankCheckBox == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.value_num;
      TextView valueNum = ViewBindings.findChildViewById(rootView, id);
      if (valueNum == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.wealth_image;
      ImageView wealthImage = ViewBindings.findChildViewById(rootView, id);
      if (wealthImage == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; otherwise it raises
      // ClassCastException.
      return new ItemRenlaliaRankBinding((LinearLayout) rootView, avatar, avatarBg, avatarDecoration,
          charmImage, genderAndAge, gradeImage, ivGenderV38, ivValue38, llGenderAndAgeV38, location,
          nobleIcon, rank, tvAgeV38, tvValueV38, tvRenlaliaRankCheckBox, userName, valueNum,
          viewDivider, wealthImage);
    }
    // Example: if avatar through charm_image are found but gender_and_age is absent, the block
    // breaks with id set to R.id.gender_and_age. getResourceName then turns that id into a
    // package:id/gender_and_age style name for the message. The NullPointerException carries only
    // that first id, so later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
