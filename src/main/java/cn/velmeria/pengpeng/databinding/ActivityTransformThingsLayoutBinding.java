/*
 * Holds direct references to seven named views of the activity_transform_things_layout layout,
 * whose root is a ConstraintLayout. Both inflate overloads inflate the layout and then pass the
 * root to bind. bind looks each id up once and builds the instance only when every view is
 * present, so callers can use the fields later without searching the tree again.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.circleindicator.CircleLoopIndicator;
import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityTransformThingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView anim;

  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final CircleLoopIndicator indicator;

  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final RtlViewPager pager;

  @NonNull
  public final AppCompatImageView pre;

  @NonNull
  public final CardView scene;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * fields is ever null.
   */
  private ActivityTransformThingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView anim, @NonNull LinearLayout appbar,
      @NonNull CircleLoopIndicator indicator, @NonNull AppCompatImageView next,
      @NonNull RtlViewPager pager, @NonNull AppCompatImageView pre, @NonNull CardView scene) {
    this.rootView = rootView;
    this.anim = anim;
    this.appbar = appbar;
    this.indicator = indicator;
    this.next = next;
    this.pager = pager;
    this.pre = pre;
    this.scene = scene;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransformThingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container until a
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransformThingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachToRoot false so the root's layout params are resolved
    // from parent, then attaches it by hand. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_transform_things_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransformThingsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.anim;
      // Lookups run in field order and stop at the first miss. If both anim and pager were absent,
      // the exception would name only anim.
      SVGAImageView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.appbar;
      LinearLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleLoopIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pager;
      RtlViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pre;
      AppCompatImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.scene;
      CardView scene = ViewBindings.findChildViewById(rootView, id);
      if (scene == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the view given to bind is not a
      // ConstraintLayout, even if every child was found.
      return new ActivityTransformThingsLayoutBinding((ConstraintLayout) rootView, anim, appbar,
          indicator, next, pager, pre, scene);
    }
    // Converts the numeric id of the first missing view into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
