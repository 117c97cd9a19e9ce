/*
 * Binds the family battle application list fragment layout, exposing its refresh container,
 * header, footer, list, search box and status view as typed fields. Both inflate overloads inflate
 * the layout without attaching, add it to the parent on request, and then call bind. bind finds
 * all six children in a fixed order and stops at the first missing one, throwing an exception that
 * names its resource. When every lookup succeeds, the private constructor stores the views, so
 * each public field of a returned binding is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.StatusView;
import cn.velmeria.pengpeng.R;

import common.widget.SearchEditLayout;

import ui.refresh.VstRefreshClassicsFooter;
import ui.refresh.VstRefreshGifHeader;
import ui.refresh.VstSmartRefreshLayout;

public final class FragmentFamilyBattleApplyBinding implements ViewBinding {
  /**
   * Returned by getRoot, and it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VstRefreshClassicsFooter footerView;

  @NonNull
  public final VstRefreshGifHeader headerView;

  /**
   * Declared as RecyclerView, so whatever view carries the records id must be assignable to that
   * type.
   */
  @NonNull
  public final RecyclerView records;

  @NonNull
  public final VstSmartRefreshLayout refreshLayout;

  @NonNull
  public final SearchEditLayout searchLayout;

  @NonNull
  public final StatusView statusView;

  /**
   * Reachable only through bind, which calls it after all six lookups pass.
   */
  private FragmentFamilyBattleApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull VstRefreshClassicsFooter footerView, @NonNull VstRefreshGifHeader headerView,
      @NonNull RecyclerView records, @NonNull VstSmartRefreshLayout refreshLayout,
      @NonNull SearchEditLayout searchLayout, @NonNull StatusView statusView) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.records = records;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyBattleApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyBattleApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false keeps the inflated root as the return value instead of the parent; attaching is
    // done separately below when requested.
    View root = inflater.inflate(R.layout.fragment_family_battle_apply, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyBattleApplyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The order here fixes which view is reported when several are absent: footerView first, then
    // headerView, records, refreshLayout, searchLayout and statusView.
    missingId: {
      id = R.id.footerView;
      // Found independently of refreshLayout, so this lookup does not depend on where the footer
      // sits in the hierarchy below the root.
      VstRefreshClassicsFooter footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.headerView;
      VstRefreshGifHeader headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.records;
      RecyclerView records = ViewBindings.findChildViewById(rootView, id);
      if (records == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      VstSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      SearchEditLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though all six
      // children were found.
      return new FragmentFamilyBattleApplyBinding((ConstraintLayout) rootView, footerView,
          headerView, records, refreshLayout, searchLayout, statusView);
    }
    // Example: if records and statusView are both missing, the loop stops at records, so only
    // R.id.records is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
