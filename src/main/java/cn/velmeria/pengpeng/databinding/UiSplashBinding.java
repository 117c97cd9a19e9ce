/*
 * Binds ui_splash: a RelativeLayout root with a close TextView, logo and slogan ImageViews, and a
 * WebImageProxyView. Inflation and binding are split so that an already-inflated root can go
 * straight to bind. inflate only creates the root, optionally adds it to parent, and delegates.
 * bind resolves the four children in a fixed sequence and either returns the holder or throws
 * naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView splashAppLogo;

  @NonNull
  public final ImageView splashAppSlogan;

  /**
   * This is a child found under the root by the id splash_root, separate from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final WebImageProxyView splashRoot;

  private UiSplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView close,
      @NonNull ImageView splashAppLogo, @NonNull ImageView splashAppSlogan,
      @NonNull WebImageProxyView splashRoot) {
    this.rootView = rootView;
    this.close = close;
    this.splashAppLogo = splashAppLogo;
    this.splashAppSlogan = splashAppSlogan;
    this.splashRoot = splashRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.ui_splash, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSplashBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.splash_app_logo;
      ImageView splashAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashAppLogo == null) {
        break missingId;
      }

      id = R.id.splash_app_slogan;
      ImageView splashAppSlogan = ViewBindings.findChildViewById(rootView, id);
      if (splashAppSlogan == null) {
        break missingId;
      }

      // This is the last lookup; if splash_root is missing, the three views already found are
      // discarded when the exception is thrown.
      id = R.id.splash_root;
      WebImageProxyView splashRoot = ViewBindings.findChildViewById(rootView, id);
      if (splashRoot == null) {
        break missingId;
      }

      return new UiSplashBinding((RelativeLayout) rootView, close, splashAppLogo, splashAppSlogan,
          splashRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
