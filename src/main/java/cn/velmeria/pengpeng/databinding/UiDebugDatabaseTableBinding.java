/*
 * Binds the ui_debug_database_table layout, whose LinearLayout root contains one ListView; inflate
 * inflates the layout and passes it to bind, which finds the ListView by ID and throws when it is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiDebugDatabaseTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dbTablesListview;

  /**
   * Only bind calls this, after confirming the ListView exists.
   */
  private UiDebugDatabaseTableBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dbTablesListview) {
    this.rootView = rootView;
    this.dbTablesListview = dbTablesListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDebugDatabaseTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDebugDatabaseTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so inflate returns the LinearLayout itself; when attachToParent is
    // true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.ui_debug_database_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDebugDatabaseTableBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.db_tables_listview;
      ListView dbTablesListview = ViewBindings.findChildViewById(rootView, id);
      if (dbTablesListview == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root is not a LinearLayout.
      return new UiDebugDatabaseTableBinding((LinearLayout) rootView, dbTablesListview);
    }
    // With a single lookup, id can only be R.id.db_tables_listview here, so the message always
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
