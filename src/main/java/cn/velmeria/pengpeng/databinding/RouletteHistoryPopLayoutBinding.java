/*
 * Binds roulette_history_pop_layout, a RelativeLayout root that holds an inner RelativeLayout and
 * a RecyclerView. inflate loads the layout detached, optionally attaches it, then calls bind. bind
 * finds the two children in order and throws NullPointerException naming the first missing one.
 * rlRoulettePopLayout is the root itself, so it and getRoot() return the same view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class RouletteHistoryPopLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llRouletteHistory;

  @NonNull
  public final RelativeLayout rlRoulettePopLayout;

  @NonNull
  public final RecyclerView rvRouletteHistory;

  private RouletteHistoryPopLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llRouletteHistory, @NonNull RelativeLayout rlRoulettePopLayout,
      @NonNull RecyclerView rvRouletteHistory) {
    this.rootView = rootView;
    this.llRouletteHistory = llRouletteHistory;
    this.rlRoulettePopLayout = rlRoulettePopLayout;
    this.rvRouletteHistory = rvRouletteHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteHistoryPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouletteHistoryPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind sees the layout root; passing attachToParent true with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.roulette_history_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteHistoryPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast assumes ll_roulette_history is declared as a RelativeLayout in the XML. A null
      // result sends control to the throw with this id.
      RelativeLayout llRouletteHistory = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_roulette_history);
      if (llRouletteHistory == null) {
        id = R.id.ll_roulette_history;
        break missingId;
      }

      // There is no lookup because this field is the root view cast directly; it cannot be
      // missing.
      RelativeLayout rlRoulettePopLayout = (RelativeLayout) rootView;

      // The RecyclerView is checked only after the first child was found. If both are missing,
      // only ll_roulette_history is named.
      RecyclerView rvRouletteHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_roulette_history);
      if (rvRouletteHistory == null) {
        id = R.id.rv_roulette_history;
        break missingId;
      }

      // Reached only when both children were found; every argument is non-null.
      return new RouletteHistoryPopLayoutBinding((RelativeLayout) rootView, llRouletteHistory,
          rlRoulettePopLayout, rvRouletteHistory);
    }
    // The missing id becomes its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
