/*
 * Binds the search header: a FrameLayout root holding a search row with a back button, a
 * ClearableEditText and a cancel text. inflate builds R.layout.view_search_header and calls bind.
 * bind finds four children by ID and exposes the root twice, once through getRoot and once as
 * v5CommonHeader. It throws NullPointerException naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class ViewSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llSearchRoot;

  @NonNull
  public final ImageButton searchBack;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final ClearableEditText searchEditText;

  /**
   * v5CommonHeader is the same object as the root, so changes made through either reference affect
   * one view.
   */
  @NonNull
  public final FrameLayout v5CommonHeader;

  private ViewSearchHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llSearchRoot, @NonNull ImageButton searchBack,
      @NonNull TextView searchCancel, @NonNull ClearableEditText searchEditText,
      @NonNull FrameLayout v5CommonHeader) {
    this.rootView = rootView;
    this.llSearchRoot = llSearchRoot;
    this.searchBack = searchBack;
    this.searchCancel = searchCancel;
    this.searchEditText = searchEditText;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams; attaching happens through addView and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_search_root;
      LinearLayout llSearchRoot = ViewBindings.findChildViewById(rootView, id);
      if (llSearchRoot == null) {
        break missingId;
      }

      id = R.id.search_back;
      ImageButton searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_cancel;
      TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      ClearableEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // findChildViewById looks only among the root's children, so the root is taken by cast
      // instead of being searched for. This step cannot fail as missing, only with
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout v5CommonHeader = (FrameLayout) rootView;

      return new ViewSearchHeaderBinding((FrameLayout) rootView, llSearchRoot, searchBack,
          searchCancel, searchEditText, v5CommonHeader);
    }
    // id here is whichever of ll_search_root, search_back, search_cancel or search_edit_text
    // failed first; the root-backed field never reaches this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
