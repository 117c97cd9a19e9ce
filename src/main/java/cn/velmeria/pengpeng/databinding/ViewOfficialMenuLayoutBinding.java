/*
 * Gives typed access to the menu layout: a LinearLayout root with activity and feedback TextViews.
 * inflate builds the view tree and hands it to bind. bind looks up both children by id and builds
 * the binding only if it finds both. Otherwise it throws a NullPointerException naming the first
 * id it failed to find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewOfficialMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activity;

  @NonNull
  public final TextView feedback;

  private ViewOfficialMenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView activity,
      @NonNull TextView feedback) {
    this.rootView = rootView;
    this.activity = activity;
    this.feedback = feedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfficialMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfficialMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to get its layout params but does not attach; the view is added
    // by hand when attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.view_official_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfficialMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, activity before feedback; each one sets id first, so a break
    // leaves id on the view that was not found.
    missingId: {
      id = R.id.activity;
      TextView activity = ViewBindings.findChildViewById(rootView, id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ViewOfficialMenuLayoutBinding((LinearLayout) rootView, activity, feedback);
    }
    // The failed id is turned into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
