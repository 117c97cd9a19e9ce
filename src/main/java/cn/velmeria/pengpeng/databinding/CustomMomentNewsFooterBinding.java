/*
 * Binds the custom_moment_news_footer layout, a RelativeLayout root holding a footer container and
 * a "more" text view, to typed fields. inflate creates the view and hands it to bind, which
 * requires both children and otherwise throws with the missing id's resource name.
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

public final class CustomMomentNewsFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout footerRoot;

  @NonNull
  public final TextView more;

  private CustomMomentNewsFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout footerRoot, @NonNull TextView more) {
    this.rootView = rootView;
    // footerRoot is found by its own id below rootView, so it is a separate reference from
    // rootView even though both are RelativeLayouts.
    this.footerRoot = footerRoot;
    this.more = more;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMomentNewsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMomentNewsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attachment depends only on attachToParent; with that flag set, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.custom_moment_news_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMomentNewsFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.footer_root;
      RelativeLayout footerRoot = ViewBindings.findChildViewById(rootView, id);
      if (footerRoot == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; any other root type throws ClassCastException.
      return new CustomMomentNewsFooterBinding((RelativeLayout) rootView, footerRoot, more);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
