/*
 * Binds the fragment_family_battle_receive layout, a ConstraintLayout root with five required
 * children: a classics footer, a gif header, a RecyclerView, a smart refresh layout and a
 * StatusView. inflate always inflates detached and optionally adds the root to the parent
 * afterwards, then calls bind. bind resolves the children in declaration order and stops at the
 * first absent one. The resulting object carries only the final references.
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

import ui.refresh.VstRefreshClassicsFooter;
import ui.refresh.VstRefreshGifHeader;
import ui.refresh.VstSmartRefreshLayout;

/**
 * Every public field is final and set once in the private constructor, so a binding never changes
 * which views it points to.
 */
public final class FragmentFamilyBattleReceiveBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast at call sites.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VstRefreshClassicsFooter footerView;

  @NonNull
  public final VstRefreshGifHeader headerView;

  @NonNull
  public final RecyclerView records;

  @NonNull
  public final VstSmartRefreshLayout refreshLayout;

  @NonNull
  public final StatusView statusView;

  private FragmentFamilyBattleReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull VstRefreshClassicsFooter footerView, @NonNull VstRefreshGifHeader headerView,
      @NonNull RecyclerView records, @NonNull VstSmartRefreshLayout refreshLayout,
      @NonNull StatusView statusView) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.records = records;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyBattleReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyBattleReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this call return the layout root itself. parent only supplies
    // layout params here, and attachment happens separately below.
    View root = inflater.inflate(R.layout.fragment_family_battle_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyBattleReceiveBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Each check runs only if all earlier ones passed, so at most one lookup fails. For example, a
    // missing records view means refreshLayout and statusView are never searched for.
    missingId: {
      id = R.id.footerView;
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

      id = R.id.statusView;
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new FragmentFamilyBattleReceiveBinding((ConstraintLayout) rootView, footerView,
          headerView, records, refreshLayout, statusView);
    }
    // getResourceName turns the recorded id into its full package:type/entry name, ending in
    // id/records when records was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
