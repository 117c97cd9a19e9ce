/*
 * Binds the layout_cp_house_barrage_root layout, whose LinearLayout root holds a single
 * DanmakuView. inflate builds the views and passes the root to bind, which throws a
 * NullPointerException naming the id if the DanmakuView is absent. LayoutGalvaDorBinding calls
 * bind on the view it finds with the layoutBarrage id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.danmaku.DanmakuView;

public final class LayoutGalvaDorBarrageRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DanmakuView danmakuView;

  private LayoutGalvaDorBarrageRootBinding(@NonNull LinearLayout rootView,
      @NonNull DanmakuView danmakuView) {
    this.rootView = rootView;
    this.danmakuView = danmakuView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorBarrageRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorBarrageRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is this layout's own root; a true attachToParent
    // then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.layout_cp_house_barrage_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorBarrageRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so a failed lookup here always reports danmakuView.
      id = R.id.danmakuView;
      DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws.
      return new LayoutGalvaDorBarrageRootBinding((LinearLayout) rootView, danmakuView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
