/*
 * Binds game_box_list_layout, a ConstraintLayout root holding a LinearLayout, a RecyclerView and
 * an RTextView. Both inflate overloads build the tree and defer to bind. bind looks up the three
 * ids in a fixed order and constructs the binding only when every view is found, otherwise
 * throwing with the missing id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

public final class GameBoxListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final RecyclerView rvGameBox;

  @NonNull
  public final RTextView tvCloseDialog;

  private GameBoxListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llItems, @NonNull RecyclerView rvGameBox,
      @NonNull RTextView tvCloseDialog) {
    this.rootView = rootView;
    this.llItems = llItems;
    this.rvGameBox = rvGameBox;
    this.tvCloseDialog = tvCloseDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameBoxListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached root with no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameBoxListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent alone decides whether addView runs, and a
    // true value needs a non-null parent.
    View root = inflater.inflate(R.layout.game_box_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBoxListLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that is reported.
    int id;
    // ll_items is checked first, then rv_game_box, then tv_close_dialog. If ll_items is present
    // but rv_game_box is absent, id is left as R.id.rv_game_box and tv_close_dialog is never
    // looked up.
    missingId: {
      id = R.id.ll_items;
      LinearLayout llItems = ViewBindings.findChildViewById(rootView, id);
      if (llItems == null) {
        break missingId;
      }

      id = R.id.rv_game_box;
      RecyclerView rvGameBox = ViewBindings.findChildViewById(rootView, id);
      if (rvGameBox == null) {
        break missingId;
      }

      id = R.id.tv_close_dialog;
      RTextView tvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseDialog == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new GameBoxListLayoutBinding((ConstraintLayout) rootView, llItems, rvGameBox,
          tvCloseDialog);
    }
    // getResourceName expands the int id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
