/*
 * Maps dialog_luckdraw_ornament_bubble_result onto six typed view fields under a ConstraintLayout
 * root, among them a left and a right avatar view and a left and a right message TextView. The
 * static methods are the only way to get an instance: inflate builds the tree from the layout and
 * forwards it to bind, and bind resolves each child by id, stopping at the first one it cannot
 * find. Construction waits until all six lookups succeed, so a caller holding an instance can use
 * every field without null checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;

public final class DialogLuckdrawOrnamentBubbleResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bubbleNameTv;

  @NonNull
  public final LinearLayoutCompat chatBubbleLl;

  @NonNull
  public final AppCompatImageView leftIconAvatar;

  @NonNull
  public final TextView messageLayoutLeftText;

  @NonNull
  public final TextView messageLayoutRightText;

  @NonNull
  public final OrnamentAvatarView rightIconAvatar;

  private DialogLuckdrawOrnamentBubbleResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bubbleNameTv, @NonNull LinearLayoutCompat chatBubbleLl,
      @NonNull AppCompatImageView leftIconAvatar, @NonNull TextView messageLayoutLeftText,
      @NonNull TextView messageLayoutRightText, @NonNull OrnamentAvatarView rightIconAvatar) {
    this.rootView = rootView;
    this.bubbleNameTv = bubbleNameTv;
    this.chatBubbleLl = chatBubbleLl;
    this.leftIconAvatar = leftIconAvatar;
    this.messageLayoutLeftText = messageLayoutLeftText;
    this.messageLayoutRightText = messageLayoutRightText;
    this.rightIconAvatar = rightIconAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckdrawOrnamentBubbleResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no container and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckdrawOrnamentBubbleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attachToRoot false; attaching is a separate addView step, so the
    // view passed to bind is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.dialog_luckdraw_ornament_bubble_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckdrawOrnamentBubbleResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The six lookups run in declaration order; a layout missing both chat_bubble_ll and
      // right_icon_avatar first fails naming chat_bubble_ll, and only after that is restored does
      // it fail naming right_icon_avatar.
      id = R.id.bubble_name_tv;
      AppCompatTextView bubbleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bubbleNameTv == null) {
        break missingId;
      }

      id = R.id.chat_bubble_ll;
      LinearLayoutCompat chatBubbleLl = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleLl == null) {
        break missingId;
      }

      id = R.id.left_icon_avatar;
      AppCompatImageView leftIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftIconAvatar == null) {
        break missingId;
      }

      id = R.id.message_layout_left_text;
      TextView messageLayoutLeftText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutLeftText == null) {
        break missingId;
      }

      id = R.id.message_layout_right_text;
      TextView messageLayoutRightText = ViewBindings.findChildViewById(rootView, id);
      if (messageLayoutRightText == null) {
        break missingId;
      }

      id = R.id.right_icon_avatar;
      // findChildViewById returns a generic type, so if the view with this id is not an
      // OrnamentAvatarView the assignment throws ClassCastException rather than the missing-view
      // exception below.
      OrnamentAvatarView rightIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightIconAvatar == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last, after every child was found; a different root
      // type fails here.
      return new DialogLuckdrawOrnamentBubbleResultBinding((ConstraintLayout) rootView, bubbleNameTv,
          chatBubbleLl, leftIconAvatar, messageLayoutLeftText, messageLayoutRightText,
          rightIconAvatar);
    }
    // Resolves the id recorded before the break into its resource name so the thrown message
    // identifies which of the six views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
