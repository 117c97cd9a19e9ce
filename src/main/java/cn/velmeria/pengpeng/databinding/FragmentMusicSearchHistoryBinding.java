/*
 * Binds a search-history layout whose root is a LinearLayout containing a clear-button TextView
 * and a RecyclerView. inflate creates the view tree and delegates to bind. bind resolves the two
 * children by id and throws with the id's resource name when one is absent. The root itself is
 * exposed twice, through getRoot and through historyRootView.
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

public final class FragmentMusicSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final LinearLayout historyRootView;

  private FragmentMusicSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClear, @NonNull RecyclerView historyList,
      @NonNull LinearLayout historyRootView) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.historyList = historyList;
    this.historyRootView = historyRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens below, and a null parent
    // with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_music_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSearchHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its id below.
    int id;
    missingId: {
      id = R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // Reached only after btnClear was found, so a failure here reports R.id.historyList. When
      // both are absent, only btnClear is named.
      id = R.id.historyList;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // historyRootView is not searched for; it is the root cast again. It and getRoot therefore
      // return the same LinearLayout, and no missing-view error can name it.
      LinearLayout historyRootView = (LinearLayout) rootView;

      return new FragmentMusicSearchHistoryBinding((LinearLayout) rootView, btnClear, historyList,
          historyRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
