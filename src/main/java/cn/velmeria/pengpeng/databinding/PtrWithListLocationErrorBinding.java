/*
 * Binds ptr_with_list_location_error, a LinearLayout root holding an icon and a TextView, to typed
 * fields. Callers either inflate it, which creates the tree and passes it to bind, or call bind on
 * a tree they already hold. bind resolves two children by id and throws with the resource name of
 * the first id that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class PtrWithListLocationErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root itself under another name, so getRoot and this field return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout ptrWithListViewLocationEmptyView;

  @NonNull
  public final ImageView ptrWithListViewLocationIcon;

  @NonNull
  public final TextView ptrWithListViewLocationOpen;

  private PtrWithListLocationErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ptrWithListViewLocationEmptyView,
      @NonNull ImageView ptrWithListViewLocationIcon,
      @NonNull TextView ptrWithListViewLocationOpen) {
    this.rootView = rootView;
    this.ptrWithListViewLocationEmptyView = ptrWithListViewLocationEmptyView;
    this.ptrWithListViewLocationIcon = ptrWithListViewLocationIcon;
    this.ptrWithListViewLocationOpen = ptrWithListViewLocationOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtrWithListLocationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtrWithListLocationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.ptr_with_list_location_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtrWithListLocationErrorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // This cast happens before id is first assigned, so a root that is not a LinearLayout throws
      // ClassCastException, never the missing-view error.
      LinearLayout ptrWithListViewLocationEmptyView = (LinearLayout) rootView;

      id = R.id.ptr_with_list_view_location_icon;
      ImageView ptrWithListViewLocationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewLocationIcon == null) {
        break missingId;
      }

      // If the icon exists but ptr_with_list_view_location_open does not, id still holds this
      // value at the break and the message names it.
      id = R.id.ptr_with_list_view_location_open;
      TextView ptrWithListViewLocationOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewLocationOpen == null) {
        break missingId;
      }

      return new PtrWithListLocationErrorBinding((LinearLayout) rootView,
          ptrWithListViewLocationEmptyView, ptrWithListViewLocationIcon, ptrWithListViewLocationOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
