/*
 * Binds the ui_intimate_invited layout, a ConstraintLayout root, to typed fields. The fields cover
 * an inner ConstraintLayout, a close ImageView, two RecyclerViews, six TextViews, a plain View
 * named test and a nested binding for pre_view. bind checks twelve ids in a fixed order and stops
 * at the first one missing, throwing with that id's resource name. The view under pre_view is
 * wrapped by LayoutItemIntimateFriendOtherBinding.bind before the remaining lookups run. The
 * inflate overloads inflate the layout and finish through bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiIntimateInvitedBinding implements ViewBinding {
  /**
   * Distinct from clWhiteRoot: this is the layout's top view, while clWhiteRoot is a
   * ConstraintLayout found beneath it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWhiteRoot;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView giftRecyclerView;

  @NonNull
  public final TextView invitedIv;

  @NonNull
  public final TextView preGiftTipsTv;

  /**
   * Holds a nested binding, not a view; the views under pre_view are read through it.
   */
  @NonNull
  public final LayoutItemIntimateFriendOtherBinding preView;

  @NonNull
  public final TextView preViewTipsTv;

  @NonNull
  public final TextView preViewTv;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final RecyclerView relationshipRecyclerView;

  /**
   * Typed only as View, so callers need a cast to use any subclass methods.
   */
  @NonNull
  public final View test;

  @NonNull
  public final TextView titleTv;

  /**
   * Arguments are positional and six of them share the TextView type. Swapping two in bind would
   * still compile but would attach the wrong views to the fields.
   */
  private UiIntimateInvitedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWhiteRoot, @NonNull ImageView closeIv,
      @NonNull RecyclerView giftRecyclerView, @NonNull TextView invitedIv,
      @NonNull TextView preGiftTipsTv, @NonNull LayoutItemIntimateFriendOtherBinding preView,
      @NonNull TextView preViewTipsTv, @NonNull TextView preViewTv, @NonNull TextView promptTv,
      @NonNull RecyclerView relationshipRecyclerView, @NonNull View test,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.clWhiteRoot = clWhiteRoot;
    this.closeIv = closeIv;
    this.giftRecyclerView = giftRecyclerView;
    this.invitedIv = invitedIv;
    this.preGiftTipsTv = preGiftTipsTv;
    this.preView = preView;
    this.preViewTipsTv = preViewTipsTv;
    this.preViewTv = preViewTv;
    this.promptTv = promptTv;
    this.relationshipRecyclerView = relationshipRecyclerView;
    this.test = test;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiIntimateInvitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiIntimateInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only after inflation and only on request, so the inflater itself never
    // adds it to the parent.
    View root = inflater.inflate(R.layout.ui_intimate_invited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiIntimateInvitedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_white_root;
      ConstraintLayout clWhiteRoot = ViewBindings.findChildViewById(rootView, id);
      if (clWhiteRoot == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.giftRecyclerView;
      RecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      id = R.id.invited_iv;
      TextView invitedIv = ViewBindings.findChildViewById(rootView, id);
      if (invitedIv == null) {
        break missingId;
      }

      id = R.id.pre_gift_tips_tv;
      TextView preGiftTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (preGiftTipsTv == null) {
        break missingId;
      }

      id = R.id.pre_view;
      // Fetched as a plain View, because the nested binding built next, not this class, maps its
      // children.
      View preView = ViewBindings.findChildViewById(rootView, id);
      if (preView == null) {
        break missingId;
      }
      // Built before the later lookups run. An exception from
      // LayoutItemIntimateFriendOtherBinding.bind therefore leaves the remaining ids unchecked and
      // passes out of this method.
      LayoutItemIntimateFriendOtherBinding binding_preView = LayoutItemIntimateFriendOtherBinding.bind(preView);

      id = R.id.pre_view_tips_tv;
      TextView preViewTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (preViewTipsTv == null) {
        break missingId;
      }

      id = R.id.pre_view_tv;
      TextView preViewTv = ViewBindings.findChildViewById(rootView, id);
      if (preViewTv == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      id = R.id.relationshipRecyclerView;
      RecyclerView relationshipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relationshipRecyclerView == null) {
        break missingId;
      }

      // Looked up like the other ids, so a layout that has no element with id test cannot be bound
      // at all.
      id = R.id.test;
      View test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new UiIntimateInvitedBinding((ConstraintLayout) rootView, clWhiteRoot, closeIv,
          giftRecyclerView, invitedIv, preGiftTipsTv, binding_preView, preViewTipsTv, preViewTv,
          promptTv, relationshipRecyclerView, test, titleTv);
    }
    // For example, if every id up to prompt_tv resolves but relationshipRecyclerView does not, id
    // still holds relationshipRecyclerView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
