/*
 * Wraps the view tree of the ui_renlalia_rank layout. It exposes the FrameLayout root, a
 * FrameLayout tab container and an RtlViewPager as final fields. Both inflate overloads end in
 * bind, and bind can also be given a tree that was inflated elsewhere. bind looks up each child by
 * id and builds an instance only when every lookup succeeds.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

/**
 * Binding for ui_renlalia_rank. Both the tab container and the pager must be present.
 */
public final class UiRenlaliaRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RtlViewPager renlaliaViewpager;

  private UiRenlaliaRankBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tabContainer,
      @NonNull RtlViewPager renlaliaViewpager) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.renlaliaViewpager = renlaliaViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRenlaliaRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiRenlaliaRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout parameters. The view is added
    // on the next line only when attachToParent is set, which keeps the returned root the inflated
    // view and not parent.
    View root = inflater.inflate(R.layout.ui_renlalia_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRenlaliaRankBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first id that was not found;
    // e.g. a tree with the tab container but no pager reports renlalia_viewpager.
    missingId: {
      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.renlalia_viewpager;
      RtlViewPager renlaliaViewpager = ViewBindings.findChildViewById(rootView, id);
      if (renlaliaViewpager == null) {
        break missingId;
      }

      return new UiRenlaliaRankBinding((FrameLayout) rootView, tabContainer, renlaliaViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
