/*
 * Binds a layout with a RelativeLayout root that holds a description TextView and a progress view,
 * giving typed access to both. Inflation with or without a parent goes through bind. Bind fetches
 * the two children in order and throws on the first absent one.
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

public final class ViewProgressInvitationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDescription;

  /**
   * Typed as a plain View, so callers get only generic View methods on it without a cast.
   */
  @NonNull
  public final View viewProgress;

  private ViewProgressInvitationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDescription, @NonNull View viewProgress) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. Adding to the parent happens only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_progress_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressInvitationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because tvDescription is looked up before viewProgress, a layout missing both reports
      // tvDescription.
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      View viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so bind accepts only roots of that type, even
      // though its parameter is a plain View.
      return new ViewProgressInvitationBinding((RelativeLayout) rootView, tvDescription,
          viewProgress);
    }
    // Reached only through a break. Id then holds the ID whose lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
