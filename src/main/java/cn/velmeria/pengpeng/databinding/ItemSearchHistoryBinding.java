/*
 * Binds the item_search_history layout: a LinearLayout root containing a content TextView and a
 * delete ImageView. bind looks up the two children by id and reuses the root itself as
 * searchHistoryItemRoot. The binding therefore exposes the same LinearLayout twice, once through
 * getRoot and once through that field. A missing child makes bind throw with its id name.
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

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchHistoryContent;

  @NonNull
  public final ImageView searchHistoryDelete;

  /**
   * Always the same object as rootView, because bind takes it from the root instead of searching
   * for it.
   */
  @NonNull
  public final LinearLayout searchHistoryItemRoot;

  private ItemSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchHistoryContent, @NonNull ImageView searchHistoryDelete,
      @NonNull LinearLayout searchHistoryItemRoot) {
    this.rootView = rootView;
    this.searchHistoryContent = searchHistoryContent;
    this.searchHistoryDelete = searchHistoryDelete;
    this.searchHistoryItemRoot = searchHistoryItemRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching out of the inflater. With attachToParent true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Only the content and delete lookups can fail, so at the throw id holds one of those two ids.
    missingId: {
      id = R.id.search_history_content;
      TextView searchHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryContent == null) {
        break missingId;
      }

      id = R.id.search_history_delete;
      ImageView searchHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryDelete == null) {
        break missingId;
      }

      // Taken directly from the root, so it can never be missing. A root that is not a
      // LinearLayout throws ClassCastException here, before the constructor runs.
      LinearLayout searchHistoryItemRoot = (LinearLayout) rootView;

      return new ItemSearchHistoryBinding((LinearLayout) rootView, searchHistoryContent,
          searchHistoryDelete, searchHistoryItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
