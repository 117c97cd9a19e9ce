/*
 * Binds the match-game theme layout to typed fields: a LinearLayout root holding a pull-to-refresh
 * list and a random-enter text view. inflate creates the layout and hands its root to bind, which
 * looks up both children by id before constructing the binding. A missing child ends in a
 * NullPointerException naming its id.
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

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiMatchGameThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrWithListView listMatchGameThemes;

  @NonNull
  public final TextView matchGameRandomEnter;

  private UiMatchGameThemeBinding(@NonNull LinearLayout rootView,
      @NonNull PtrWithListView listMatchGameThemes, @NonNull TextView matchGameRandomEnter) {
    this.rootView = rootView;
    this.listMatchGameThemes = listMatchGameThemes;
    this.matchGameRandomEnter = matchGameRandomEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMatchGameThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMatchGameThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives this layout's root, and adds the root to parent only
    // when asked. parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ui_match_game_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMatchGameThemeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // The list is looked up first, so if both children are missing the error names
    // list_match_game_themes.
    missingId: {
      id = R.id.list_match_game_themes;
      PtrWithListView listMatchGameThemes = ViewBindings.findChildViewById(rootView, id);
      if (listMatchGameThemes == null) {
        break missingId;
      }

      id = R.id.match_game_random_enter;
      TextView matchGameRandomEnter = ViewBindings.findChildViewById(rootView, id);
      if (matchGameRandomEnter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups, so a root of another type fails
      // with ClassCastException instead of the missing-view error.
      return new UiMatchGameThemeBinding((LinearLayout) rootView, listMatchGameThemes,
          matchGameRandomEnter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
