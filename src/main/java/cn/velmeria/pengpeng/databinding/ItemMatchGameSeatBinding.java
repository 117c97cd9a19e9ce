/*
 * Collects the views of the item_match_game_seat layout: five LittleRoleView slots, a BigRoleView
 * and a plain placeholder View under a RelativeLayout root. inflate builds the layout without
 * attaching it, optionally adds it to the given parent, then delegates to bind. bind is also the
 * entry point for a view inflated elsewhere. It looks up all seven children in a fixed order and
 * either returns a binding holding every one of them or throws, naming the first child that is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import call.matchgame.widget.BigRoleView;
import call.matchgame.widget.LittleRoleView;

import cn.velmeria.pengpeng.R;

public final class ItemMatchGameSeatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five likeMe fields are separate views with ids like_me_1 to like_me_5, resolved one by one
   * rather than as a collection.
   */
  @NonNull
  public final LittleRoleView likeMe1;

  @NonNull
  public final LittleRoleView likeMe2;

  @NonNull
  public final LittleRoleView likeMe3;

  @NonNull
  public final LittleRoleView likeMe4;

  @NonNull
  public final LittleRoleView likeMe5;

  @NonNull
  public final BigRoleView role;

  /**
   * Typed as plain View, so bind accepts any view class under the role_place id.
   */
  @NonNull
  public final View rolePlace;

  private ItemMatchGameSeatBinding(@NonNull RelativeLayout rootView,
      @NonNull LittleRoleView likeMe1, @NonNull LittleRoleView likeMe2,
      @NonNull LittleRoleView likeMe3, @NonNull LittleRoleView likeMe4,
      @NonNull LittleRoleView likeMe5, @NonNull BigRoleView role, @NonNull View rolePlace) {
    this.rootView = rootView;
    this.likeMe1 = likeMe1;
    this.likeMe2 = likeMe2;
    this.likeMe3 = likeMe3;
    this.likeMe4 = likeMe4;
    this.likeMe5 = likeMe5;
    this.role = role;
    this.rolePlace = rolePlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchGameSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchGameSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_match_game_seat, parent, false);
    // A true attachToParent dereferences parent, so that combination requires a non-null
    // ViewGroup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchGameSeatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id. If like_me_3 is not found, for instance, the error reports
    // like_me_3 and like_me_4, like_me_5, role and role_place are skipped.
    missingId: {
      id = R.id.like_me_1;
      LittleRoleView likeMe1 = ViewBindings.findChildViewById(rootView, R.id.like_me_1);
      if (likeMe1 == null) {
        break missingId;
      }

      id = R.id.like_me_2;
      LittleRoleView likeMe2 = ViewBindings.findChildViewById(rootView, R.id.like_me_2);
      if (likeMe2 == null) {
        break missingId;
      }

      id = R.id.like_me_3;
      LittleRoleView likeMe3 = ViewBindings.findChildViewById(rootView, R.id.like_me_3);
      if (likeMe3 == null) {
        break missingId;
      }

      id = R.id.like_me_4;
      LittleRoleView likeMe4 = ViewBindings.findChildViewById(rootView, R.id.like_me_4);
      if (likeMe4 == null) {
        break missingId;
      }

      id = R.id.like_me_5;
      LittleRoleView likeMe5 = ViewBindings.findChildViewById(rootView, R.id.like_me_5);
      if (likeMe5 == null) {
        break missingId;
      }

      id = R.id.role;
      BigRoleView role = ViewBindings.findChildViewById(rootView, R.id.role);
      if (role == null) {
        break missingId;
      }

      id = R.id.role_place;
      // The generic lookup casts to the declared type; here View accepts whatever class role_place
      // has.
      View rolePlace = ViewBindings.findChildViewById(rootView, R.id.role_place);
      if (rolePlace == null) {
        break missingId;
      }

      // The RelativeLayout cast assumes the inflated root type and throws ClassCastException
      // otherwise.
      return new ItemMatchGameSeatBinding((RelativeLayout) rootView, likeMe1, likeMe2, likeMe3,
          likeMe4, likeMe5, role, rolePlace);
    }
    // The resource name turns the stored id into text such as the id/role entry, so the error
    // stays readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
