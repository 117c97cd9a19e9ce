/*
 * Binds item_record_local_music_list, a RelativeLayout root with a single text view child, so
 * callers reach that child through a field instead of an id lookup. inflate passes the new tree to
 * bind, which creates the object only if that child exists.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * The view binder class of item_record_local_music_list.xml.
 */
public final class ItemRecordLocalMusicListBinding implements ViewBinding {
  /**
   * Returned by getRoot as its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 音乐列表 名称
   */
  @NonNull
  public final TextView itemMusicListName;

  private ItemRecordLocalMusicListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemMusicListName) {
    this.rootView = rootView;
    this.itemMusicListName = itemMusicListName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordLocalMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordLocalMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_record_local_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordLocalMusicListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // With one required child, the only id that can reach the throw is item_music_list_name.
    missingId: {
      id = R.id.item_music_list_name;
      TextView itemMusicListName = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicListName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ItemRecordLocalMusicListBinding((RelativeLayout) rootView, itemMusicListName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
