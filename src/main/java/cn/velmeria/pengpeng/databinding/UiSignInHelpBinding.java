/*
 * Binds the ui_sign_in_help layout, exposing its LinearLayout root and the ListView inside it.
 * inflate hands the new root to bind, where only the list lookup has to succeed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiSignInHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to both, because the container is the
   * layout's root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ListView list;

  private UiSignInHelpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.container = container;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSignInHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSignInHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.ui_sign_in_help, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSignInHelpBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is taken directly instead of being searched for by id, so this cast is the only
      // check that it is a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.list;
      // If no ListView with id list sits under the root, the block is left and the exception names
      // list.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new UiSignInHelpBinding((LinearLayout) rootView, container, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
