/*
 * Binds the fragment_migrate_data layout, a ScrollView root holding two buttons and a text view,
 * into a holder with typed fields. inflate produces the view tree and passes its root to bind.
 * bind finds backupBtn, restoreBtn and tipsTv by id in that order and throws at the first one
 * missing, so every field of a returned holder refers to a found view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class FragmentMigrateDataBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton backupBtn;

  @NonNull
  public final AppCompatButton restoreBtn;

  @NonNull
  public final AppCompatTextView tipsTv;

  private FragmentMigrateDataBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton backupBtn, @NonNull AppCompatButton restoreBtn,
      @NonNull AppCompatTextView tipsTv) {
    this.rootView = rootView;
    this.backupBtn = backupBtn;
    this.restoreBtn = restoreBtn;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMigrateDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMigrateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind rather than the
    // parent. When attachToParent is true, parent must be non-null because it adds the root
    // itself.
    View root = inflater.inflate(R.layout.fragment_migrate_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMigrateDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Because the checks are ordered, a layout missing both restoreBtn and tipsTv is reported as
      // missing restoreBtn.
      id = R.id.backupBtn;
      AppCompatButton backupBtn = ViewBindings.findChildViewById(rootView, id);
      if (backupBtn == null) {
        break missingId;
      }

      id = R.id.restoreBtn;
      AppCompatButton restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      AppCompatTextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires a ScrollView root, or it
      // throws ClassCastException.
      return new FragmentMigrateDataBinding((ScrollView) rootView, backupBtn, restoreBtn, tipsTv);
    }
    // id still holds the lookup that failed, so the message names that view as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
