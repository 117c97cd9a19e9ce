/*
 * Binds the layout_friend_search_after_search layout to typed fields. Its LinearLayout root holds
 * a friend RecyclerView, an empty-state TextView and three included sub-layouts. Either inflate
 * overload creates the view tree and hands it to bind. bind looks up every required child by id,
 * wraps each included sub-layout in that sub-layout's own binding, and builds the instance only
 * after all lookups succeed. The first missing child stops the lookups and throws a
 * NullPointerException that names its id, so callers never receive a partly filled binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class LayoutFriendSearchAfterSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listFriend;

  /**
   * Wraps the included header child. Its own bind has already checked that header's children, so a
   * broken include fails there before this binding exists.
   */
  @NonNull
  public final ItemHeaderFriendSearchBinding searchAfterHeaderSearch;

  @NonNull
  public final ItemHeaderFriendSelectBinding searchAfterHeaderSelect;

  @NonNull
  public final FragmentSearchHistoryBinding searchAfterSearchHistory;

  @NonNull
  public final TextView tvEmptyText;

  /**
   * Private, so an instance exists only through bind, after every lookup has returned non-null.
   */
  private LayoutFriendSearchAfterSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listFriend, @NonNull ItemHeaderFriendSearchBinding searchAfterHeaderSearch,
      @NonNull ItemHeaderFriendSelectBinding searchAfterHeaderSelect,
      @NonNull FragmentSearchHistoryBinding searchAfterSearchHistory,
      @NonNull TextView tvEmptyText) {
    this.rootView = rootView;
    this.listFriend = listFriend;
    this.searchAfterHeaderSearch = searchAfterHeaderSearch;
    this.searchAfterHeaderSelect = searchAfterHeaderSelect;
    this.searchAfterSearchHistory = searchAfterSearchHistory;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendSearchAfterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendSearchAfterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed, but with false, so the inflater applies the parent's layout params to
    // the root without attaching it. Attaching is done once, by the check below.
    View root = inflater.inflate(R.layout.layout_friend_search_after_search, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendSearchAfterSearchBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and reaching the return
    // means every child was found. For example, if listFriend exists but searchAfterHeaderSearch
    // does not, id still holds R.id.searchAfterHeaderSearch at the break, so the message names
    // that view.
    missingId: {
      id = R.id.listFriend;
      RecyclerView listFriend = ViewBindings.findChildViewById(rootView, id);
      if (listFriend == null) {
        break missingId;
      }

      id = R.id.searchAfterHeaderSearch;
      View searchAfterHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchAfterHeaderSearch == null) {
        break missingId;
      }
      ItemHeaderFriendSearchBinding binding_searchAfterHeaderSearch = ItemHeaderFriendSearchBinding.bind(searchAfterHeaderSearch);

      id = R.id.searchAfterHeaderSelect;
      View searchAfterHeaderSelect = ViewBindings.findChildViewById(rootView, id);
      if (searchAfterHeaderSelect == null) {
        break missingId;
      }
      ItemHeaderFriendSelectBinding binding_searchAfterHeaderSelect = ItemHeaderFriendSelectBinding.bind(searchAfterHeaderSelect);

      id = R.id.searchAfterSearchHistory;
      View searchAfterSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchAfterSearchHistory == null) {
        break missingId;
      }
      FragmentSearchHistoryBinding binding_searchAfterSearchHistory = FragmentSearchHistoryBinding.bind(searchAfterSearchHistory);

      id = R.id.tvEmptyText;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutFriendSearchAfterSearchBinding((LinearLayout) rootView, listFriend,
          binding_searchAfterHeaderSearch, binding_searchAfterHeaderSelect,
          binding_searchAfterSearchHistory, tvEmptyText);
    }
    // getResourceName turns the numeric id into its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
