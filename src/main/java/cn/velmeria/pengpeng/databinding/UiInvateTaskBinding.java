/*
 * Binds the ui_invate_task layout, a RelativeLayout root that holds another RelativeLayout, a
 * question TextView and a WrapHeightGridView, to typed fields. bind looks up three child ids in
 * order and throws with the name of the first one missing. The root also serves as
 * inviteRootLayout, so getRoot and that field return the same object. The inflate overloads
 * inflate the layout and pass its root to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class UiInvateTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout inviteLayout;

  @NonNull
  public final TextView inviteQuestion;

  /**
   * The same object as the private root. It is set from the root by a cast, not found by id.
   */
  @NonNull
  public final RelativeLayout inviteRootLayout;

  @NonNull
  public final WrapHeightGridView thirdInviteLayout;

  private UiInvateTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout inviteLayout, @NonNull TextView inviteQuestion,
      @NonNull RelativeLayout inviteRootLayout,
      @NonNull WrapHeightGridView thirdInviteLayout) {
    this.rootView = rootView;
    this.inviteLayout = inviteLayout;
    this.inviteQuestion = inviteQuestion;
    this.inviteRootLayout = inviteRootLayout;
    this.thirdInviteLayout = thirdInviteLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiInvateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiInvateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can fit layout params to it. The addView call
    // below attaches the root when the caller requests it.
    View root = inflater.inflate(R.layout.ui_invate_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiInvateTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.invite_layout;
      RelativeLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.invite_question;
      TextView inviteQuestion = ViewBindings.findChildViewById(rootView, id);
      if (inviteQuestion == null) {
        break missingId;
      }

      // No lookup and no id update happen here, because the root itself is this element and a cast
      // is enough. A root of another class fails this cast with ClassCastException before the grid
      // lookup runs.
      RelativeLayout inviteRootLayout = (RelativeLayout) rootView;

      id = R.id.third_invite_layout;
      WrapHeightGridView thirdInviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInviteLayout == null) {
        break missingId;
      }

      // Passes the root twice, once as the private root and once as inviteRootLayout.
      return new UiInvateTaskBinding((RelativeLayout) rootView, inviteLayout, inviteQuestion,
          inviteRootLayout, thirdInviteLayout);
    }
    // Only the three looked-up ids can reach this point. inviteRootLayout never sets id, so it can
    // never be the one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
