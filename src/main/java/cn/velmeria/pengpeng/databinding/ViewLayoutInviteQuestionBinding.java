/*
 * Binds the invite-question layout, a RelativeLayout with a single ImageView. inflate builds the
 * tree from R.layout.view_layout_invite_question, and bind checks for that one child before
 * wrapping it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewLayoutInviteQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView inviteExplainImg;

  private ViewLayoutInviteQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView inviteExplainImg) {
    this.rootView = rootView;
    this.inviteExplainImg = inviteExplainImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutInviteQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout params unapplied and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutInviteQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, the next step calls
    // addView on it, so it must be non-null.
    View root = inflater.inflate(R.layout.view_layout_invite_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutInviteQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the error path after the block can report nothing but
      // invite_explain_img.
      id = R.id.invite_explain_img;
      ImageView inviteExplainImg = ViewBindings.findChildViewById(rootView, id);
      if (inviteExplainImg == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other type throws ClassCastException.
      return new ViewLayoutInviteQuestionBinding((RelativeLayout) rootView, inviteExplainImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
