/*
 * Binds the common_invite_dialog_layout views to typed fields, so callers reach its texts, image
 * and containers without findViewById. inflate builds the tree from the layout resource and passes
 * its root to bind. bind looks up seven children in turn and only then calls the private
 * constructor. A missing child stops the lookup and throws, so every binding returned holds all
 * seven views and a FrameLayout root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CommonInviteDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnLayout1;

  @NonNull
  public final RelativeLayout content;

  /**
   * Typed as plain View, so any view class under dividing_line satisfies the lookup.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final ImageView inviteBoomRoom;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private CommonInviteDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnLayout1, @NonNull RelativeLayout content,
      @NonNull View dividingLine, @NonNull ImageView inviteBoomRoom, @NonNull TextView message,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.btnLayout1 = btnLayout1;
    this.content = content;
    this.dividingLine = dividingLine;
    this.inviteBoomRoom = inviteBoomRoom;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonInviteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonInviteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_invite_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonInviteDialogLayoutBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup either assigns its local or breaks to the throw below; for example, if content
    // is missing, btn_layout1 was already found, id equals R.id.content, and the remaining five
    // lookups never run.
    missingId: {
      id = R.id.btn_layout1;
      LinearLayout btnLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout1 == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.invite_boom_room;
      ImageView inviteBoomRoom = ViewBindings.findChildViewById(rootView, id);
      if (inviteBoomRoom == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; another root type throws ClassCastException.
      return new CommonInviteDialogLayoutBinding((FrameLayout) rootView, btnLayout1, content,
          dividingLine, inviteBoomRoom, message, negativeButton, positiveButton);
    }
    // The message uses the resource's full name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
