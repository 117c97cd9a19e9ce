/*
 * Binds the refresh_recycle_music_comment layout: a LinearLayout root with a
 * VstSmartRefreshLayout, a VstRefreshClassicsFooter, a RecyclerView, the music_comment_empty
 * container and a loading text view. The class name and the field alnoMexEmpty differ from the
 * layout and ID they map to. A search by layout name therefore leads here only through
 * R.layout.refresh_recycle_music_comment and R.id.music_comment_empty. inflate creates the tree,
 * and bind checks all five children before building the binding, failing on the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import ui.refresh.VstRefreshClassicsFooter;
import ui.refresh.VstSmartRefreshLayout;

public final class RefreshRecycleAlnoMexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VstRefreshClassicsFooter footerRoom;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout alnoMexEmpty;

  @NonNull
  public final TextView ptrWithListViewLoadingView;

  @NonNull
  public final VstSmartRefreshLayout refreshLayout;

  private RefreshRecycleAlnoMexBinding(@NonNull LinearLayout rootView,
      @NonNull VstRefreshClassicsFooter footerRoom, @NonNull RecyclerView list,
      @NonNull LinearLayout alnoMexEmpty, @NonNull TextView ptrWithListViewLoadingView,
      @NonNull VstSmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.footerRoom = footerRoom;
    this.list = list;
    this.alnoMexEmpty = alnoMexEmpty;
    this.ptrWithListViewLoadingView = ptrWithListViewLoadingView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshRecycleAlnoMexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshRecycleAlnoMexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root. A true attachToParent with a null parent
    // makes the later addView throw.
    View root = inflater.inflate(R.layout.refresh_recycle_music_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshRecycleAlnoMexBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    missingId: {
      // Lookups run in field order. For example, if list is found but music_comment_empty is not,
      // the error names music_comment_empty, and the loading view and refresh layout are never
      // searched.
      id = R.id.footer_room;
      VstRefreshClassicsFooter footerRoom = ViewBindings.findChildViewById(rootView, id);
      if (footerRoom == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The view with ID music_comment_empty is stored in the field alnoMexEmpty. Renaming that ID
      // in the layout requires changing this constant too.
      id = R.id.music_comment_empty;
      LinearLayout alnoMexEmpty = ViewBindings.findChildViewById(rootView, id);
      if (alnoMexEmpty == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_loading_view;
      TextView ptrWithListViewLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewLoadingView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      VstSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. All five children are found by ID, so their nesting
      // inside the root can change without affecting bind.
      return new RefreshRecycleAlnoMexBinding((LinearLayout) rootView, footerRoom, list,
          alnoMexEmpty, ptrWithListViewLoadingView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
