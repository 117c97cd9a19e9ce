/*
 * Wraps the item_moment_commend row: a LinearLayout root containing a circular avatar, a user
 * name, a gender-and-age text, a commit date text and a nested LinearLayout. inflate produces the
 * row and passes it to bind. bind resolves the five children in order and returns the holder, or
 * throws a NullPointerException naming the first id not found.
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

public final class ItemMomentCommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final TextView commitDt;

  @NonNull
  public final TextView genderAndAge;

  /**
   * This child is looked up by its own id, so it is a separate view from the root that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView userName;

  private ItemMomentCommendBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull TextView commitDt,
      @NonNull TextView genderAndAge, @NonNull LinearLayout layoutItem,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commitDt = commitDt;
    this.genderAndAge = genderAndAge;
    this.layoutItem = layoutItem;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentCommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The row is added to parent afterwards only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_moment_commend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentCommendBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the missing view. For
    // example, a row without user_name reaches the throw with id set to R.id.user_name.
    missingId: {
      id = R.id.avatar;
      CircleWebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.commit_dt;
      TextView commitDt = ViewBindings.findChildViewById(rootView, id);
      if (commitDt == null) {
        break missingId;
      }

      id = R.id.gender_and_age;
      TextView genderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (genderAndAge == null) {
        break missingId;
      }

      id = R.id.layout_item;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a LinearLayout.
      return new ItemMomentCommendBinding((LinearLayout) rootView, avatar, commitDt, genderAndAge,
          layoutItem, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
