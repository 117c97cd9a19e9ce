/*
 * Holds direct references to the views of the match_game_big_role layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind resolves each of the ten required children by id and constructs the binding only when
 * all of them are found; otherwise it throws, naming the first absent id. All fields are final,
 * and getRoot returns the RelativeLayout that the layout's top view must be.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import call.matchgame.widget.MatchGameToolsView;

import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

/**
 * Instances can be created only through bind, so every non-null field is backed by a view that was
 * actually found under the root.
 */
public final class MatchGameBigRoleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewStub diceStub;

  @NonNull
  public final ImageView dislike;

  @NonNull
  public final MatchGameToolsView matchGameTools;

  @NonNull
  public final ImageView roleImage;

  @NonNull
  public final TextView roleName;

  @NonNull
  public final TextView seatBubbleText;

  @NonNull
  public final ImageView seatHolder;

  @NonNull
  public final ImageView seatNumber;

  @NonNull
  public final ImageView voiceAnimBubble;

  @NonNull
  public final RippleView voiceAnimView;

  private MatchGameBigRoleBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub diceStub,
      @NonNull ImageView dislike, @NonNull MatchGameToolsView matchGameTools,
      @NonNull ImageView roleImage, @NonNull TextView roleName, @NonNull TextView seatBubbleText,
      @NonNull ImageView seatHolder, @NonNull ImageView seatNumber,
      @NonNull ImageView voiceAnimBubble, @NonNull RippleView voiceAnimView) {
    this.rootView = rootView;
    this.diceStub = diceStub;
    this.dislike = dislike;
    this.matchGameTools = matchGameTools;
    this.roleImage = roleImage;
    this.roleName = roleName;
    this.seatBubbleText = seatBubbleText;
    this.seatHolder = seatHolder;
    this.seatNumber = seatNumber;
    this.voiceAnimBubble = voiceAnimBubble;
    this.voiceAnimView = voiceAnimView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchGameBigRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the root gets no layout params from any parent
    // until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchGameBigRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout params from parent;
    // addView below does the attaching. parent must be non-null whenever attachToParent is true,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.match_game_big_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchGameBigRoleBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when a lookup fails and the block is left it still
    // holds the id that was not found.
    int id;
    // The first null lookup leaves this labeled block. Views are checked in the fixed order below,
    // so if both dislike and role_name are absent, the error reports dislike.
    missingId: {
      id = R.id.dice_stub;
      ViewStub diceStub = ViewBindings.findChildViewById(rootView, id);
      if (diceStub == null) {
        break missingId;
      }

      id = R.id.dislike;
      ImageView dislike = ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.match_game_tools;
      MatchGameToolsView matchGameTools = ViewBindings.findChildViewById(rootView, id);
      if (matchGameTools == null) {
        break missingId;
      }

      id = R.id.role_image;
      ImageView roleImage = ViewBindings.findChildViewById(rootView, id);
      if (roleImage == null) {
        break missingId;
      }

      id = R.id.role_name;
      TextView roleName = ViewBindings.findChildViewById(rootView, id);
      if (roleName == null) {
        break missingId;
      }

      id = R.id.seat_bubble_text;
      TextView seatBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (seatBubbleText == null) {
        break missingId;
      }

      id = R.id.seat_holder;
      ImageView seatHolder = ViewBindings.findChildViewById(rootView, id);
      if (seatHolder == null) {
        break missingId;
      }

      id = R.id.seat_number;
      ImageView seatNumber = ViewBindings.findChildViewById(rootView, id);
      if (seatNumber == null) {
        break missingId;
      }

      id = R.id.voice_anim_bubble;
      ImageView voiceAnimBubble = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimBubble == null) {
        break missingId;
      }

      id = R.id.voice_anim_view;
      RippleView voiceAnimView = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a different root type raises
      // ClassCastException here, after all lookups have succeeded.
      return new MatchGameBigRoleBinding((RelativeLayout) rootView, diceStub, dislike,
          matchGameTools, roleImage, roleName, seatBubbleText, seatHolder, seatNumber,
          voiceAnimBubble, voiceAnimView);
    }
    // Reached only through a break. The id is turned into its full resource name for the message,
    // and a NullPointerException is thrown instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
