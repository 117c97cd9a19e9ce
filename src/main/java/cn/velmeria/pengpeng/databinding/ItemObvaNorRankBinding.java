/*
 * Binds a ranking row that holds an avatar, a background view, a name and a points label. It
 * inflates item_family_war_rank, and bind resolves the family_war_rank_item ids into fields named
 * obvaNorRankItem*, so the field names do not match the ids they come from. The lookup stops at
 * the first absent view and throws a NullPointerException with that id's resource name. Otherwise
 * all four views and the root are stored.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RView;

import image.view.WebImageProxyView;

public final class ItemObvaNorRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView obvaNorRankItemAvatar;

  /**
   * An RView from com.ruffian.library.widget, held as the row's background.
   */
  @NonNull
  public final RView obvaNorRankItemBg;

  @NonNull
  public final TextView obvaNorRankItemName;

  @NonNull
  public final TextView obvaNorRankItemPoints;

  private ItemObvaNorRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView obvaNorRankItemAvatar, @NonNull RView obvaNorRankItemBg,
      @NonNull TextView obvaNorRankItemName, @NonNull TextView obvaNorRankItemPoints) {
    this.rootView = rootView;
    this.obvaNorRankItemAvatar = obvaNorRankItemAvatar;
    this.obvaNorRankItemBg = obvaNorRankItemBg;
    this.obvaNorRankItemName = obvaNorRankItemName;
    this.obvaNorRankItemPoints = obvaNorRankItemPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemObvaNorRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemObvaNorRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name, so any change to this row belongs in
    // item_family_war_rank.
    View root = inflater.inflate(R.layout.item_family_war_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemObvaNorRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The avatar field comes from family_war_rank_item_avatar. The same prefix applies to the
      // bg, name and points lookups below, in that order.
      id = R.id.family_war_rank_item_avatar;
      WebImageProxyView obvaNorRankItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRankItemAvatar == null) {
        break missingId;
      }

      id = R.id.family_war_rank_item_bg;
      RView obvaNorRankItemBg = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRankItemBg == null) {
        break missingId;
      }

      id = R.id.family_war_rank_item_name;
      TextView obvaNorRankItemName = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRankItemName == null) {
        break missingId;
      }

      id = R.id.family_war_rank_item_points;
      TextView obvaNorRankItemPoints = ViewBindings.findChildViewById(rootView, id);
      if (obvaNorRankItemPoints == null) {
        break missingId;
      }

      // The root cast requires item_family_war_rank to have a ConstraintLayout at its top.
      return new ItemObvaNorRankBinding((ConstraintLayout) rootView, obvaNorRankItemAvatar,
          obvaNorRankItemBg, obvaNorRankItemName, obvaNorRankItemPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
