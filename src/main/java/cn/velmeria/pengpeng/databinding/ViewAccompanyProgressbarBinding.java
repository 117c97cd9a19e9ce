/*
 * Binds the views of the view_accompany_progressbar layout, which has no root view of its own
 * here. Its views are inflated straight into a caller-supplied parent, and that parent becomes the
 * binding's root. inflate adds the layout to parent and then calls bind on parent. bind finds the
 * three timer texts, the progress bar, the heart image and the two relative layouts among parent's
 * children, and throws at the first one it cannot find. The constructor is only called after all
 * seven lookups succeed, so every field of a returned binding is set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.TimerText;

public final class ViewAccompanyProgressbarBinding implements ViewBinding {
  /**
   * Holds the parent container passed to bind, not a view from the layout, so getRoot returns that
   * container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TimerText accompanyHeartTimer;

  @NonNull
  public final RelativeLayout accompanyHeartTimerLayout;

  @NonNull
  public final TimerText accompanyProgressTimerText;

  @NonNull
  public final ProgressBar accompanyProgressbar;

  @NonNull
  public final RelativeLayout accompanyProgressbarLayout;

  @NonNull
  public final TimerText accompanyProgressbarTimerText;

  @NonNull
  public final ImageView heartImg;

  private ViewAccompanyProgressbarBinding(@NonNull View rootView,
      @NonNull TimerText accompanyHeartTimer, @NonNull RelativeLayout accompanyHeartTimerLayout,
      @NonNull TimerText accompanyProgressTimerText, @NonNull ProgressBar accompanyProgressbar,
      @NonNull RelativeLayout accompanyProgressbarLayout,
      @NonNull TimerText accompanyProgressbarTimerText, @NonNull ImageView heartImg) {
    this.rootView = rootView;
    this.accompanyHeartTimer = accompanyHeartTimer;
    this.accompanyHeartTimerLayout = accompanyHeartTimerLayout;
    this.accompanyProgressTimerText = accompanyProgressTimerText;
    this.accompanyProgressbar = accompanyProgressbar;
    this.accompanyProgressbarLayout = accompanyProgressbarLayout;
    this.accompanyProgressbarTimerText = accompanyProgressbarTimerText;
    this.heartImg = heartImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccompanyProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent and
    // returns parent. That is why there is no attachToParent choice here and the return value is
    // ignored.
    inflater.inflate(R.layout.view_accompany_progressbar, parent);
    // Binding against parent rather than a returned child is what makes parent the root and the
    // scope of every lookup.
    return bind(parent);
  }

  @NonNull
  public static ViewAccompanyProgressbarBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in declaration order, and id always holds the ID tried last. On a break,
    // id names the first missing view. For example, if only heart_img is absent, the six earlier
    // lookups succeed and the message names heart_img.
    missingId: {
      id = R.id.accompany_heart_timer;
      TimerText accompanyHeartTimer = ViewBindings.findChildViewById(rootView, id);
      if (accompanyHeartTimer == null) {
        break missingId;
      }

      id = R.id.accompany_heart_timer_layout;
      RelativeLayout accompanyHeartTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (accompanyHeartTimerLayout == null) {
        break missingId;
      }

      id = R.id.accompany_progress_timer_text;
      TimerText accompanyProgressTimerText = ViewBindings.findChildViewById(rootView, id);
      if (accompanyProgressTimerText == null) {
        break missingId;
      }

      id = R.id.accompany_progressbar;
      ProgressBar accompanyProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (accompanyProgressbar == null) {
        break missingId;
      }

      id = R.id.accompany_progressbar_layout;
      RelativeLayout accompanyProgressbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (accompanyProgressbarLayout == null) {
        break missingId;
      }

      id = R.id.accompany_progressbar_timer_text;
      TimerText accompanyProgressbarTimerText = ViewBindings.findChildViewById(rootView, id);
      if (accompanyProgressbarTimerText == null) {
        break missingId;
      }

      id = R.id.heart_img;
      ImageView heartImg = ViewBindings.findChildViewById(rootView, id);
      if (heartImg == null) {
        break missingId;
      }

      // rootView is passed without a cast, so a container of any View type is accepted as the
      // root.
      return new ViewAccompanyProgressbarBinding(rootView, accompanyHeartTimer,
          accompanyHeartTimerLayout, accompanyProgressTimerText, accompanyProgressbar,
          accompanyProgressbarLayout, accompanyProgressbarTimerText, heartImg);
    }
    // Reached only by a break from the block above. It turns the failing ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
