/*
 * Binds the recomend_dialog layout's avatar image and check image into an existing container. The
 * only inflate overload adds the layout's views to the given parent and then binds the parent
 * itself. getRoot therefore returns that parent, typed as plain View. bind finds the two children
 * below whatever view it is given and throws, naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * A view containing an avatar image and a check image.
 */
public final class RecomendDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebImageProxyView avatarRecommend;

  @NonNull
  public final ImageView chkRecommend;

  private RecomendDialogBinding(@NonNull View rootView,
      @NonNull WebImageProxyView avatarRecommend, @NonNull ImageView chkRecommend) {
    this.rootView = rootView;
    this.avatarRecommend = avatarRecommend;
    this.chkRecommend = chkRecommend;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecomendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it becomes the root; a null parent fails here with a
    // NullPointerException carrying the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent and returns parent, so its result is discarded
    // and parent is bound instead.
    inflater.inflate(R.layout.recomend_dialog, parent);
    return bind(parent);
  }

  @NonNull
  public static RecomendDialogBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    missingId: {
      id = R.id.avatar_recommend;
      WebImageProxyView avatarRecommend = ViewBindings.findChildViewById(rootView, id);
      if (avatarRecommend == null) {
        break missingId;
      }

      id = R.id.chk_recommend;
      ImageView chkRecommend = ViewBindings.findChildViewById(rootView, id);
      if (chkRecommend == null) {
        break missingId;
      }

      // No cast is made, so any View that contains both children is accepted as the root.
      return new RecomendDialogBinding(rootView, avatarRecommend, chkRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
