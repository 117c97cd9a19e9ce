/*
 * Binds a layout whose RelativeLayout root holds a PtrWithListView and a plain View. inflate
 * builds the tree and calls bind. bind looks up ptr_listview, then view_filling, and either
 * returns a holder with both or throws a NullPointerException naming the first id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class FragmentRankRoomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PtrWithListView ptrListview;

  @NonNull
  public final View viewFilling;

  private FragmentRankRoomItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PtrWithListView ptrListview, @NonNull View viewFilling) {
    this.rootView = rootView;
    this.ptrListview = ptrListview;
    this.viewFilling = viewFilling;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. It is attached to only when attachToParent is true, and
    // it must then be non-null.
    View root = inflater.inflate(R.layout.fragment_rank_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankRoomItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its id below.
    int id;
    missingId: {
      id = R.id.ptr_listview;
      PtrWithListView ptrListview = ViewBindings.findChildViewById(rootView, id);
      if (ptrListview == null) {
        break missingId;
      }

      id = R.id.view_filling;
      // Typed as View, so any widget carrying this id satisfies the lookup; only its absence
      // fails.
      View viewFilling = ViewBindings.findChildViewById(rootView, id);
      if (viewFilling == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new FragmentRankRoomItemBinding((RelativeLayout) rootView, ptrListview, viewFilling);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
