/*
 * Gives typed access to the four children of the item_match_game_like layout: three ImageViews and
 * one TextView under a LinearLayout root. Callers either inflate the layout through this class,
 * which then runs bind on the new root, or call bind on an existing view. In both cases bind
 * checks each id in turn and refuses to build a binding if a child is missing.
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

public final class ItemMatchGameLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView matchAvatar;

  @NonNull
  public final ImageView matchNo;

  @NonNull
  public final TextView matchTip;

  @NonNull
  public final ImageView matchYes;

  private ItemMatchGameLikeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView matchAvatar, @NonNull ImageView matchNo, @NonNull TextView matchTip,
      @NonNull ImageView matchYes) {
    this.rootView = rootView;
    this.matchAvatar = matchAvatar;
    this.matchNo = matchNo;
    this.matchTip = matchTip;
    this.matchYes = matchYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchGameLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchGameLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_match_game_like, parent, false);
    // The view is inflated unattached and added here only on request, so inflate always returns a
    // binding for the item root; a null parent with a true flag fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchGameLikeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, no, tip, yes, and id is reassigned before each. If match_tip is absent,
    // the exception names match_tip and match_yes is never searched.
    missingId: {
      id = R.id.match_avatar;
      ImageView matchAvatar = ViewBindings.findChildViewById(rootView, R.id.match_avatar);
      if (matchAvatar == null) {
        break missingId;
      }

      id = R.id.match_no;
      ImageView matchNo = ViewBindings.findChildViewById(rootView, R.id.match_no);
      if (matchNo == null) {
        break missingId;
      }

      id = R.id.match_tip;
      TextView matchTip = ViewBindings.findChildViewById(rootView, R.id.match_tip);
      if (matchTip == null) {
        break missingId;
      }

      id = R.id.match_yes;
      ImageView matchYes = ViewBindings.findChildViewById(rootView, R.id.match_yes);
      if (matchYes == null) {
        break missingId;
      }

      // Only reachable after all four lookups returned non-null views; the root cast fails if the
      // layout root is not a LinearLayout.
      return new ItemMatchGameLikeBinding((LinearLayout) rootView, matchAvatar, matchNo, matchTip,
          matchYes);
    }
    // Converts the failing id to its resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
