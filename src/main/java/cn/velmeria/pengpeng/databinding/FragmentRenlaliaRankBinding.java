/*
 * Wraps the fragment_renlalia_rank view tree, whose RelativeLayout root holds a SmartTabLayout and
 * an RtlViewPager. Both inflate overloads build the tree and pass it to bind. bind finds the two
 * views by id and, when both exist, builds the binding through the private constructor.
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

import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Holds the views of fragment_renlalia_rank. Instances come only from bind, which throws rather than
 * return a binding with a missing view.
 */
public final class FragmentRenlaliaRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final RtlViewPager viewpager;

  private FragmentRenlaliaRankBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartTabLayout tabLayout, @NonNull RtlViewPager viewpager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRenlaliaRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRenlaliaRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The root is added to
    // parent only when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_renlalia_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRenlaliaRankBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that is reported.
    int id;
    // tab_layout is checked before viewpager, so when both are absent the exception names
    // tab_layout.
    missingId: {
      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      RtlViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new FragmentRenlaliaRankBinding((RelativeLayout) rootView, tabLayout, viewpager);
    }
    // Reports the failed lookup by the full resource name of id, inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
