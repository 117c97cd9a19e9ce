/*
 * Binds layout_friend_search_before_search, a LinearLayout root with one RecyclerView and three
 * included sub-layouts, to typed fields. inflate builds the tree and calls bind, which resolves
 * the children in field order and hands each include to its own binding's bind. This binding is
 * constructed only when all four children are found. The first missing id ends the search and
 * raises a NullPointerException carrying that id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutFriendSearchBeforeSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listFriendBefore;

  /**
   * Binding for the included sub-layout found under searchStartEmpty, created by
   * ViewFriendSelectEmptyBinding.bind.
   */
  @NonNull
  public final ViewFriendSelectEmptyBinding searchStartEmpty;

  @NonNull
  public final ItemHeaderFriendSearchBinding searchStartHeaderSearch;

  @NonNull
  public final ItemHeaderFriendSelectBinding searchStartHeaderSelect;

  private LayoutFriendSearchBeforeSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listFriendBefore, @NonNull ViewFriendSelectEmptyBinding searchStartEmpty,
      @NonNull ItemHeaderFriendSearchBinding searchStartHeaderSearch,
      @NonNull ItemHeaderFriendSelectBinding searchStartHeaderSelect) {
    this.rootView = rootView;
    this.listFriendBefore = listFriendBefore;
    this.searchStartEmpty = searchStartEmpty;
    this.searchStartHeaderSearch = searchStartHeaderSearch;
    this.searchStartHeaderSelect = searchStartHeaderSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static LayoutFriendSearchBeforeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendSearchBeforeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so addView below is the only attach
    // step and the root is never added twice.
    View root = inflater.inflate(R.layout.layout_friend_search_before_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendSearchBeforeSearchBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    // The label lets any failed lookup skip every later lookup and the constructor in one jump,
    // with id keeping the last id tried, which is the missing one. With three of four children
    // found and searchStartHeaderSelect absent, the throw names searchStartHeaderSelect.
    missingId: {
      id = R.id.listFriendBefore;
      RecyclerView listFriendBefore = ViewBindings.findChildViewById(rootView, id);
      if (listFriendBefore == null) {
        break missingId;
      }

      id = R.id.searchStartEmpty;
      View searchStartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchStartEmpty == null) {
        break missingId;
      }
      // If the included layout lacks one of its own required children, the nested bind throws
      // before the later lookups here run.
      ViewFriendSelectEmptyBinding binding_searchStartEmpty = ViewFriendSelectEmptyBinding.bind(searchStartEmpty);

      id = R.id.searchStartHeaderSearch;
      View searchStartHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchStartHeaderSearch == null) {
        break missingId;
      }
      ItemHeaderFriendSearchBinding binding_searchStartHeaderSearch = ItemHeaderFriendSearchBinding.bind(searchStartHeaderSearch);

      id = R.id.searchStartHeaderSelect;
      View searchStartHeaderSelect = ViewBindings.findChildViewById(rootView, id);
      if (searchStartHeaderSelect == null) {
        break missingId;
      }
      ItemHeaderFriendSelectBinding binding_searchStartHeaderSelect = ItemHeaderFriendSelectBinding.bind(searchStartHeaderSelect);

      return new LayoutFriendSearchBeforeSearchBinding((LinearLayout) rootView, listFriendBefore,
          binding_searchStartEmpty, binding_searchStartHeaderSearch, binding_searchStartHeaderSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
