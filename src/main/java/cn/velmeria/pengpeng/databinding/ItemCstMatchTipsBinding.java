/*
 * Wraps the item_cst_match_tips layout, a ConstraintLayout root with ten child views. These are
 * three RelativeLayout containers, four WebImageProxyView views in me/peer pairs, a score text,
 * and two start text views. inflate inflates the layout without attaching it, optionally adds it
 * to parent, then binds it. bind looks up each child by its snake_case resource id in a fixed
 * order and stores it in the matching camelCase field. The binding is returned only when all ten
 * are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemCstMatchTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout cstAvatarRoot;

  @NonNull
  public final RelativeLayout cstTextRoot;

  @NonNull
  public final WebImageProxyView ivResultAvatarMe;

  @NonNull
  public final WebImageProxyView ivResultAvatarPeer;

  @NonNull
  public final WebImageProxyView ivResultStartMe;

  @NonNull
  public final WebImageProxyView ivResultStartPeer;

  @NonNull
  public final RelativeLayout llTips;

  @NonNull
  public final TextView tvCstMatchScore;

  @NonNull
  public final TextView tvStartMe;

  @NonNull
  public final TextView tvStartPeer;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ItemCstMatchTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout cstAvatarRoot, @NonNull RelativeLayout cstTextRoot,
      @NonNull WebImageProxyView ivResultAvatarMe,
      @NonNull WebImageProxyView ivResultAvatarPeer, @NonNull WebImageProxyView ivResultStartMe,
      @NonNull WebImageProxyView ivResultStartPeer, @NonNull RelativeLayout llTips,
      @NonNull TextView tvCstMatchScore, @NonNull TextView tvStartMe,
      @NonNull TextView tvStartPeer) {
    this.rootView = rootView;
    this.cstAvatarRoot = cstAvatarRoot;
    this.cstTextRoot = cstTextRoot;
    this.ivResultAvatarMe = ivResultAvatarMe;
    this.ivResultAvatarPeer = ivResultAvatarPeer;
    this.ivResultStartMe = ivResultStartMe;
    this.ivResultStartPeer = ivResultStartPeer;
    this.llTips = llTips;
    this.tvCstMatchScore = tvCstMatchScore;
    this.tvStartMe = tvStartMe;
    this.tvStartPeer = tvStartPeer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCstMatchTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCstMatchTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cst_match_tips, parent, false);
    // Attaching is a separate step after inflation. Passing attachToParent true with a null parent
    // therefore throws NullPointerException here, not inside the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCstMatchTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters only for the error message. Ids are checked from cst_avatar_root through
    // tv_start_peer, so if both tv_start_me and tv_start_peer are absent, the message names
    // tv_start_me.
    missingId: {
      id = R.id.cst_avatar_root;
      RelativeLayout cstAvatarRoot = ViewBindings.findChildViewById(rootView, id);
      if (cstAvatarRoot == null) {
        break missingId;
      }

      id = R.id.cst_text_root;
      RelativeLayout cstTextRoot = ViewBindings.findChildViewById(rootView, id);
      if (cstTextRoot == null) {
        break missingId;
      }

      id = R.id.iv_result_avatar_me;
      // The lookup result is cast to the local's declared type. If the layout gives this id to a
      // view of another class, this assignment throws ClassCastException rather than reaching the
      // missing-view path.
      WebImageProxyView ivResultAvatarMe = ViewBindings.findChildViewById(rootView, id);
      if (ivResultAvatarMe == null) {
        break missingId;
      }

      id = R.id.iv_result_avatar_peer;
      WebImageProxyView ivResultAvatarPeer = ViewBindings.findChildViewById(rootView, id);
      if (ivResultAvatarPeer == null) {
        break missingId;
      }

      id = R.id.iv_result_start_me;
      WebImageProxyView ivResultStartMe = ViewBindings.findChildViewById(rootView, id);
      if (ivResultStartMe == null) {
        break missingId;
      }

      id = R.id.iv_result_start_peer;
      WebImageProxyView ivResultStartPeer = ViewBindings.findChildViewById(rootView, id);
      if (ivResultStartPeer == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      RelativeLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.tv_cst_match_score;
      TextView tvCstMatchScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCstMatchScore == null) {
        break missingId;
      }

      id = R.id.tv_start_me;
      TextView tvStartMe = ViewBindings.findChildViewById(rootView, id);
      if (tvStartMe == null) {
        break missingId;
      }

      id = R.id.tv_start_peer;
      TextView tvStartPeer = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPeer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two same-typed views,
      // such as the me and peer images, would still compile but leave the fields pointing at the
      // wrong views.
      return new ItemCstMatchTipsBinding((ConstraintLayout) rootView, cstAvatarRoot, cstTextRoot,
          ivResultAvatarMe, ivResultAvatarPeer, ivResultStartMe, ivResultStartPeer, llTips,
          tvCstMatchScore, tvStartMe, tvStartPeer);
    }
    // Reached only after a break, so id holds the failed lookup's id; getResourceName turns it
    // into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
