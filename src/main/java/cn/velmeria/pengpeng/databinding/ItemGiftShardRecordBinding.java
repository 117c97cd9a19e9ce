/*
 * View binding for a gift-shard record row: a ConstraintLayout root with a bottom stroke view and
 * texts for change value, date and remark. inflate builds the layout detached, attaches it only
 * when asked, then passes it to bind. bind looks up the four children in order and throws on the
 * first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemGiftShardRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomStroke;

  @NonNull
  public final TextView changeValueTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView remarkTv;

  /**
   * Private; only bind constructs instances, after all four lookups have succeeded.
   */
  private ItemGiftShardRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomStroke, @NonNull TextView changeValueTv, @NonNull TextView dateTv,
      @NonNull TextView remarkTv) {
    this.rootView = rootView;
    this.bottomStroke = bottomStroke;
    this.changeValueTv = changeValueTv;
    this.dateTv = dateTv;
    this.remarkTv = remarkTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftShardRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftShardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row's root, not the parent, reaches bind; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_gift_shard_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftShardRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // Each lookup stores its id first, so a break carries the failing id to the exception.
    missingId: {
      id = R.id.bottomStroke;
      View bottomStroke = ViewBindings.findChildViewById(rootView, id);
      if (bottomStroke == null) {
        break missingId;
      }

      id = R.id.change_value_tv;
      TextView changeValueTv = ViewBindings.findChildViewById(rootView, id);
      if (changeValueTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.remark_tv;
      TextView remarkTv = ViewBindings.findChildViewById(rootView, id);
      if (remarkTv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemGiftShardRecordBinding((ConstraintLayout) rootView, bottomStroke,
          changeValueTv, dateTv, remarkTv);
    }
    // getResourceName turns the failed numeric id into a readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
