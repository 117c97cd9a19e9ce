/*
 * Wraps the dialog_bottom_label_edit layout and exposes its eight required child views as typed
 * final fields, among them a LabelSelectedLayout, a ScrollView, a tab container and a ViewPager.
 * Either inflate overload creates the tree from that layout and passes it to bind. bind resolves
 * each child by id in a fixed order and stops at the first one that is absent. If every child is
 * found, it wraps the root, which must be a FrameLayout, and the resulting binding's fields are
 * never reassigned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import profile.label.LabelSelectedLayout;

public final class DialogBottomLabelEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LabelSelectedLayout labelFlowLayout;

  @NonNull
  public final RelativeLayout layoutLabel;

  @NonNull
  public final ScrollView layoutMyLabels;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatTextView tvLabelTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private DialogBottomLabelEditBinding(@NonNull FrameLayout rootView,
      @NonNull LabelSelectedLayout labelFlowLayout, @NonNull RelativeLayout layoutLabel,
      @NonNull ScrollView layoutMyLabels, @NonNull FrameLayout tabContainer,
      @NonNull AppCompatTextView tvDone, @NonNull AppCompatTextView tvLabelTips,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.labelFlowLayout = labelFlowLayout;
    this.layoutLabel = layoutLabel;
    this.layoutMyLabels = layoutMyLabels;
    this.tabContainer = tabContainer;
    this.tvDone = tvDone;
    this.tvLabelTips = tvLabelTips;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomLabelEditBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container yet: the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomLabelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflation can use the parent's layout params,
    // while the explicit addView below does the attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_label_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomLabelEditBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.labelFlowLayout;
      // findChildViewById searches the root's descendants but not the root itself, so an id placed
      // on the root element would be reported missing.
      LabelSelectedLayout labelFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelFlowLayout == null) {
        break missingId;
      }

      id = R.id.layoutLabel;
      RelativeLayout layoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = R.id.layoutMyLabels;
      ScrollView layoutMyLabels = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyLabels == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tvDone;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvLabelTips;
      AppCompatTextView tvLabelTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout makes this cast throw ClassCastException, even
      // after all eight lookups succeeded.
      return new DialogBottomLabelEditBinding((FrameLayout) rootView, labelFlowLayout, layoutLabel,
          layoutMyLabels, tabContainer, tvDone, tvLabelTips, tvTitle, viewPager);
    }
    // Reached only through a break, when id names the view that was not found; if only the pager
    // is absent, the message ends in the "package:id/viewPager" form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
