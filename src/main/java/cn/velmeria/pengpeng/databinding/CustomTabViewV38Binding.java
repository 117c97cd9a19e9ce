/*
 * Binds the custom_tab_view_v38 layout by inflating it straight into a caller-supplied parent and
 * treating that parent as the root. The inflate method attaches the layout's views to parent and
 * then runs bind on parent itself, so getRoot returns the container, not a view created from the
 * layout. bind finds the indicator, red dot and text children by id under that root and builds the
 * binding only when all three are present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RedCompoundView;

public final class CustomTabViewV38Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View customTabIndicator;

  @NonNull
  public final RedCompoundView customTabRedDot;

  @NonNull
  public final TextView customTabText;

  private CustomTabViewV38Binding(@NonNull View rootView, @NonNull View customTabIndicator,
      @NonNull RedCompoundView customTabRedDot, @NonNull TextView customTabText) {
    this.rootView = rootView;
    this.customTabIndicator = customTabIndicator;
    this.customTabRedDot = customTabRedDot;
    this.customTabText = customTabText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabViewV38Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required since the layout is attached into it; a null parent fails here with a
    // NullPointerException naming parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.custom_tab_view_v38, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomTabViewV38Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The root is not cast, so any view works as root; a missing child still ends in the named-id
    // NullPointerException.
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

      return new CustomTabViewV38Binding(rootView, customTabIndicator, customTabRedDot,
          customTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
