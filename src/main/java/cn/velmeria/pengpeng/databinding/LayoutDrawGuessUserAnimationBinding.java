/*
 * Holds the views of a small user-info layout rooted at a LinearLayout: an avatar image, an answer
 * text and a name text. inflate builds the view tree and hands it to bind, which checks each
 * required child by id in a fixed order and throws on the first one missing. The root is exposed
 * twice, through getRoot and through drawGuessDrawUserInfo, and both point at the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class LayoutDrawGuessUserAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout drawGuessDrawUserInfo;

  @NonNull
  public final CircleWebImageProxyView ivDrawGuessDrawerAvatar;

  @NonNull
  public final TextView tvDrawGuessDrawerAnswer;

  @NonNull
  public final TextView tvDrawGuessDrawerName;

  private LayoutDrawGuessUserAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawGuessDrawUserInfo,
      @NonNull CircleWebImageProxyView ivDrawGuessDrawerAvatar,
      @NonNull TextView tvDrawGuessDrawerAnswer, @NonNull TextView tvDrawGuessDrawerName) {
    this.rootView = rootView;
    this.drawGuessDrawUserInfo = drawGuessDrawUserInfo;
    this.ivDrawGuessDrawerAvatar = ivDrawGuessDrawerAvatar;
    this.tvDrawGuessDrawerAnswer = tvDrawGuessDrawerAnswer;
    this.tvDrawGuessDrawerName = tvDrawGuessDrawerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawGuessUserAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawGuessUserAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. When attachToParent is true the parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_draw_guess_user_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawGuessUserAnimationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child exists.
      LinearLayout drawGuessDrawUserInfo = (LinearLayout) rootView;

      id = R.id.iv_draw_guess_drawer_avatar;
      // The order is avatar, then answer, then name. This order decides which id the exception
      // reports when several are absent.
      CircleWebImageProxyView ivDrawGuessDrawerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawGuessDrawerAvatar == null) {
        break missingId;
      }

      id = R.id.tv_draw_guess_drawer_answer;
      TextView tvDrawGuessDrawerAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawGuessDrawerAnswer == null) {
        break missingId;
      }

      id = R.id.tv_draw_guess_drawer_name;
      TextView tvDrawGuessDrawerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawGuessDrawerName == null) {
        break missingId;
      }

      // Casting rootView again yields the same object that was stored as drawGuessDrawUserInfo.
      return new LayoutDrawGuessUserAnimationBinding((LinearLayout) rootView, drawGuessDrawUserInfo,
          ivDrawGuessDrawerAvatar, tvDrawGuessDrawerAnswer, tvDrawGuessDrawerName);
    }
    // For example, if only the name text is absent, id still holds tv_draw_guess_drawer_name when
    // the block exits, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
