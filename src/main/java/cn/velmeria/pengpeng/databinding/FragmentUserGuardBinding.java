/*
 * Inflates or wraps the fragment_user_guard layout and keeps typed references to six required
 * views under a ConstraintLayout root: a buy button, a refresh footer and header, a RecyclerView,
 * the refresh layout and a status view. Both inflate overloads end in bind, which looks up each
 * child by ID in a fixed order. If a lookup fails it stops there and throws a NullPointerException
 * naming that ID, so a returned binding always has all six fields set.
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

import profile.guard.widget.BuyGuardButton;

import ui.refresh.VstRefreshClassicsFooter;
import ui.refresh.VstRefreshGifHeader;
import ui.refresh.VstSmartRefreshLayout;

public final class FragmentUserGuardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BuyGuardButton buyButton;

  @NonNull
  public final VstRefreshClassicsFooter footerView;

  @NonNull
  public final VstRefreshGifHeader headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final VstSmartRefreshLayout refreshLayout;

  @NonNull
  public final StatusView statusView;

  private FragmentUserGuardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BuyGuardButton buyButton, @NonNull VstRefreshClassicsFooter footerView,
      @NonNull VstRefreshGifHeader headerView, @NonNull RecyclerView recyclerView,
      @NonNull VstSmartRefreshLayout refreshLayout, @NonNull StatusView statusView) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.footerView = footerView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the result is detached and has no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done
    // separately so that bind wraps the inflated root. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_user_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserGuardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The six lookups run in declaration order, and the first failure ends the block. For
      // example, if footerView and statusView are both absent, id is R.id.footerView at the break,
      // so only footerView is named in the message.
      id = R.id.buyButton;
      BuyGuardButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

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

      // Lookups search only beneath this root, so the recyclerView ID being used in other layouts
      // does not affect this binding.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise; the six
      // views are passed in the order the constructor expects.
      return new FragmentUserGuardBinding((ConstraintLayout) rootView, buyButton, footerView,
          headerView, recyclerView, refreshLayout, statusView);
    }
    // The full package:type/entry name is used so that the message identifies the missing view
    // unambiguously.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
