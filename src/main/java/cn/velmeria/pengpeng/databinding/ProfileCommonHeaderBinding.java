/*
 * Binds profile_common_header, a ConstraintLayout header with two guidelines, a left and a right
 * image button, two right-side texts and a title. The inflate overloads build the tree and
 * delegate to bind. bind looks up seven children by id, reuses the root itself for v5CommonHeader,
 * and throws naming the first absent id. The resulting binding only exposes the views as final
 * fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ProfileCommonHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * guide1 and guide2 are bound like any other child, so removing a guideline from the layout
   * makes bind throw even though a Guideline is not drawn.
   */
  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final ImageButton profileHeaderLeftIconBtn;

  @NonNull
  public final ImageButton profileHeaderRightIconBtn;

  @NonNull
  public final TextView profileHeaderRightText1;

  @NonNull
  public final TextView profileHeaderRightTextBtn;

  @NonNull
  public final TextView profileHeaderTextTitle;

  /**
   * This is the same object as rootView, because bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout v5CommonHeader;

  private ProfileCommonHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guide1, @NonNull Guideline guide2,
      @NonNull ImageButton profileHeaderLeftIconBtn,
      @NonNull ImageButton profileHeaderRightIconBtn,
      @NonNull TextView profileHeaderRightText1, @NonNull TextView profileHeaderRightTextBtn,
      @NonNull TextView profileHeaderTextTitle, @NonNull ConstraintLayout v5CommonHeader) {
    this.rootView = rootView;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.profileHeaderLeftIconBtn = profileHeaderLeftIconBtn;
    this.profileHeaderRightIconBtn = profileHeaderRightIconBtn;
    this.profileHeaderRightText1 = profileHeaderRightText1;
    this.profileHeaderRightTextBtn = profileHeaderRightTextBtn;
    this.profileHeaderTextTitle = profileHeaderTextTitle;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not applied until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params derived from
    // parent. addView then attaches it when asked, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.profile_common_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCommonHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // The seven lookups run in declaration order. If both profile_header_right_text_btn and
    // profile_header_text_title are absent, the error names profile_header_right_text_btn because
    // the sixth check breaks first.
    missingId: {
      id = R.id.guide1;
      Guideline guide1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.profile_header_left_icon_btn;
      ImageButton profileHeaderLeftIconBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.profile_header_right_icon_btn;
      ImageButton profileHeaderRightIconBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderRightIconBtn == null) {
        break missingId;
      }

      id = R.id.profile_header_right_text_1;
      TextView profileHeaderRightText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderRightText1 == null) {
        break missingId;
      }

      id = R.id.profile_header_right_text_btn;
      TextView profileHeaderRightTextBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderRightTextBtn == null) {
        break missingId;
      }

      id = R.id.profile_header_text_title;
      TextView profileHeaderTextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderTextTitle == null) {
        break missingId;
      }

      // This cast and the one in the return below are the only type checks on the root. A root
      // that is not a ConstraintLayout throws ClassCastException here, after all seven lookups
      // have passed.
      ConstraintLayout v5CommonHeader = (ConstraintLayout) rootView;

      return new ProfileCommonHeaderBinding((ConstraintLayout) rootView, guide1, guide2,
          profileHeaderLeftIconBtn, profileHeaderRightIconBtn, profileHeaderRightText1,
          profileHeaderRightTextBtn, profileHeaderTextTitle, v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
