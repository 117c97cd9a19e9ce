/*
 * Holds typed references to the icon, name and count views of the quick_add_collect_item layout,
 * so callers can fill a collect row without repeated view lookups. Both inflate overloads create
 * the layout and hand its root to bind. bind looks up each required child by ID and builds the
 * instance. The fields are set once in the private constructor and never change, so one binding
 * stays tied to one inflated view tree.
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

/**
 * A collect item view to bind icon/name/count.
 */
public final class QuickAddCollectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final TextView collectName;

  @NonNull
  public final TextView musicCount;

  private QuickAddCollectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView collectIcon, @NonNull TextView collectName,
      @NonNull TextView musicCount) {
    this.rootView = rootView;
    this.collectIcon = collectIcon;
    this.collectName = collectName;
    this.musicCount = musicCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickAddCollectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickAddCollectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, while
    // a non-null parent still supplies layout params; attaching is done by hand below. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.quick_add_collect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickAddCollectItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it holds the first view not
      // found. For example, if collect_name is absent, the message names collect_name and
      // music_count is never searched.
      id = R.id.collect_icon;
      ImageView collectIcon = ViewBindings.findChildViewById(rootView, id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.collect_name;
      TextView collectName = ViewBindings.findChildViewById(rootView, id);
      if (collectName == null) {
        break missingId;
      }

      id = R.id.music_count;
      TextView musicCount = ViewBindings.findChildViewById(rootView, id);
      if (musicCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails with a
      // ClassCastException.
      return new QuickAddCollectItemBinding((RelativeLayout) rootView, collectIcon, collectName,
          musicCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
