/*
 * Exposes the six views of the activity_family_more layout, four FamilyMoreOptionView rows and two
 * FrameLayout backgrounds, under a LinearLayoutCompat root. Inflation hands the new root to bind,
 * which resolves every child by ID in a fixed order and builds the binding only once all six are
 * found; otherwise it throws naming the first absent one. Because the fields are final and public,
 * holders read them directly without further lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import family.widgets.FamilyMoreOptionView;

public final class ActivityFamilyMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FamilyMoreOptionView applyJoinOption;

  @NonNull
  public final FrameLayout dismissBackground;

  @NonNull
  public final FamilyMoreOptionView familyHelpOption;

  @NonNull
  public final FamilyMoreOptionView memberManageOption;

  @NonNull
  public final FrameLayout quitBackground;

  @NonNull
  public final FamilyMoreOptionView setFamilyInfoOption;

  /**
   * Private so instances come only from bind, which passes a found view for every argument.
   */
  private ActivityFamilyMoreBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FamilyMoreOptionView applyJoinOption,
      @NonNull FrameLayout dismissBackground,
      @NonNull FamilyMoreOptionView familyHelpOption,
      @NonNull FamilyMoreOptionView memberManageOption, @NonNull FrameLayout quitBackground,
      @NonNull FamilyMoreOptionView setFamilyInfoOption) {
    this.rootView = rootView;
    this.applyJoinOption = applyJoinOption;
    this.dismissBackground = dismissBackground;
    this.familyHelpOption = familyHelpOption;
    this.memberManageOption = memberManageOption;
    this.quitBackground = quitBackground;
    this.setFamilyInfoOption = setFamilyInfoOption;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView below rather than by the inflater, which
    // keeps the same root handed to bind in both cases.
    View root = inflater.inflate(R.layout.activity_family_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyMoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: applyJoinOption, dismissBackground, familyHelpOption,
    // memberManageOption, quitBackground, setFamilyInfoOption. If, say, the first three exist but
    // memberManageOption does not, id is left at R.id.memberManageOption and the last two are
    // never searched.
    missingId: {
      id = R.id.applyJoinOption;
      FamilyMoreOptionView applyJoinOption = ViewBindings.findChildViewById(rootView, id);
      if (applyJoinOption == null) {
        break missingId;
      }

      id = R.id.dismissBackground;
      FrameLayout dismissBackground = ViewBindings.findChildViewById(rootView, id);
      if (dismissBackground == null) {
        break missingId;
      }

      id = R.id.familyHelpOption;
      FamilyMoreOptionView familyHelpOption = ViewBindings.findChildViewById(rootView, id);
      if (familyHelpOption == null) {
        break missingId;
      }

      id = R.id.memberManageOption;
      FamilyMoreOptionView memberManageOption = ViewBindings.findChildViewById(rootView, id);
      if (memberManageOption == null) {
        break missingId;
      }

      id = R.id.quitBackground;
      FrameLayout quitBackground = ViewBindings.findChildViewById(rootView, id);
      if (quitBackground == null) {
        break missingId;
      }

      id = R.id.setFamilyInfoOption;
      FamilyMoreOptionView setFamilyInfoOption = ViewBindings.findChildViewById(rootView, id);
      if (setFamilyInfoOption == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayoutCompat, otherwise
      // ClassCastException is thrown here.
      return new ActivityFamilyMoreBinding((LinearLayoutCompat) rootView, applyJoinOption,
          dismissBackground, familyHelpOption, memberManageOption, quitBackground,
          setFamilyInfoOption);
    }
    // Reached only through a break, so id always holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
