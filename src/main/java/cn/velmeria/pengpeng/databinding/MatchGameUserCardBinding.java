/*
 * Binds the match_game_user_card layout, whose LinearLayout root holds eight required views: six
 * TextViews and two WebImageProxyView image views. Either inflate overload creates the views and
 * hands the root to bind. bind looks up each id beneath the root in declaration order and stops at
 * the first absent one, throwing with that id's resource name. When all eight are present, it
 * returns a holder whose fields never change, and getRoot gives back the same LinearLayout that
 * bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MatchGameUserCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFriend;

  /**
   * In bind, the lookup result is cast to this type on assignment. A view with this id but of
   * another class therefore fails with ClassCastException there, not through the missing-id path;
   * the same holds for background.
   */
  @NonNull
  public final WebImageProxyView avatar;

  @NonNull
  public final WebImageProxyView background;

  @NonNull
  public final TextView elope;

  @NonNull
  public final TextView gift;

  @NonNull
  public final TextView kickOut;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView report;

  private MatchGameUserCardBinding(@NonNull LinearLayout rootView, @NonNull TextView addFriend,
      @NonNull WebImageProxyView avatar, @NonNull WebImageProxyView background,
      @NonNull TextView elope, @NonNull TextView gift, @NonNull TextView kickOut,
      @NonNull TextView name, @NonNull TextView report) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.avatar = avatar;
    this.background = background;
    this.elope = elope;
    this.gift = gift;
    this.kickOut = kickOut;
    this.name = name;
    this.report = report;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchGameUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: it inflates with no parent and no attachment, leaving the root's
    // layout params to whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchGameUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater generate layout params from
    // parent without adding the view. addView below does the attaching and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.match_game_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchGameUserCardBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup most recently tried, which on failure is the first
    // missing one.
    int id;
    // Checks run add_friend, avatar, background, elope, gift, kick_out, name, report; the first
    // null breaks out with id still set.
    missingId: {
      id = R.id.add_friend;
      TextView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.avatar;
      WebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.background;
      WebImageProxyView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.elope;
      TextView elope = ViewBindings.findChildViewById(rootView, id);
      if (elope == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.kick_out;
      TextView kickOut = ViewBindings.findChildViewById(rootView, id);
      if (kickOut == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new MatchGameUserCardBinding((LinearLayout) rootView, addFriend, avatar, background,
          elope, gift, kickOut, name, report);
    }
    // Reached only by a break. It converts the failing id to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
