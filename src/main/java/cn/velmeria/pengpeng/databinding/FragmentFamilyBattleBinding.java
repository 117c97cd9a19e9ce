/*
 * Inflates or wraps the fragment_family_battle layout and exposes typed references to six of its
 * descendants plus its FrameLayout root. Both inflate overloads end in bind. bind looks up each
 * child id in a fixed order and either builds the binding or throws a NullPointerException naming
 * the first id it could not find. All fields are final, so one instance always points at one view
 * tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.StatusView;
import cn.velmeria.pengpeng.R;

import family.widgets.FamilyBattleApplyView;

import ui.refresh.VstRefreshClassicsFooter;
import ui.refresh.VstRefreshGifHeader;
import ui.refresh.VstSmartRefreshLayout;

/**
 * Instances come only from bind because the constructor is private, so every field holds a view
 * that was already checked as non-null.
 */
public final class FragmentFamilyBattleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VstRefreshClassicsFooter footerView;

  @NonNull
  public final VstRefreshGifHeader headerView;

  @NonNull
  public final FamilyBattleApplyView inviteBtn;

  @NonNull
  public final RecyclerView records;

  @NonNull
  public final VstSmartRefreshLayout refreshLayout;

  @NonNull
  public final StatusView statusView;

  private FragmentFamilyBattleBinding(@NonNull FrameLayout rootView,
      @NonNull VstRefreshClassicsFooter footerView, @NonNull VstRefreshGifHeader headerView,
      @NonNull FamilyBattleApplyView inviteBtn, @NonNull RecyclerView records,
      @NonNull VstSmartRefreshLayout refreshLayout, @NonNull StatusView statusView) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.inviteBtn = inviteBtn;
    this.records = records;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyBattleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater applies no parent layout params to the root, and the root
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyBattleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. false makes
    // the call return the layout root rather than parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_family_battle, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyBattleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id whose lookup
    // returned null. For example, with both headerView and records absent, the message names
    // headerView because it is checked first.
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

      id = R.id.inviteBtn;
      FamilyBattleApplyView inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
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

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFamilyBattleBinding((FrameLayout) rootView, footerView, headerView,
          inviteBtn, records, refreshLayout, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
