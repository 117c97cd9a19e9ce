/*
 * Gives typed access to the views of the ui_call layout, whose ConstraintLayout root also appears
 * as the public field callRoot. Both inflate overloads build the tree and pass its root to bind.
 * bind resolves thirty-four child views by id, one at a time in a fixed order, and constructs the
 * binding only after all of them are found. The first absent id stops the lookups and is reported
 * by resource name in a NullPointerException. Fields are final and assigned once in the private
 * constructor, so a binding stays tied to the one view tree it was built from.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;
import cn.teldatix.avsdk.video.display.LMVGLSurfaceView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class UiCallBinding implements ViewBinding {
  /**
   * Same object as callRoot, since bind sets both from the one root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout answerWithForbidLayout;

  @NonNull
  public final ConstraintLayout audioUserInfoLayout;

  /**
   * The type comes from the cn.teldatix.avsdk.video.display package. The binding only holds the
   * reference and does no setup of the surface.
   */
  @NonNull
  public final LMVGLSurfaceView bigScreen;

  @NonNull
  public final ImageView blurBackground;

  /**
   * Not looked up by id in bind. It is the root view cast to ConstraintLayout, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout callRoot;

  @NonNull
  public final TextView callStateTv;

  @NonNull
  public final TextView callUiHangup;

  @NonNull
  public final ConstraintLayout callUiStateLayout;

  @NonNull
  public final TextView callUserName;

  @NonNull
  public final TextView calledAnswerTv;

  /**
   * Guidelines are ConstraintLayout positioning helpers that draw nothing. They are still required
   * here, so bind fails if the layout lacks one.
   */
  @NonNull
  public final Guideline calledGuideLineEnd;

  @NonNull
  public final Guideline calledGuideLineStart;

  @NonNull
  public final TextView calledHanupTv;

  @NonNull
  public final TextView calledSwitchToAudio;

  @NonNull
  public final TextView callingHangupTv;

  @NonNull
  public final TextView callingSpeakerOn;

  @NonNull
  public final TextView callingSwitchToAudio;

  @NonNull
  public final ConstraintLayout functionLayout;

  @NonNull
  public final Guideline guide3;

  @NonNull
  public final Guideline guide4;

  @NonNull
  public final ConstraintLayout hangupLayout;

  @NonNull
  public final ImageView minimizeToggle;

  @NonNull
  public final ImageView netStateImg;

  @NonNull
  public final TextView netStateTv;

  @NonNull
  public final WebImageProxyView singleAvatar;

  /**
   * The same type as bigScreen. It is bound separately from the CardView smallScreenLayout, so
   * each can be addressed on its own.
   */
  @NonNull
  public final LMVGLSurfaceView smallScreen;

  @NonNull
  public final CardView smallScreenLayout;

  @NonNull
  public final TextView talkingMute;

  @NonNull
  public final TextView talkingSpeakerOn;

  @NonNull
  public final WebImageProxyView videoCaptureMask;

  @NonNull
  public final CircleWebImageProxyView videoSingleAvatar;

  @NonNull
  public final TextView videoStateTv;

  @NonNull
  public final TextView videoTalkingTimer;

  /**
   * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to every view
   * it references.
   */
  @NonNull
  public final Group videoUserInfoGroup;

  @NonNull
  public final TextView videoUserNameTv;

  /**
   * The argument order must match the call in bind. Many parameters share a type, such as the
   * TextViews and ConstraintLayouts, so swapping two of them would still compile but would bind
   * the wrong view to a field.
   */
  private UiCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerWithForbidLayout,
      @NonNull ConstraintLayout audioUserInfoLayout, @NonNull LMVGLSurfaceView bigScreen,
      @NonNull ImageView blurBackground, @NonNull ConstraintLayout callRoot,
      @NonNull TextView callStateTv, @NonNull TextView callUiHangup,
      @NonNull ConstraintLayout callUiStateLayout, @NonNull TextView callUserName,
      @NonNull TextView calledAnswerTv, @NonNull Guideline calledGuideLineEnd,
      @NonNull Guideline calledGuideLineStart, @NonNull TextView calledHanupTv,
      @NonNull TextView calledSwitchToAudio, @NonNull TextView callingHangupTv,
      @NonNull TextView callingSpeakerOn, @NonNull TextView callingSwitchToAudio,
      @NonNull ConstraintLayout functionLayout, @NonNull Guideline guide3,
      @NonNull Guideline guide4, @NonNull ConstraintLayout hangupLayout,
      @NonNull ImageView minimizeToggle, @NonNull ImageView netStateImg,
      @NonNull TextView netStateTv, @NonNull WebImageProxyView singleAvatar,
      @NonNull LMVGLSurfaceView smallScreen, @NonNull CardView smallScreenLayout,
      @NonNull TextView talkingMute, @NonNull TextView talkingSpeakerOn,
      @NonNull WebImageProxyView videoCaptureMask, @NonNull CircleWebImageProxyView videoSingleAvatar,
      @NonNull TextView videoStateTv, @NonNull TextView videoTalkingTimer,
      @NonNull Group videoUserInfoGroup, @NonNull TextView videoUserNameTv) {
    this.rootView = rootView;
    this.answerWithForbidLayout = answerWithForbidLayout;
    this.audioUserInfoLayout = audioUserInfoLayout;
    this.bigScreen = bigScreen;
    this.blurBackground = blurBackground;
    this.callRoot = callRoot;
    this.callStateTv = callStateTv;
    this.callUiHangup = callUiHangup;
    this.callUiStateLayout = callUiStateLayout;
    this.callUserName = callUserName;
    this.calledAnswerTv = calledAnswerTv;
    this.calledGuideLineEnd = calledGuideLineEnd;
    this.calledGuideLineStart = calledGuideLineStart;
    this.calledHanupTv = calledHanupTv;
    this.calledSwitchToAudio = calledSwitchToAudio;
    this.callingHangupTv = callingHangupTv;
    this.callingSpeakerOn = callingSpeakerOn;
    this.callingSwitchToAudio = callingSwitchToAudio;
    this.functionLayout = functionLayout;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.hangupLayout = hangupLayout;
    this.minimizeToggle = minimizeToggle;
    this.netStateImg = netStateImg;
    this.netStateTv = netStateTv;
    this.singleAvatar = singleAvatar;
    this.smallScreen = smallScreen;
    this.smallScreenLayout = smallScreenLayout;
    this.talkingMute = talkingMute;
    this.talkingSpeakerOn = talkingSpeakerOn;
    this.videoCaptureMask = videoCaptureMask;
    this.videoSingleAvatar = videoSingleAvatar;
    this.videoStateTv = videoStateTv;
    this.videoTalkingTimer = videoTalkingTimer;
    this.videoUserInfoGroup = videoUserInfoGroup;
    this.videoUserNameTv = videoUserNameTv;
  }

  /**
   * Returns the same ConstraintLayout that callRoot holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, while attaching happens only in
    // the addView step below.
    View root = inflater.inflate(R.layout.ui_call, parent, false);
    // When true, the root is appended as the last child of parent before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCallBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and reaches the
    // throw with id still set to the missing one. The checks follow this code's order, not the
    // order in the layout file. For example, if both netStateImg and talkingMute are absent, only
    // netStateImg is reported, because it is checked first. Reordering these blocks changes which
    // id is reported.
    missingId: {
      id = R.id.answerWithForbidLayout;
      ConstraintLayout answerWithForbidLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerWithForbidLayout == null) {
        break missingId;
      }

      id = R.id.audioUserInfoLayout;
      ConstraintLayout audioUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.bigScreen;
      LMVGLSurfaceView bigScreen = ViewBindings.findChildViewById(rootView, id);
      if (bigScreen == null) {
        break missingId;
      }

      id = R.id.blurBackground;
      ImageView blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      // There is no lookup or null check for this step, because the root itself is used. The step
      // can only fail with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout callRoot = (ConstraintLayout) rootView;

      id = R.id.callStateTv;
      TextView callStateTv = ViewBindings.findChildViewById(rootView, id);
      if (callStateTv == null) {
        break missingId;
      }

      id = R.id.call_ui_hangup;
      TextView callUiHangup = ViewBindings.findChildViewById(rootView, id);
      if (callUiHangup == null) {
        break missingId;
      }

      id = R.id.call_ui_state_layout;
      ConstraintLayout callUiStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (callUiStateLayout == null) {
        break missingId;
      }

      id = R.id.callUserName;
      TextView callUserName = ViewBindings.findChildViewById(rootView, id);
      if (callUserName == null) {
        break missingId;
      }

      id = R.id.calledAnswerTv;
      TextView calledAnswerTv = ViewBindings.findChildViewById(rootView, id);
      if (calledAnswerTv == null) {
        break missingId;
      }

      id = R.id.calledGuideLineEnd;
      Guideline calledGuideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (calledGuideLineEnd == null) {
        break missingId;
      }

      id = R.id.calledGuideLineStart;
      Guideline calledGuideLineStart = ViewBindings.findChildViewById(rootView, id);
      if (calledGuideLineStart == null) {
        break missingId;
      }

      id = R.id.calledHanupTv;
      TextView calledHanupTv = ViewBindings.findChildViewById(rootView, id);
      if (calledHanupTv == null) {
        break missingId;
      }

      id = R.id.calledSwitchToAudio;
      TextView calledSwitchToAudio = ViewBindings.findChildViewById(rootView, id);
      if (calledSwitchToAudio == null) {
        break missingId;
      }

      id = R.id.callingHangupTv;
      TextView callingHangupTv = ViewBindings.findChildViewById(rootView, id);
      if (callingHangupTv == null) {
        break missingId;
      }

      id = R.id.callingSpeakerOn;
      TextView callingSpeakerOn = ViewBindings.findChildViewById(rootView, id);
      if (callingSpeakerOn == null) {
        break missingId;
      }

      id = R.id.callingSwitchToAudio;
      TextView callingSwitchToAudio = ViewBindings.findChildViewById(rootView, id);
      if (callingSwitchToAudio == null) {
        break missingId;
      }

      id = R.id.functionLayout;
      ConstraintLayout functionLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      id = R.id.guide3;
      // Guidelines are found by id like ordinary child views.
      Guideline guide3= ViewBindings.findChildViewById(rootView, id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guide4;
      Guideline guide4 = ViewBindings.findChildViewById(rootView, id);
      if (guide4 == null) {
        break missingId;
      }

      id = R.id.hangupLayout;
      ConstraintLayout hangupLayout = ViewBindings.findChildViewById(rootView, id);
      if (hangupLayout == null) {
        break missingId;
      }

      id = R.id.minimizeToggle;
      ImageView minimizeToggle = ViewBindings.findChildViewById(rootView, id);
      if (minimizeToggle == null) {
        break missingId;
      }

      id = R.id.netStateImg;
      ImageView netStateImg = ViewBindings.findChildViewById(rootView, id);
      if (netStateImg == null) {
        break missingId;
      }

      id = R.id.netStateTv;
      TextView netStateTv = ViewBindings.findChildViewById(rootView, id);
      if (netStateTv == null) {
        break missingId;
      }

      id = R.id.singleAvatar;
      WebImageProxyView singleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (singleAvatar == null) {
        break missingId;
      }

      id = R.id.smallScreen;
      LMVGLSurfaceView smallScreen = ViewBindings.findChildViewById(rootView, id);
      if (smallScreen == null) {
        break missingId;
      }

      // The CardView is checked on its own, so it must exist even when smallScreen is present.
      id = R.id.smallScreenLayout;
      CardView smallScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallScreenLayout == null) {
        break missingId;
      }

      id = R.id.talkingMute;
      TextView talkingMute = ViewBindings.findChildViewById(rootView, id);
      if (talkingMute == null) {
        break missingId;
      }

      id = R.id.talkingSpeakerOn;
      TextView talkingSpeakerOn = ViewBindings.findChildViewById(rootView, id);
      if (talkingSpeakerOn == null) {
        break missingId;
      }

      id = R.id.videoCaptureMask;
      WebImageProxyView videoCaptureMask = ViewBindings.findChildViewById(rootView, id);
      if (videoCaptureMask == null) {
        break missingId;
      }

      id = R.id.videoSingleAvatar;
      CircleWebImageProxyView videoSingleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (videoSingleAvatar == null) {
        break missingId;
      }

      id = R.id.videoStateTv;
      TextView videoStateTv = ViewBindings.findChildViewById(rootView, id);
      if (videoStateTv == null) {
        break missingId;
      }

      id = R.id.videoTalkingTimer;
      TextView videoTalkingTimer = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkingTimer == null) {
        break missingId;
      }

      // The Group is a view in the tree and is found by id like the others. If it is absent, bind
      // fails even though the Group draws nothing.
      id = R.id.videoUserInfoGroup;
      Group videoUserInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoUserInfoGroup == null) {
        break missingId;
      }

      id = R.id.videoUserNameTv;
      TextView videoUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (videoUserNameTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, and callRoot already holds the result of
      // the same cast, so both fields refer to one object.
      return new UiCallBinding((ConstraintLayout) rootView, answerWithForbidLayout,
          audioUserInfoLayout, bigScreen, blurBackground, callRoot, callStateTv, callUiHangup,
          callUiStateLayout, callUserName, calledAnswerTv, calledGuideLineEnd, calledGuideLineStart,
          calledHanupTv, calledSwitchToAudio, callingHangupTv, callingSpeakerOn,
          callingSwitchToAudio, functionLayout, guide3, guide4, hangupLayout, minimizeToggle,
          netStateImg, netStateTv, singleAvatar, smallScreen, smallScreenLayout, talkingMute,
          talkingSpeakerOn, videoCaptureMask, videoSingleAvatar, videoStateTv, videoTalkingTimer,
          videoUserInfoGroup, videoUserNameTv);
    }
    // Turns the numeric id left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
