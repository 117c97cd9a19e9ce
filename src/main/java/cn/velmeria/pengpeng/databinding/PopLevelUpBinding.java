/*
 * Binds the six required child views of the pop_level_up layout, three ImageViews and three
 * TextViews, to public final fields on a LinearLayout root. inflate creates the view tree from the
 * layout and hands its root to bind. bind looks the IDs up in order and either builds the binding
 * or throws, naming the first ID not found.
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

public final class PopLevelUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same icon_level_up ID as PopLevelUpWealthBinding, but each binding searches only the
   * tree it is given.
   */
  @NonNull
  public final ImageView iconLevelUp;

  @NonNull
  public final TextView popLevelDescribe;

  @NonNull
  public final ImageView popLevelIcon;

  @NonNull
  public final TextView popLevelTitle;

  @NonNull
  public final TextView popLevelValue;

  @NonNull
  public final ImageView popTitleType;

  private PopLevelUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconLevelUp,
      @NonNull TextView popLevelDescribe, @NonNull ImageView popLevelIcon,
      @NonNull TextView popLevelTitle, @NonNull TextView popLevelValue,
      @NonNull ImageView popTitleType) {
    this.rootView = rootView;
    this.iconLevelUp = iconLevelUp;
    this.popLevelDescribe = popLevelDescribe;
    this.popLevelIcon = popLevelIcon;
    this.popLevelTitle = popLevelTitle;
    this.popLevelValue = popLevelValue;
    this.popTitleType = popTitleType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies no container layout params to the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLevelUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root, which bind
    // needs for its cast. When attachToParent is true, addView attaches it and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.pop_level_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLevelUpBinding bind(@NonNull View rootView) {
    // On the first required view that is missing, id holds its ID for the error message.
    int id;
    // Runs six checks in field order, and a null result breaks here with id on that view. For
    // example, a missing pop_level_title stops at the fourth check and skips pop_level_value and
    // pop_title_type.
    missingId: {
      id = R.id.icon_level_up;
      ImageView iconLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (iconLevelUp == null) {
        break missingId;
      }

      id = R.id.pop_level_describe;
      TextView popLevelDescribe = ViewBindings.findChildViewById(rootView, id);
      if (popLevelDescribe == null) {
        break missingId;
      }

      id = R.id.pop_level_icon;
      ImageView popLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (popLevelIcon == null) {
        break missingId;
      }

      id = R.id.pop_level_title;
      TextView popLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (popLevelTitle == null) {
        break missingId;
      }

      id = R.id.pop_level_value;
      TextView popLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (popLevelValue == null) {
        break missingId;
      }

      id = R.id.pop_title_type;
      ImageView popTitleType = ViewBindings.findChildViewById(rootView, id);
      if (popTitleType == null) {
        break missingId;
      }

      return new PopLevelUpBinding((LinearLayout) rootView, iconLevelUp, popLevelDescribe,
          popLevelIcon, popLevelTitle, popLevelValue, popTitleType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
