/*
 * Inflates or wraps the fragment_search_friend layout and keeps typed references to its
 * LinearLayout root and three required child views. Both inflate overloads end in bind, which
 * looks up each child by ID and stops at the first one that is absent, so a binding is only built
 * once every field can be filled.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import search.widget.SearchAllItemView;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set exactly once.
 */
public final class FragmentSearchFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchAllItemView searchFriendList;

  @NonNull
  public final TextView searchWordText;

  @NonNull
  public final RelativeLayout searchWordTextRoot;

  private FragmentSearchFriendBinding(@NonNull LinearLayout rootView,
      @NonNull SearchAllItemView searchFriendList, @NonNull TextView searchWordText,
      @NonNull RelativeLayout searchWordTextRoot) {
    this.rootView = rootView;
    this.searchFriendList = searchFriendList;
    this.searchWordText = searchWordText;
    this.searchWordTextRoot = searchWordTextRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout params come from it, and attaching is done
    // separately so that the inflated root, not the parent, is bound. When attachToParent is true
    // the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_search_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFriendBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.search_friend_list;
      SearchAllItemView searchFriendList = ViewBindings.findChildViewById(rootView, id);
      if (searchFriendList == null) {
        break missingId;
      }

      id = R.id.search_word_text;
      TextView searchWordText = ViewBindings.findChildViewById(rootView, id);
      if (searchWordText == null) {
        break missingId;
      }

      id = R.id.search_word_text_root;
      RelativeLayout searchWordTextRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchWordTextRoot == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type would throw
      // ClassCastException here.
      return new FragmentSearchFriendBinding((LinearLayout) rootView, searchFriendList,
          searchWordText, searchWordTextRoot);
    }
    // getResourceName returns the full package:type/entry form of the ID, so the message names the
    // exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
