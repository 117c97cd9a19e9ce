/*
 * Binds a layout holding a FrameLayout, an ImageView and a SmartTabLayout tab strip under a
 * ConstraintLayout root. Callers inflate through either overload or pass an existing root to bind.
 * bind finds the three children by id in one pass, and any missing child aborts with an exception
 * naming it, so the public fields are never null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class MomentTopicTopNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id layout_play_icon. Field names are camel-cased forms of the snake_case ids
   * used in bind.
   */
  @NonNull
  public final FrameLayout layoutPlayIcon;

  @NonNull
  public final ImageView momentRecordPlayIcon;

  @NonNull
  public final SmartTabLayout tabLayout;

  private MomentTopicTopNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutPlayIcon, @NonNull ImageView momentRecordPlayIcon,
      @NonNull SmartTabLayout tabLayout) {
    this.rootView = rootView;
    this.layoutPlayIcon = layoutPlayIcon;
    this.momentRecordPlayIcon = momentRecordPlayIcon;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentTopicTopNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentTopicTopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-based layout params without adding
    // it. Adding is left to the branch below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.moment_topic_top_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentTopicTopNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order layout_play_icon, moment_record_play_icon, tab_layout. id is set
    // first each time, so the throw after this block can name whichever child was missing.
    missingId: {
      id = R.id.layout_play_icon;
      FrameLayout layoutPlayIcon = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayIcon == null) {
        break missingId;
      }

      id = R.id.moment_record_play_icon;
      ImageView momentRecordPlayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (momentRecordPlayIcon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = (SmartTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new MomentTopicTopNewBinding((ConstraintLayout) rootView, layoutPlayIcon,
          momentRecordPlayIcon, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
