/*
 * Binds the full moment user-info header layout, sixteen required views in all, to final typed
 * fields. These cover the avatar, name, area, gender and age, commit time, several badge images, a
 * topic level image, a noble icon and an SVGA view. inflate attaches the layout's views into a
 * given parent and binds that parent as the root. bind looks up the sixteen ids in a fixed order
 * and builds the binding in one constructor call. If any id is not found, it throws a
 * NullPointerException naming that id. Nothing is bound partly.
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

import common.svga.BaseSVGAImageView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ViewMomentUserInfoBinding implements ViewBinding {
  /**
   * The container the views were found in. After inflate this is the caller's parent, not a
   * separate inflated root.
   */
  @NonNull
  private final View rootView;

  /**
   * Must be a BaseSVGAImageView. It is the first id checked, so a missing inRoomView is reported
   * ahead of every other missing view.
   */
  @NonNull
  public final BaseSVGAImageView inRoomView;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView momentArea;

  /**
   * Typed as CircleWebImageProxyView here, while momentTopicLevel and nobleIcon are plain
   * WebImageProxyView.
   */
  @NonNull
  public final CircleWebImageProxyView momentAvatar;

  @NonNull
  public final ImageView momentAvatarMark;

  @NonNull
  public final ImageView momentCharm;

  @NonNull
  public final TextView momentCommitDt;

  @NonNull
  public final TextView momentGenderAndAge;

  @NonNull
  public final ImageView momentMore;

  @NonNull
  public final LinearLayout momentMoreLayout;

  @NonNull
  public final ImageView momentOnline;

  @NonNull
  public final ImageView momentPower;

  @NonNull
  public final WebImageProxyView momentTopicLevel;

  @NonNull
  public final TextView momentUserName;

  @NonNull
  public final ImageView momentWealth;

  @NonNull
  public final WebImageProxyView nobleIcon;

  /**
   * Takes the root and sixteen views in the same order bind looks them up. Only bind calls it,
   * after every lookup has succeeded.
   */
  private ViewMomentUserInfoBinding(@NonNull View rootView,
      @NonNull BaseSVGAImageView inRoomView, @NonNull LinearLayout llUserInfo,
      @NonNull TextView momentArea, @NonNull CircleWebImageProxyView momentAvatar,
      @NonNull ImageView momentAvatarMark, @NonNull ImageView momentCharm,
      @NonNull TextView momentCommitDt, @NonNull TextView momentGenderAndAge,
      @NonNull ImageView momentMore, @NonNull LinearLayout momentMoreLayout,
      @NonNull ImageView momentOnline, @NonNull ImageView momentPower,
      @NonNull WebImageProxyView momentTopicLevel, @NonNull TextView momentUserName,
      @NonNull ImageView momentWealth, @NonNull WebImageProxyView nobleIcon) {
    this.rootView = rootView;
    this.inRoomView = inRoomView;
    this.llUserInfo = llUserInfo;
    this.momentArea = momentArea;
    this.momentAvatar = momentAvatar;
    this.momentAvatarMark = momentAvatarMark;
    this.momentCharm = momentCharm;
    this.momentCommitDt = momentCommitDt;
    this.momentGenderAndAge = momentGenderAndAge;
    this.momentMore = momentMore;
    this.momentMoreLayout = momentMoreLayout;
    this.momentOnline = momentOnline;
    this.momentPower = momentPower;
    this.momentTopicLevel = momentTopicLevel;
    this.momentUserName = momentUserName;
    this.momentWealth = momentWealth;
    this.nobleIcon = nobleIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMomentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent", before inflate can run.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so parent is both the search root for
    // bind and the view getRoot returns.
    inflater.inflate(R.layout.view_moment_user_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMomentUserInfoBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at any break it holds the id of the view just found missing.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw below. A full run
    // returns from inside it.
    missingId: {
      id = R.id.inRoomView;
      // findChildViewById searches below rootView, and its result is cast to the declared type on
      // assignment. A view of another class under this id throws ClassCastException, not the
      // missing-view error.
      BaseSVGAImageView inRoomView = ViewBindings.findChildViewById(rootView, id);
      if (inRoomView == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.moment_area;
      TextView momentArea = ViewBindings.findChildViewById(rootView, id);
      if (momentArea == null) {
        break missingId;
      }

      id = R.id.moment_avatar;
      // The view under moment_avatar must be a CircleWebImageProxyView. A plain WebImageProxyView
      // there throws ClassCastException on assignment.
      CircleWebImageProxyView momentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (momentAvatar == null) {
        break missingId;
      }

      id = R.id.moment_avatar_mark;
      ImageView momentAvatarMark = ViewBindings.findChildViewById(rootView, id);
      if (momentAvatarMark == null) {
        break missingId;
      }

      id = R.id.moment_charm;
      ImageView momentCharm = ViewBindings.findChildViewById(rootView, id);
      if (momentCharm == null) {
        break missingId;
      }

      id = R.id.moment_commit_dt;
      TextView momentCommitDt = ViewBindings.findChildViewById(rootView, id);
      if (momentCommitDt == null) {
        break missingId;
      }

      id = R.id.moment_gender_and_age;
      TextView momentGenderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (momentGenderAndAge == null) {
        break missingId;
      }

      id = R.id.moment_more;
      ImageView momentMore = ViewBindings.findChildViewById(rootView, id);
      if (momentMore == null) {
        break missingId;
      }

      id = R.id.moment_more_layout;
      LinearLayout momentMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentMoreLayout == null) {
        break missingId;
      }

      id = R.id.moment_online;
      ImageView momentOnline = ViewBindings.findChildViewById(rootView, id);
      if (momentOnline == null) {
        break missingId;
      }

      id = R.id.moment_power;
      ImageView momentPower = ViewBindings.findChildViewById(rootView, id);
      if (momentPower == null) {
        break missingId;
      }

      id = R.id.moment_topic_level;
      WebImageProxyView momentTopicLevel = ViewBindings.findChildViewById(rootView, id);
      if (momentTopicLevel == null) {
        break missingId;
      }

      id = R.id.moment_user_name;
      TextView momentUserName = ViewBindings.findChildViewById(rootView, id);
      if (momentUserName == null) {
        break missingId;
      }

      id = R.id.moment_wealth;
      ImageView momentWealth = ViewBindings.findChildViewById(rootView, id);
      if (momentWealth == null) {
        break missingId;
      }

      // nobleIcon is the sixteenth and last lookup. If only it is missing, the fifteen views
      // already found are dropped and the exception names nobleIcon.
      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, so every public field of the
      // binding is set.
      return new ViewMomentUserInfoBinding(rootView, inRoomView, llUserInfo, momentArea,
          momentAvatar, momentAvatarMark, momentCharm, momentCommitDt, momentGenderAndAge,
          momentMore, momentMoreLayout, momentOnline, momentPower, momentTopicLevel, momentUserName,
          momentWealth, nobleIcon);
    }
    // Example: if moment_charm is absent, id is R.id.moment_charm here and the message reads
    // "Missing required view with ID: " followed by a name of the form package:id/moment_charm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
