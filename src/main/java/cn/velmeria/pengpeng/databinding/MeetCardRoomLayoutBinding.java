/*
 * Binds the twelve child views of meet_card_room_layout to final fields under a ConstraintLayout
 * root. Among them are two BaseSVGAImageView fields, several AppCompatTextView labels, a
 * CircleWebImageProxyView and a WebImageProxyView. Callers either inflate the layout through one
 * of the two inflate overloads or call bind on a tree they already have, and both paths end in
 * bind, which resolves every child by id before constructing the object. Construction is
 * all-or-nothing: the first child that cannot be found stops the lookups and raises an exception
 * naming its resource, so code using the fields needs no null checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class MeetCardRoomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarIv;

  @NonNull
  public final AppCompatTextView genderAgeText;

  @NonNull
  public final AppCompatTextView giftNumTv;

  @NonNull
  public final BaseSVGAImageView goRoomIv;

  @NonNull
  public final BaseSVGAImageView inRoomView;

  @NonNull
  public final AppCompatTextView locationTv;

  @NonNull
  public final AppCompatTextView roomLabelTv;

  @NonNull
  public final AppCompatTextView roomNameTv;

  /**
   * Typed as a Space from androidx.legacy; bind requires it like every other child, so removing it
   * from the layout makes binding fail.
   */
  @NonNull
  public final Space topGuideLine;

  @NonNull
  public final AppCompatTextView userNameTv;

  @NonNull
  public final AppCompatTextView viewerNumTv;

  @NonNull
  public final WebImageProxyView webCard;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned a
   * view.
   */
  private MeetCardRoomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarIv, @NonNull AppCompatTextView genderAgeText,
      @NonNull AppCompatTextView giftNumTv, @NonNull BaseSVGAImageView goRoomIv,
      @NonNull BaseSVGAImageView inRoomView, @NonNull AppCompatTextView locationTv,
      @NonNull AppCompatTextView roomLabelTv, @NonNull AppCompatTextView roomNameTv,
      @NonNull Space topGuideLine, @NonNull AppCompatTextView userNameTv,
      @NonNull AppCompatTextView viewerNumTv, @NonNull WebImageProxyView webCard) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.genderAgeText = genderAgeText;
    this.giftNumTv = giftNumTv;
    this.goRoomIv = goRoomIv;
    this.inRoomView = inRoomView;
    this.locationTv = locationTv;
    this.roomLabelTv = roomLabelTv;
    this.roomNameTv = roomNameTv;
    this.topGuideLine = topGuideLine;
    this.userNameTv = userNameTv;
    this.viewerNumTv = viewerNumTv;
    this.webCard = webCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetCardRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static MeetCardRoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attach is false
    // here, so the root is added at most once, by the addView below.
    View root = inflater.inflate(R.layout.meet_card_room_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in the order the fields are declared, updating id before each lookup.
   * For example, if avatarIv, genderAgeText and giftNumTv are found but goRoomIv is not, the break
   * leaves id at R.id.goRoomIv, the remaining eight children are never looked up, and the
   * exception names goRoomIv's resource.
   */
  @NonNull
  public static MeetCardRoomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarIv;
      CircleWebImageProxyView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.genderAgeText;
      AppCompatTextView genderAgeText = ViewBindings.findChildViewById(rootView, id);
      if (genderAgeText == null) {
        break missingId;
      }

      id = R.id.giftNumTv;
      AppCompatTextView giftNumTv = ViewBindings.findChildViewById(rootView, id);
      if (giftNumTv == null) {
        break missingId;
      }

      id = R.id.goRoomIv;
      BaseSVGAImageView goRoomIv = ViewBindings.findChildViewById(rootView, id);
      if (goRoomIv == null) {
        break missingId;
      }

      id = R.id.inRoomView;
      BaseSVGAImageView inRoomView = ViewBindings.findChildViewById(rootView, id);
      if (inRoomView == null) {
        break missingId;
      }

      id = R.id.locationTv;
      AppCompatTextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.roomLabelTv;
      AppCompatTextView roomLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (roomLabelTv == null) {
        break missingId;
      }

      id = R.id.roomNameTv;
      AppCompatTextView roomNameTv = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTv == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Space topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      AppCompatTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.viewerNumTv;
      AppCompatTextView viewerNumTv = ViewBindings.findChildViewById(rootView, id);
      if (viewerNumTv == null) {
        break missingId;
      }

      // Looked up by the layout id web_card; webCard is only the name of the Java field.
      id = R.id.web_card;
      WebImageProxyView webCard = ViewBindings.findChildViewById(rootView, id);
      if (webCard == null) {
        break missingId;
      }

      // Reached only with all twelve views found; the cast requires the layout's root element to
      // be a ConstraintLayout.
      return new MeetCardRoomLayoutBinding((ConstraintLayout) rootView, avatarIv, genderAgeText,
          giftNumTv, goRoomIv, inRoomView, locationTv, roomLabelTv, roomNameTv, topGuideLine,
          userNameTv, viewerNumTv, webCard);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps callers from ever receiving a binding with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
