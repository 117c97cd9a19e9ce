/*
 * Binds a layout that is inflated directly into a supplied parent and has thirteen named
 * descendants: text views, image views, two WebImageProxyViews and two LinearLayouts. The parent
 * becomes the root, and bind finds each descendant by ID in one fixed sequence. The first ID not
 * found stops the sequence. Its resource name is then put into a NullPointerException, so a
 * binding is only ever built with all thirteen views present. Every field is final and set once in
 * the private constructor, so a binding always reflects the views found at bind time.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ViewRankTopBinding implements ViewBinding {
  /**
   * Holds whatever view was given to bind; when built through inflate, this is the parent, not a
   * separate inflated root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView genderAndAge;

  @NonNull
  public final WebImageProxyView nobleIcon;

  @NonNull
  public final WebImageProxyView rankTopAvatar;

  @NonNull
  public final ImageView rankTopAvatarPendant;

  @NonNull
  public final ImageView rankTopCharm;

  @NonNull
  public final ImageView rankTopOnline;

  @NonNull
  public final TextView rankTopOrder;

  @NonNull
  public final TextView rankTopUserName;

  @NonNull
  public final LinearLayout rankTopUserNameRoot;

  @NonNull
  public final TextView rankTopValue;

  @NonNull
  public final TextView rankTopValueTitle;

  @NonNull
  public final LinearLayout rankTopValueTitleRoot;

  @NonNull
  public final ImageView rankTopWealth;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null; the
   * argument order matches the lookup order in bind.
   */
  private ViewRankTopBinding(@NonNull View rootView, @NonNull TextView genderAndAge,
      @NonNull WebImageProxyView nobleIcon, @NonNull WebImageProxyView rankTopAvatar,
      @NonNull ImageView rankTopAvatarPendant, @NonNull ImageView rankTopCharm,
      @NonNull ImageView rankTopOnline, @NonNull TextView rankTopOrder,
      @NonNull TextView rankTopUserName, @NonNull LinearLayout rankTopUserNameRoot,
      @NonNull TextView rankTopValue, @NonNull TextView rankTopValueTitle,
      @NonNull LinearLayout rankTopValueTitleRoot, @NonNull ImageView rankTopWealth) {
    this.rootView = rootView;
    this.genderAndAge = genderAndAge;
    this.nobleIcon = nobleIcon;
    this.rankTopAvatar = rankTopAvatar;
    this.rankTopAvatarPendant = rankTopAvatarPendant;
    this.rankTopCharm = rankTopCharm;
    this.rankTopOnline = rankTopOnline;
    this.rankTopOrder = rankTopOrder;
    this.rankTopUserName = rankTopUserName;
    this.rankTopUserNameRoot = rankTopUserNameRoot;
    this.rankTopValue = rankTopValue;
    this.rankTopValueTitle = rankTopValueTitle;
    this.rankTopValueTitleRoot = rankTopValueTitleRoot;
    this.rankTopWealth = rankTopWealth;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, because the layout's children are attached to parent and parent is
    // then searched. Without it, the failure would surface later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated children to parent and returns parent, so the binding's
    // root is the container the caller already owns.
    inflater.inflate(R.layout.view_rank_top, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRankTopBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and landing on
    // the throw below with id naming the failed lookup.
    missingId: {
      // The lookups go in the listed order and stop at the first null. For instance, if both
      // rank_top_charm and rank_top_wealth are absent, the checks pass gender_and_age through
      // rank_top_avatar_pendant, fail at rank_top_charm, and never reach rank_top_wealth.
      id = R.id.gender_and_age;
      TextView genderAndAge = ViewBindings.findChildViewById(rootView, id);
      if (genderAndAge == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.rank_top_avatar;
      WebImageProxyView rankTopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rankTopAvatar == null) {
        break missingId;
      }

      id = R.id.rank_top_avatar_pendant;
      ImageView rankTopAvatarPendant = ViewBindings.findChildViewById(rootView, id);
      if (rankTopAvatarPendant == null) {
        break missingId;
      }

      id = R.id.rank_top_charm;
      ImageView rankTopCharm = ViewBindings.findChildViewById(rootView, id);
      if (rankTopCharm == null) {
        break missingId;
      }

      id = R.id.rank_top_online;
      ImageView rankTopOnline = ViewBindings.findChildViewById(rootView, id);
      if (rankTopOnline == null) {
        break missingId;
      }

      id = R.id.rank_top_order;
      TextView rankTopOrder = ViewBindings.findChildViewById(rootView, id);
      if (rankTopOrder == null) {
        break missingId;
      }

      id = R.id.rank_top_user_name;
      TextView rankTopUserName = ViewBindings.findChildViewById(rootView, id);
      if (rankTopUserName == null) {
        break missingId;
      }

      // Container views are looked up and checked the same way as leaf views, so a layout that
      // drops a wrapping LinearLayout also fails to bind.
      id = R.id.rank_top_user_name_root;
      LinearLayout rankTopUserNameRoot = ViewBindings.findChildViewById(rootView, id);
      if (rankTopUserNameRoot == null) {
        break missingId;
      }

      id = R.id.rank_top_value;
      TextView rankTopValue = ViewBindings.findChildViewById(rootView, id);
      if (rankTopValue == null) {
        break missingId;
      }

      id = R.id.rank_top_value_title;
      TextView rankTopValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankTopValueTitle == null) {
        break missingId;
      }

      id = R.id.rank_top_value_title_root;
      LinearLayout rankTopValueTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (rankTopValueTitleRoot == null) {
        break missingId;
      }

      id = R.id.rank_top_wealth;
      ImageView rankTopWealth = ViewBindings.findChildViewById(rootView, id);
      if (rankTopWealth == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, so every @NonNull field of the
      // new binding holds a real view.
      return new ViewRankTopBinding(rootView, genderAndAge, nobleIcon, rankTopAvatar,
          rankTopAvatarPendant, rankTopCharm, rankTopOnline, rankTopOrder, rankTopUserName,
          rankTopUserNameRoot, rankTopValue, rankTopValueTitle, rankTopValueTitleRoot,
          rankTopWealth);
    }
    // Only one name reaches the message even if several views are absent; after fixing it, a later
    // missing ID can still fail on the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
