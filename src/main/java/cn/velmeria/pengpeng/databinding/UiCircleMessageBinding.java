/*
 * Wraps the ui_circle_message layout and exposes eleven of its views as final fields, plus the
 * root. Callers either inflate the layout through one of the two inflate methods, both of which
 * end in bind, or call bind directly on a view tree that was already inflated. bind looks up each
 * child id in a fixed order and builds the instance only when every lookup succeeds. Otherwise it
 * throws with the name of the first id it could not find. Every field is set once in the private
 * constructor, so a binding never changes which views it points at.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.ViewPagerEx;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiCircleMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addFriend;

  /**
   * Not looked up by id. bind fills it by casting the root view, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout layoutState;

  @NonNull
  public final ImageView searchFriend;

  @NonNull
  public final Space space;

  @NonNull
  public final ImageView stateArrow;

  @NonNull
  public final CircleWebImageProxyView stateAvatar;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final ViewPagerEx viewpager;

  private UiCircleMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addFriend,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout layoutState,
      @NonNull ImageView searchFriend, @NonNull Space space, @NonNull ImageView stateArrow,
      @NonNull CircleWebImageProxyView stateAvatar, @NonNull ImageView stateIcon,
      @NonNull TextView stateText, @NonNull FrameLayout tabContainer,
      @NonNull ViewPagerEx viewpager) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.clRoot = clRoot;
    this.layoutState = layoutState;
    this.searchFriend = searchFriend;
    this.space = space;
    this.stateArrow = stateArrow;
    this.stateAvatar = stateAvatar;
    this.stateIcon = stateIcon;
    this.stateText = stateText;
    this.tabContainer = tabContainer;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static UiCircleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCircleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root, and any attaching is done below only on request.
    View root = inflater.inflate(R.layout.ui_circle_message, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required child id is absent. Throws ClassCastException if
   * rootView is not a ConstraintLayout or a found view has a different class than its field.
   */
  @NonNull
  public static UiCircleMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.add_friend;
      // Lookups run in field order. The first one that returns null ends the block with id still
      // holding that view's id, so only that first missing id is reported.
      ImageView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      // The root is used here without a lookup. If rootView is not a ConstraintLayout, this cast
      // fails after add_friend is found but before the remaining ids are checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.layoutState;
      ConstraintLayout layoutState = ViewBindings.findChildViewById(rootView, id);
      if (layoutState == null) {
        break missingId;
      }

      id = R.id.search_friend;
      ImageView searchFriend = ViewBindings.findChildViewById(rootView, id);
      if (searchFriend == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.stateArrow;
      ImageView stateArrow = ViewBindings.findChildViewById(rootView, id);
      if (stateArrow == null) {
        break missingId;
      }

      id = R.id.stateAvatar;
      // The assignment checks the found view's class. A view of any other class under this id
      // fails with ClassCastException instead of the missing-id error.
      CircleWebImageProxyView stateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (stateAvatar == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.stateText;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerEx viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new UiCircleMessageBinding((ConstraintLayout) rootView, addFriend, clRoot,
          layoutState, searchFriend, space, stateArrow, stateAvatar, stateIcon, stateText,
          tabContainer, viewpager);
    }
    // Reached only through a break. getResourceName turns the saved int id into its
    // package:type/entry name, so a missing stateText is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
