/*
 * Binds the custom_tab_view layout: a RelativeLayout root holding an indicator view, a
 * RedCompoundView red dot and a tab text label. inflate builds the tree and always finishes in
 * bind, which resolves indicator, red dot and text in that order and builds the binding only when
 * all three exist, so every public field is non-null on a returned instance.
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

import common.widget.RedCompoundView;

public final class CustomTabViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so any view type under custom_tab_indicator is accepted.
   */
  @NonNull
  public final View customTabIndicator;

  /**
   * findChildViewById returns this through a generic type, so a view of another class under
   * custom_tab_red_dot fails with ClassCastException in bind.
   */
  @NonNull
  public final RedCompoundView customTabRedDot;

  @NonNull
  public final TextView customTabText;

  private CustomTabViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View customTabIndicator, @NonNull RedCompoundView customTabRedDot,
      @NonNull TextView customTabText) {
    this.rootView = rootView;
    this.customTabIndicator = customTabIndicator;
    this.customTabRedDot = customTabRedDot;
    this.customTabText = customTabText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only provides layout params; attaching is left to the step below.
    View root = inflater.inflate(R.layout.custom_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks here with id naming that view; e.g. a missing red dot yields an
    // error naming custom_tab_red_dot.
    missingId: {
      id = R.id.custom_tab_indicator;
      View customTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customTabIndicator == null) {
        break missingId;
      }

      id = R.id.custom_tab_red_dot;
      RedCompoundView customTabRedDot = ViewBindings.findChildViewById(rootView, id);
      if (customTabRedDot == null) {
        break missingId;
      }

      id = R.id.custom_tab_text;
      TextView customTabText = ViewBindings.findChildViewById(rootView, id);
      if (customTabText == null) {
        break missingId;
      }

      return new CustomTabViewBinding((RelativeLayout) rootView, customTabIndicator,
          customTabRedDot, customTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
