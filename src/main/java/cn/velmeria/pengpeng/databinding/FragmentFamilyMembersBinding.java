/*
 * Binds fragment_family_members, a ConstraintLayout root holding a RecyclerView, an included
 * layout wrapped in its own binding, a custom sort layout, a StatusView and a plain View. bind
 * checks the five ids in order and throws a NullPointerException naming the first missing one. The
 * included view is bound as soon as it is found, before the remaining children are looked up.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.StatusView;
import cn.velmeria.pengpeng.R;

import family.widgets.FamilyMembersListSortLayout;

public final class FragmentFamilyMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView combatPointsRankRv;

  /**
   * A nested binding for the included layout at id inviteBtn, so its inner views are read through
   * this field rather than directly.
   */
  @NonNull
  public final IncludeFamilyMembersInviteBinding inviteBtn;

  @NonNull
  public final FamilyMembersListSortLayout sortLayout;

  @NonNull
  public final StatusView statusView;

  /**
   * Kept as a plain View, so any view class is accepted at topLine.
   */
  @NonNull
  public final View topLine;

  private FragmentFamilyMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView combatPointsRankRv, @NonNull IncludeFamilyMembersInviteBinding inviteBtn,
      @NonNull FamilyMembersListSortLayout sortLayout, @NonNull StatusView statusView,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.combatPointsRankRv = combatPointsRankRv;
    this.inviteBtn = inviteBtn;
    this.sortLayout = sortLayout;
    this.statusView = statusView;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than parent; attaching happens below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_family_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMembersBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.combatPointsRankRv;
      RecyclerView combatPointsRankRv = ViewBindings.findChildViewById(rootView, id);
      if (combatPointsRankRv == null) {
        break missingId;
      }

      id = R.id.inviteBtn;
      // Found as a plain View because the nested binding resolves its typed children.
      View inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }
      // Bound at once, before sortLayout is checked. If this call throws, that exception leaves
      // the method instead of the missingId message, even when later ids are also missing.
      IncludeFamilyMembersInviteBinding binding_inviteBtn = IncludeFamilyMembersInviteBinding.bind(inviteBtn);

      id = R.id.sortLayout;
      FamilyMembersListSortLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new FragmentFamilyMembersBinding((ConstraintLayout) rootView, combatPointsRankRv,
          binding_inviteBtn, sortLayout, statusView, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
