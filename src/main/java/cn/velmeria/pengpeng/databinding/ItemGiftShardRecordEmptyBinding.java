/*
 * View binding for the empty-state row of the shard record list, holding a ConstraintLayout root
 * and one child, bottomStroke. inflate builds the layout detached, attaches it only when asked,
 * and calls bind. bind requires that child to be present and throws with its resource name if it
 * is not.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemGiftShardRecordEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomStroke;

  /**
   * Private; bind is its only caller, and it passes a view already checked for null.
   */
  private ItemGiftShardRecordEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomStroke) {
    this.rootView = rootView;
    this.bottomStroke = bottomStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftShardRecordEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftShardRecordEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the row's root; passing true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_gift_shard_record_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftShardRecordEmptyBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.bottomStroke;
      View bottomStroke = ViewBindings.findChildViewById(rootView, id);
      if (bottomStroke == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemGiftShardRecordEmptyBinding((ConstraintLayout) rootView, bottomStroke);
    }
    // Reached only when bottomStroke is absent; its id is converted to a name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
