/*
 * Gives typed access to three child views of the pop_level_up_wealth layout under a LinearLayout
 * root: an ImageView, an RTextView from the com.ruffian widget library and a TextView. inflate
 * builds the tree and passes its root to bind. bind resolves the three IDs in order and throws on
 * the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

public final class PopLevelUpWealthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconLevelUp;

  /**
   * Declared as RTextView, so the view at pop_level_btn must be that type or a subclass. A plain
   * TextView there makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RTextView popLevelBtn;

  @NonNull
  public final TextView tvPopLevelUpInfo;

  private PopLevelUpWealthBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconLevelUp,
      @NonNull RTextView popLevelBtn, @NonNull TextView tvPopLevelUpInfo) {
    this.rootView = rootView;
    this.iconLevelUp = iconLevelUp;
    this.popLevelBtn = popLevelBtn;
    this.tvPopLevelUpInfo = tvPopLevelUpInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLevelUpWealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLevelUpWealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's root, not parent. Attaching, if
    // asked for, is the addView step and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_level_up_wealth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLevelUpWealthBinding bind(@NonNull View rootView) {
    // On the first required view that is missing, id holds its ID for the error message.
    int id;
    missingId: {
      id = R.id.icon_level_up;
      ImageView iconLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (iconLevelUp == null) {
        break missingId;
      }

      id = R.id.pop_level_btn;
      RTextView popLevelBtn = ViewBindings.findChildViewById(rootView, id);
      if (popLevelBtn == null) {
        break missingId;
      }

      id = R.id.tv_pop_level_up_info;
      TextView tvPopLevelUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPopLevelUpInfo == null) {
        break missingId;
      }

      return new PopLevelUpWealthBinding((LinearLayout) rootView, iconLevelUp, popLevelBtn,
          tvPopLevelUpInfo);
    }
    // Reached only through a break, with id holding the first missing ID. For example, id is
    // tv_pop_level_up_info when the first two lookups succeeded and the third returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
