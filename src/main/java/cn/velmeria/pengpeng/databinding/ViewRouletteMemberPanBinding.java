/*
 * Wraps the roulette member pan layout so its child views can be reached as typed fields. inflate
 * builds the view tree from R.layout.view_roulette_member_pan, adds it to a parent if asked, and
 * hands the root to bind. bind looks up a center Space, nine RouletteMemberView children and a
 * PieView, then stores them through the private constructor. A binding therefore exists only when
 * all eleven child views were found. Callers reach the root through getRoot and the children
 * through the public fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.roulette.game.widget.PieView;
import chatroom.roulette.game.widget.RouletteMemberView;

import cn.velmeria.pengpeng.R;

public final class ViewRouletteMemberPanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space center;

  /**
   * member1 to member9 are separate fields, each bound to its own ID, and nothing here groups them
   * into a collection, so code that wants them in order must list them itself.
   */
  @NonNull
  public final RouletteMemberView member1;

  @NonNull
  public final RouletteMemberView member2;

  @NonNull
  public final RouletteMemberView member3;

  @NonNull
  public final RouletteMemberView member4;

  @NonNull
  public final RouletteMemberView member5;

  @NonNull
  public final RouletteMemberView member6;

  @NonNull
  public final RouletteMemberView member7;

  @NonNull
  public final RouletteMemberView member8;

  @NonNull
  public final RouletteMemberView member9;

  @NonNull
  public final PieView pieView;

  private ViewRouletteMemberPanBinding(@NonNull ConstraintLayout rootView, @NonNull Space center,
      @NonNull RouletteMemberView member1, @NonNull RouletteMemberView member2,
      @NonNull RouletteMemberView member3, @NonNull RouletteMemberView member4,
      @NonNull RouletteMemberView member5, @NonNull RouletteMemberView member6,
      @NonNull RouletteMemberView member7, @NonNull RouletteMemberView member8,
      @NonNull RouletteMemberView member9, @NonNull PieView pieView) {
    this.rootView = rootView;
    this.center = center;
    this.member1 = member1;
    this.member2 = member2;
    this.member3 = member3;
    this.member4 = member4;
    this.member5 = member5;
    this.member6 = member6;
    this.member7 = member7;
    this.member8 = member8;
    this.member9 = member9;
    this.pieView = pieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouletteMemberPanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build LayoutParams for the root, so the root's
    // layout_ attributes have no effect until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouletteMemberPanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams of the
    // parent's type; attaching is always false here and done by addView below, so the layout's own
    // root is what gets bound. When attachToParent is true the parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.view_roulette_member_pan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouletteMemberPanBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so when a lookup fails and the block is
    // left early, the error path below reports exactly that ID.
    int id;
    // Each break missingId skips the constructor and falls through to the throw; lookups run in
    // field order, so if several views are absent only the first one found missing (center, then
    // member1, and so on) is named.
    missingId: {
      id = R.id.center;
      Space center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.member1;
      RouletteMemberView member1 = ViewBindings.findChildViewById(rootView, id);
      if (member1 == null) {
        break missingId;
      }

      id = R.id.member2;
      RouletteMemberView member2 = ViewBindings.findChildViewById(rootView, id);
      if (member2 == null) {
        break missingId;
      }

      id = R.id.member3;
      RouletteMemberView member3 = ViewBindings.findChildViewById(rootView, id);
      if (member3 == null) {
        break missingId;
      }

      id = R.id.member4;
      RouletteMemberView member4 = ViewBindings.findChildViewById(rootView, id);
      if (member4 == null) {
        break missingId;
      }

      id = R.id.member5;
      RouletteMemberView member5 = ViewBindings.findChildViewById(rootView, id);
      if (member5 == null) {
        break missingId;
      }

      id = R.id.member6;
      RouletteMemberView member6 = ViewBindings.findChildViewById(rootView, id);
      if (member6 == null) {
        break missingId;
      }

      id = R.id.member7;
      RouletteMemberView member7 = ViewBindings.findChildViewById(rootView, id);
      if (member7 == null) {
        break missingId;
      }

      id = R.id.member8;
      RouletteMemberView member8 = ViewBindings.findChildViewById(rootView, id);
      if (member8 == null) {
        break missingId;
      }

      id = R.id.member9;
      RouletteMemberView member9 = ViewBindings.findChildViewById(rootView, id);
      if (member9 == null) {
        break missingId;
      }

      id = R.id.pieView;
      PieView pieView = ViewBindings.findChildViewById(rootView, id);
      if (pieView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view exception.
      return new ViewRouletteMemberPanBinding((ConstraintLayout) rootView, center, member1, member2,
          member3, member4, member5, member6, member7, member8, member9, pieView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, e.g.
    // package:id/member5 when member5 was absent, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
