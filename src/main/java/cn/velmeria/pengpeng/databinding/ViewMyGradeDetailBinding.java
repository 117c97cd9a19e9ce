/*
 * Turns the grade-detail layout into a typed holder whose root is a LinearLayout and which exposes
 * 28 of its descendants. These are a button, nine icons, two inner layouts, a help image, three
 * progress bars and twelve text views, grouped by charm, online and wealth. Both inflate overloads
 * inflate the layout without attaching it, add it to the parent by hand if asked, then pass the
 * root to bind. bind looks up every id in a fixed order and builds the holder only when all of
 * them are present. The first id that is not found stops the search and is named in a
 * NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Implements ViewBinding so callers can reach the root through getRoot; the public final fields
 * are the only way this class gives access to the child views.
 */
public final class ViewMyGradeDetailBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, narrowed to LinearLayout by the cast at construction
   * time.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the view that bind found under the matching id. None is null,
   * because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final Button buttonBuyMoreCoins;

  /**
   * Icons come in threes for each grade kind (charm, online, wealth): the grade itself, its
   * current level and its next level, matching the text fields further down.
   */
  @NonNull
  public final ImageView iconCharmGrade;

  @NonNull
  public final ImageView iconCharmGradeCurrentLevel;

  @NonNull
  public final ImageView iconCharmGradeNextLevel;

  @NonNull
  public final ImageView iconOnlineGrade;

  @NonNull
  public final ImageView iconOnlineGradeCurrentLevel;

  @NonNull
  public final ImageView iconOnlineGradeNextLevel;

  @NonNull
  public final ImageView iconWealthGrade;

  @NonNull
  public final ImageView iconWealthGradeCurrentLevel;

  @NonNull
  public final ImageView iconWealthGradeNextLevel;

  /**
   * Only charm and online have an info container among the fields; there is no wealth counterpart.
   */
  @NonNull
  public final LinearLayout layoutCharmGradeInfo;

  @NonNull
  public final LinearLayout layoutOnlineGradeInfo;

  @NonNull
  public final ImageView myGradHelp;

  /**
   * One progress bar per grade kind. Nothing in this class sets their values, so callers fill them
   * after binding.
   */
  @NonNull
  public final ProgressBar progressCharm;

  @NonNull
  public final ProgressBar progressOnline;

  @NonNull
  public final ProgressBar progressWealth;

  /**
   * Four text views per grade kind: current level, title, next level and next-level tips.
   */
  @NonNull
  public final TextView textCharmCurrentLevel;

  @NonNull
  public final TextView textCharmGradeTitle;

  @NonNull
  public final TextView textCharmNextLevel;

  @NonNull
  public final TextView textCharmNextLevelTips;

  @NonNull
  public final TextView textOnlineCurrentLevel;

  @NonNull
  public final TextView textOnlineGradeTitle;

  @NonNull
  public final TextView textOnlineNextLevel;

  @NonNull
  public final TextView textOnlineNextLevelTips;

  @NonNull
  public final TextView textWealthCurrentLevel;

  @NonNull
  public final TextView textWealthGradeTitle;

  @NonNull
  public final TextView textWealthNextLevel;

  @NonNull
  public final TextView textWealthNextLevelTips;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found. The constructor only stores references and does no lookups of its own.
   */
  private ViewMyGradeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonBuyMoreCoins, @NonNull ImageView iconCharmGrade,
      @NonNull ImageView iconCharmGradeCurrentLevel, @NonNull ImageView iconCharmGradeNextLevel,
      @NonNull ImageView iconOnlineGrade, @NonNull ImageView iconOnlineGradeCurrentLevel,
      @NonNull ImageView iconOnlineGradeNextLevel, @NonNull ImageView iconWealthGrade,
      @NonNull ImageView iconWealthGradeCurrentLevel, @NonNull ImageView iconWealthGradeNextLevel,
      @NonNull LinearLayout layoutCharmGradeInfo, @NonNull LinearLayout layoutOnlineGradeInfo,
      @NonNull ImageView myGradHelp, @NonNull ProgressBar progressCharm,
      @NonNull ProgressBar progressOnline, @NonNull ProgressBar progressWealth,
      @NonNull TextView textCharmCurrentLevel, @NonNull TextView textCharmGradeTitle,
      @NonNull TextView textCharmNextLevel, @NonNull TextView textCharmNextLevelTips,
      @NonNull TextView textOnlineCurrentLevel, @NonNull TextView textOnlineGradeTitle,
      @NonNull TextView textOnlineNextLevel, @NonNull TextView textOnlineNextLevelTips,
      @NonNull TextView textWealthCurrentLevel, @NonNull TextView textWealthGradeTitle,
      @NonNull TextView textWealthNextLevel, @NonNull TextView textWealthNextLevelTips) {
    this.rootView = rootView;
    this.buttonBuyMoreCoins = buttonBuyMoreCoins;
    this.iconCharmGrade = iconCharmGrade;
    this.iconCharmGradeCurrentLevel = iconCharmGradeCurrentLevel;
    this.iconCharmGradeNextLevel = iconCharmGradeNextLevel;
    this.iconOnlineGrade = iconOnlineGrade;
    this.iconOnlineGradeCurrentLevel = iconOnlineGradeCurrentLevel;
    this.iconOnlineGradeNextLevel = iconOnlineGradeNextLevel;
    this.iconWealthGrade = iconWealthGrade;
    this.iconWealthGradeCurrentLevel = iconWealthGradeCurrentLevel;
    this.iconWealthGradeNextLevel = iconWealthGradeNextLevel;
    this.layoutCharmGradeInfo = layoutCharmGradeInfo;
    this.layoutOnlineGradeInfo = layoutOnlineGradeInfo;
    this.myGradHelp = myGradHelp;
    this.progressCharm = progressCharm;
    this.progressOnline = progressOnline;
    this.progressWealth = progressWealth;
    this.textCharmCurrentLevel = textCharmCurrentLevel;
    this.textCharmGradeTitle = textCharmGradeTitle;
    this.textCharmNextLevel = textCharmNextLevel;
    this.textCharmNextLevelTips = textCharmNextLevelTips;
    this.textOnlineCurrentLevel = textOnlineCurrentLevel;
    this.textOnlineGradeTitle = textOnlineGradeTitle;
    this.textOnlineNextLevel = textOnlineNextLevel;
    this.textOnlineNextLevelTips = textOnlineNextLevelTips;
    this.textWealthCurrentLevel = textWealthCurrentLevel;
    this.textWealthGradeTitle = textWealthGradeTitle;
    this.textWealthNextLevel = textWealthNextLevel;
    this.textWealthNextLevelTips = textWealthNextLevelTips;
  }

  /**
   * Returns the root narrowed to LinearLayout, as a covariant override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the layout is inflated detached, and the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static ViewMyGradeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is false, parent serves only to let the
   * inflater build layout params for the root.
   */
  @NonNull
  public static ViewMyGradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root and
    // not parent. bind relies on that, since it casts the view it receives to LinearLayout.
    View root = inflater.inflate(R.layout.view_my_grade_detail, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the layout params the inflater derived from parent
      // on the root view.
      parent.addView(root);
    }
    // bind reads only the tree under root, so adding root to parent first does not change what it
    // finds.
    return bind(root);
  }

  /**
   * Looks up each required child id under rootView in field order and constructs the holder only
   * if every lookup returns a view. rootView must also be a LinearLayout, or the cast in the final
   * step throws ClassCastException.
   */
  @NonNull
  public static ViewMyGradeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. For example, if both
      // button_buy_more_coins and progress_wealth are absent, only button_buy_more_coins appears
      // in the exception, because the first failing check leaves the block.
      id = R.id.button_buy_more_coins;
      Button buttonBuyMoreCoins = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyMoreCoins == null) {
        break missingId;
      }

      id = R.id.icon_charm_grade;
      ImageView iconCharmGrade = ViewBindings.findChildViewById(rootView, id);
      if (iconCharmGrade == null) {
        break missingId;
      }

      id = R.id.icon_charm_grade_current_level;
      ImageView iconCharmGradeCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (iconCharmGradeCurrentLevel == null) {
        break missingId;
      }

      id = R.id.icon_charm_grade_next_level;
      ImageView iconCharmGradeNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (iconCharmGradeNextLevel == null) {
        break missingId;
      }

      id = R.id.icon_online_grade;
      ImageView iconOnlineGrade = ViewBindings.findChildViewById(rootView, id);
      if (iconOnlineGrade == null) {
        break missingId;
      }

      id = R.id.icon_online_grade_current_level;
      ImageView iconOnlineGradeCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (iconOnlineGradeCurrentLevel == null) {
        break missingId;
      }

      id = R.id.icon_online_grade_next_level;
      ImageView iconOnlineGradeNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (iconOnlineGradeNextLevel == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade;
      ImageView iconWealthGrade = ViewBindings.findChildViewById(rootView, id);
      if (iconWealthGrade == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade_current_level;
      ImageView iconWealthGradeCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (iconWealthGradeCurrentLevel == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade_next_level;
      ImageView iconWealthGradeNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (iconWealthGradeNextLevel == null) {
        break missingId;
      }

      id = R.id.layout_charm_grade_info;
      LinearLayout layoutCharmGradeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCharmGradeInfo == null) {
        break missingId;
      }

      id = R.id.layout_online_grade_info;
      LinearLayout layoutOnlineGradeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnlineGradeInfo == null) {
        break missingId;
      }

      id = R.id.my_grad_help;
      ImageView myGradHelp = ViewBindings.findChildViewById(rootView, id);
      if (myGradHelp == null) {
        break missingId;
      }

      id = R.id.progress_charm;
      ProgressBar progressCharm = ViewBindings.findChildViewById(rootView, id);
      if (progressCharm == null) {
        break missingId;
      }

      id = R.id.progress_online;
      ProgressBar progressOnline = ViewBindings.findChildViewById(rootView, id);
      if (progressOnline == null) {
        break missingId;
      }

      id = R.id.progress_wealth;
      ProgressBar progressWealth = ViewBindings.findChildViewById(rootView, id);
      if (progressWealth == null) {
        break missingId;
      }

      id = R.id.text_charm_current_level;
      TextView textCharmCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (textCharmCurrentLevel == null) {
        break missingId;
      }

      id = R.id.text_charm_grade_title;
      TextView textCharmGradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCharmGradeTitle == null) {
        break missingId;
      }

      id = R.id.text_charm_next_level;
      TextView textCharmNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (textCharmNextLevel == null) {
        break missingId;
      }

      id = R.id.text_charm_next_level_tips;
      TextView textCharmNextLevelTips = ViewBindings.findChildViewById(rootView, id);
      if (textCharmNextLevelTips == null) {
        break missingId;
      }

      id = R.id.text_online_current_level;
      TextView textOnlineCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (textOnlineCurrentLevel == null) {
        break missingId;
      }

      id = R.id.text_online_grade_title;
      TextView textOnlineGradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOnlineGradeTitle == null) {
        break missingId;
      }

      id = R.id.text_online_next_level;
      TextView textOnlineNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (textOnlineNextLevel == null) {
        break missingId;
      }

      id = R.id.text_online_next_level_tips;
      TextView textOnlineNextLevelTips = ViewBindings.findChildViewById(rootView, id);
      if (textOnlineNextLevelTips == null) {
        break missingId;
      }

      id = R.id.text_wealth_current_level;
      TextView textWealthCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (textWealthCurrentLevel == null) {
        break missingId;
      }

      id = R.id.text_wealth_grade_title;
      TextView textWealthGradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWealthGradeTitle == null) {
        break missingId;
      }

      id = R.id.text_wealth_next_level;
      TextView textWealthNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (textWealthNextLevel == null) {
        break missingId;
      }

      id = R.id.text_wealth_next_level_tips;
      TextView textWealthNextLevelTips = ViewBindings.findChildViewById(rootView, id);
      if (textWealthNextLevelTips == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast is the step that fails if the root is
      // not a LinearLayout.
      return new ViewMyGradeDetailBinding((LinearLayout) rootView, buttonBuyMoreCoins,
          iconCharmGrade, iconCharmGradeCurrentLevel, iconCharmGradeNextLevel, iconOnlineGrade,
          iconOnlineGradeCurrentLevel, iconOnlineGradeNextLevel, iconWealthGrade,
          iconWealthGradeCurrentLevel, iconWealthGradeNextLevel, layoutCharmGradeInfo,
          layoutOnlineGradeInfo, myGradHelp, progressCharm, progressOnline, progressWealth,
          textCharmCurrentLevel, textCharmGradeTitle, textCharmNextLevel, textCharmNextLevelTips,
          textOnlineCurrentLevel, textOnlineGradeTitle, textOnlineNextLevel, textOnlineNextLevelTips,
          textWealthCurrentLevel, textWealthGradeTitle, textWealthNextLevel, textWealthNextLevelTips);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
