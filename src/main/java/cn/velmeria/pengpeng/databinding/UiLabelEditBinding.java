/*
 * Binds the ui_label_edit layout, whose root is a LinearLayout, to six typed child views, among
 * them the custom RTextView, LabelSelectedLayout and RtlViewPager widgets. Both inflate overloads
 * inflate the layout and pass the result to bind. bind resolves each id in declaration order and
 * constructs the binding only when all six are found; the first missing id ends binding with a
 * NullPointerException that names it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.ruffian.library.widget.RTextView;

import profile.label.LabelSelectedLayout;

/**
 * Keeps no state beyond view references, so two bindings made over the same root view point at the
 * same view objects.
 */
public final class UiLabelEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView commit;

  @NonNull
  public final LabelSelectedLayout labelFlowLayout;

  @NonNull
  public final RelativeLayout layoutLabel;

  @NonNull
  public final ScrollView layoutMyLabels;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RtlViewPager viewPager;

  private UiLabelEditBinding(@NonNull LinearLayout rootView, @NonNull RTextView commit,
      @NonNull LabelSelectedLayout labelFlowLayout, @NonNull RelativeLayout layoutLabel,
      @NonNull ScrollView layoutMyLabels, @NonNull FrameLayout tabContainer,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.commit = commit;
    this.labelFlowLayout = labelFlowLayout;
    this.layoutLabel = layoutLabel;
    this.layoutMyLabels = layoutMyLabels;
    this.tabContainer = tabContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root gets no layout params derived from
   * a parent.
   */
  @NonNull
  public static UiLabelEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLabelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a parent, if given, only shapes the root's layout params, and when
    // attachToParent is true it must be non-null for addView below.
    View root = inflater.inflate(R.layout.ui_label_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLabelEditBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    // Lookups run from commit to viewPager. A null at any step leaves id at that step's value, so
    // the error names the first missing view in this order.
    missingId: {
      id = R.id.commit;
      RTextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.labelFlowLayout;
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

      id = R.id.viewPager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Assumes the layout's root element is a LinearLayout; another root type throws
      // ClassCastException here.
      return new UiLabelEditBinding((LinearLayout) rootView, commit, labelFlowLayout, layoutLabel,
          layoutMyLabels, tabContainer, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
