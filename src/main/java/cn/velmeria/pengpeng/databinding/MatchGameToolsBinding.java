/*
 * Binds the match_game_tools layout: a LinearLayout root holding four ImageViews with ids tool_1
 * to tool_4. inflate creates the tree, optionally adds it to a parent, and passes the root to
 * bind. bind resolves the four children in order and either builds a holder with final fields or
 * throws, naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class MatchGameToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tool1 through tool4 follow the numeric order of their ids, and bind looks them up in that same
   * order.
   */
  @NonNull
  public final ImageView tool1;

  @NonNull
  public final ImageView tool2;

  @NonNull
  public final ImageView tool3;

  @NonNull
  public final ImageView tool4;

  private MatchGameToolsBinding(@NonNull LinearLayout rootView, @NonNull ImageView tool1,
      @NonNull ImageView tool2, @NonNull ImageView tool3, @NonNull ImageView tool4) {
    this.rootView = rootView;
    this.tool1 = tool1;
    this.tool2 = tool2;
    this.tool3 = tool3;
    this.tool4 = tool4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchGameToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchGameToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to produce layout params. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.match_game_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchGameToolsBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block with id still set to that view's id.
    missingId: {
      id = R.id.tool_1;
      ImageView tool1 = ViewBindings.findChildViewById(rootView, id);
      if (tool1 == null) {
        break missingId;
      }

      id = R.id.tool_2;
      ImageView tool2 = ViewBindings.findChildViewById(rootView, id);
      if (tool2 == null) {
        break missingId;
      }

      id = R.id.tool_3;
      ImageView tool3 = ViewBindings.findChildViewById(rootView, id);
      if (tool3 == null) {
        break missingId;
      }

      id = R.id.tool_4;
      ImageView tool4 = ViewBindings.findChildViewById(rootView, id);
      if (tool4 == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails here with ClassCastException.
      return new MatchGameToolsBinding((LinearLayout) rootView, tool1, tool2, tool3, tool4);
    }
    // The message is "Missing required view with ID: " followed by the id's full resource name;
    // for example, if tool_3 is absent, that is the id reported even when tool_4 is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
