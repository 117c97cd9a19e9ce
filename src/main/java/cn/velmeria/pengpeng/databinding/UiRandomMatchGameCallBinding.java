/*
 * Wraps an inflated ui_random_match_game_call layout in an object whose final fields point at its
 * root and at twenty child views, so callers reach each view without repeated lookups. Either
 * inflate method builds the view tree from the layout resource and hands the root to bind. bind
 * finds every child by id and calls the private constructor only once all are present, and it can
 * also be used on its own with a tree inflated elsewhere. A missing child, or a root that is not a
 * ConstraintLayout, stops construction with an exception, so a returned binding never holds a null
 * child view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

import image.view.WebImageProxyView;

/**
 * Instances never change: every field is final and set once by the private constructor, which only
 * bind calls.
 */
public final class UiRandomMatchGameCallBinding implements ViewBinding {
  /**
   * Same object as callLayout; it is kept separately to back getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not a child, and bind fills it by casting rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout callLayout;

  @NonNull
  public final ConstraintLayout callLayoutFunction;

  @NonNull
  public final TextView callingTip;

  @NonNull
  public final RippleView callingWave;

  @NonNull
  public final Guideline guide3;

  @NonNull
  public final Guideline guide4;

  @NonNull
  public final TextView handsFree;

  @NonNull
  public final TextView hangUp;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final TextView mute;

  @NonNull
  public final WebImageProxyView myAvatar;

  @NonNull
  public final TextView myName;

  @NonNull
  public final RippleView myVoiceRipple;

  @NonNull
  public final WebImageProxyView otherAvatar;

  @NonNull
  public final TextView otherName;

  @NonNull
  public final RippleView otherVoiceRipple;

  @NonNull
  public final TextView publishIdentity;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCallNetState;

  @NonNull
  public final ImageView uiToggle;

  /**
   * Only stores its arguments; bind checks every child for null before this runs, which is what
   * lets the parameters be declared non-null.
   */
  private UiRandomMatchGameCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout callLayout, @NonNull ConstraintLayout callLayoutFunction,
      @NonNull TextView callingTip, @NonNull RippleView callingWave, @NonNull Guideline guide3,
      @NonNull Guideline guide4, @NonNull TextView handsFree, @NonNull TextView hangUp,
      @NonNull RelativeLayout layoutHeader, @NonNull TextView mute,
      @NonNull WebImageProxyView myAvatar, @NonNull TextView myName,
      @NonNull RippleView myVoiceRipple, @NonNull WebImageProxyView otherAvatar,
      @NonNull TextView otherName, @NonNull RippleView otherVoiceRipple,
      @NonNull TextView publishIdentity, @NonNull TextView timerText, @NonNull TextView title,
      @NonNull TextView tvCallNetState, @NonNull ImageView uiToggle) {
    this.rootView = rootView;
    this.callLayout = callLayout;
    this.callLayoutFunction = callLayoutFunction;
    this.callingTip = callingTip;
    this.callingWave = callingWave;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.handsFree = handsFree;
    this.hangUp = hangUp;
    this.layoutHeader = layoutHeader;
    this.mute = mute;
    this.myAvatar = myAvatar;
    this.myName = myName;
    this.myVoiceRipple = myVoiceRipple;
    this.otherAvatar = otherAvatar;
    this.otherName = otherName;
    this.otherVoiceRipple = otherVoiceRipple;
    this.publishIdentity = publishIdentity;
    this.timerText = timerText;
    this.title = title;
    this.tvCallNetState = tvCallNetState;
    this.uiToggle = uiToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call; nothing is inflated again here.
    return rootView;
  }

  @NonNull
  public static UiRandomMatchGameCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build the root's XML layout parameters, so they are
    // not applied and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRandomMatchGameCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent builds the root's layout parameters for that container, while
    // attachToRoot false makes inflate return this layout's own root rather than parent.
    View root = inflater.inflate(R.layout.ui_random_match_game_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static UiRandomMatchGameCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any child is checked, and that error carries no id.
      ConstraintLayout callLayout = (ConstraintLayout) rootView;

      // Each id is assigned before its lookup so that a break carries exactly that id out of the
      // block; lookups run in the order written, so with both hang_up and mute absent, the message
      // names hang_up.
      id = R.id.call_layout_function;
      // findChildViewById searches the root's descendants and returns null instead of throwing
      // when nothing matches, which the null checks rely on.
      ConstraintLayout callLayoutFunction = ViewBindings.findChildViewById(rootView, id);
      if (callLayoutFunction == null) {
        break missingId;
      }

      id = R.id.calling_tip;
      TextView callingTip = ViewBindings.findChildViewById(rootView, id);
      if (callingTip == null) {
        break missingId;
      }

      id = R.id.calling_wave;
      RippleView callingWave = ViewBindings.findChildViewById(rootView, id);
      if (callingWave == null) {
        break missingId;
      }

      id = R.id.guide3;
      Guideline guide3 = ViewBindings.findChildViewById(rootView, id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guide4;
      Guideline guide4 = ViewBindings.findChildViewById(rootView, id);
      if (guide4 == null) {
        break missingId;
      }

      id = R.id.hands_free;
      TextView handsFree = ViewBindings.findChildViewById(rootView, id);
      if (handsFree == null) {
        break missingId;
      }

      id = R.id.hang_up;
      TextView hangUp = ViewBindings.findChildViewById(rootView, id);
      if (hangUp == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.mute;
      TextView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.my_avatar;
      WebImageProxyView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.my_name;
      TextView myName = ViewBindings.findChildViewById(rootView, id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.my_voice_ripple;
      RippleView myVoiceRipple = ViewBindings.findChildViewById(rootView, id);
      if (myVoiceRipple == null) {
        break missingId;
      }

      id = R.id.other_avatar;
      WebImageProxyView otherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatar == null) {
        break missingId;
      }

      id = R.id.other_name;
      TextView otherName = ViewBindings.findChildViewById(rootView, id);
      if (otherName == null) {
        break missingId;
      }

      id = R.id.other_voice_ripple;
      RippleView otherVoiceRipple = ViewBindings.findChildViewById(rootView, id);
      if (otherVoiceRipple == null) {
        break missingId;
      }

      id = R.id.publish_identity;
      TextView publishIdentity = ViewBindings.findChildViewById(rootView, id);
      if (publishIdentity == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_call_net_state;
      TextView tvCallNetState = ViewBindings.findChildViewById(rootView, id);
      if (tvCallNetState == null) {
        break missingId;
      }

      id = R.id.ui_toggle;
      ImageView uiToggle = ViewBindings.findChildViewById(rootView, id);
      if (uiToggle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; rootView is cast again here, so the root
      // field and callLayout name one object.
      return new UiRandomMatchGameCallBinding((ConstraintLayout) rootView, callLayout,
          callLayoutFunction, callingTip, callingWave, guide3, guide4, handsFree, hangUp,
          layoutHeader, mute, myAvatar, myName, myVoiceRipple, otherAvatar, otherName,
          otherVoiceRipple, publishIdentity, timerText, title, tvCallNetState, uiToggle);
    }
    // Resolves the id kept from the break into its full resource name, of the form
    // package:id/entry; this local variable may share the label's name because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
