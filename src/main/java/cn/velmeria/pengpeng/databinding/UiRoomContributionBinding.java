/*
 * Wraps the ui_room_contribution layout and exposes eight views beneath a LinearLayout root. They
 * are a header ConstraintLayout, back, done and more buttons, a right-side FrameLayout, a tab
 * container, a delete TextView and an RtlViewPager. inflate creates the view tree and delegates to
 * bind, which is also the entry point for a tree that already exists. bind finds each child in
 * declaration order and only builds an instance when all eight are present. Otherwise it throws
 * with the name of the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class UiRoomContributionBinding implements ViewBinding {
  /**
   * Private, and reached from outside only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView doneBtn;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final FrameLayout rightBtn;

  @NonNull
  public final RtlViewPager roomContributionViewpager;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TextView tvDelete;

  private UiRoomContributionBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView doneBtn, @NonNull ConstraintLayout headerLayout, @NonNull ImageView moreBtn,
      @NonNull FrameLayout rightBtn, @NonNull RtlViewPager roomContributionViewpager,
      @NonNull FrameLayout tabContainer, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.doneBtn = doneBtn;
    this.headerLayout = headerLayout;
    this.moreBtn = moreBtn;
    this.rightBtn = rightBtn;
    this.roomContributionViewpager = roomContributionViewpager;
    this.tabContainer = tabContainer;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRoomContributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller is responsible for adding the
    // root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRoomContributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to generate layout params; actually adding the root to
    // it depends on attachToParent below.
    View root = inflater.inflate(R.layout.ui_room_contribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRoomContributionBinding bind(@NonNull View rootView) {
    // Updated before each search so that the exception thrown after a break names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.done_btn;
      TextView doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      FrameLayout rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.room_contribution_viewpager;
      // The library view pager is found and typed the same way as the platform views; a view with
      // this ID of any other class fails the assignment with ClassCastException.
      RtlViewPager roomContributionViewpager = ViewBindings.findChildViewById(rootView, id);
      if (roomContributionViewpager == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null; the cast requires the root passed to
      // bind to be a LinearLayout.
      return new UiRoomContributionBinding((LinearLayout) rootView, backBtn, doneBtn, headerLayout,
          moreBtn, rightBtn, roomContributionViewpager, tabContainer, tvDelete);
    }
    // Turns the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
