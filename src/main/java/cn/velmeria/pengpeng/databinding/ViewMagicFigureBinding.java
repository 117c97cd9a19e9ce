/*
 * Binds view_magic_figure, whose root must be a LinearLayout containing a RecyclerView with id
 * view_mozhi_recycler. Inflation and binding follow one path: inflate loads the layout and hands
 * the root to bind, which fetches the single child and builds the binding.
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

public final class ViewMagicFigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView viewMozhiRecycler;

  private ViewMagicFigureBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView viewMozhiRecycler) {
    this.rootView = rootView;
    this.viewMozhiRecycler = viewMozhiRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMagicFigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMagicFigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_magic_figure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMagicFigureBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.view_mozhi_recycler;
      // findChildViewById searches the root's descendants but not the root itself, so a layout
      // whose root carries this id would still fail here.
      RecyclerView viewMozhiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewMozhiRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound view is not a LinearLayout.
      return new ViewMagicFigureBinding((LinearLayout) rootView, viewMozhiRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With standard resource naming the message reads like Missing required view with ID:
    // cn.velmeria.pengpeng:id/view_mozhi_recycler.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
