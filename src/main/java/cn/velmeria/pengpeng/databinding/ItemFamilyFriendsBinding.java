/*
 * Gives typed access to the views of the item_family_friends layout through view binding, with no
 * data binding expressions. inflate inflates the layout under an optional parent and passes the
 * root to bind. bind looks up each required child id in turn. It then either builds the binding
 * from all of them or throws, naming the first id it could not find. The root is held privately
 * and returned by getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;
import image.view.CircleWebImageProxyView;

/**
 * Views of the item_family_friends layout that callers reach by field. bind either finds all 10 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ItemFamilyFriendsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarIv;

  @NonNull
  public final ImageView charmLevelIv;

  @NonNull
  public final TextView familyStateTv;

  @NonNull
  public final TextView inviteStateTv;

  @NonNull
  public final AppCompatTextView locationTv;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final ImageView onlineLevelIv;

  @NonNull
  public final RTextView sexAndAgeTv;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View superAccountTag;

  @NonNull
  public final ImageView wealthLevelIv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemFamilyFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarIv,
      @NonNull ImageView charmLevelIv,
      @NonNull TextView familyStateTv,
      @NonNull TextView inviteStateTv,
      @NonNull AppCompatTextView locationTv,
      @NonNull AppCompatTextView nameTv,
      @NonNull ImageView onlineLevelIv,
      @NonNull RTextView sexAndAgeTv,
      @NonNull View superAccountTag,
      @NonNull ImageView wealthLevelIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.charmLevelIv = charmLevelIv;
    this.familyStateTv = familyStateTv;
    this.inviteStateTv = inviteStateTv;
    this.locationTv = locationTv;
    this.nameTv = nameTv;
    this.onlineLevelIv = onlineLevelIv;
    this.sexAndAgeTv = sexAndAgeTv;
    this.superAccountTag = superAccountTag;
    this.wealthLevelIv = wealthLevelIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.item_family_friends, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyFriendsBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // A labeled block lets each failed lookup break straight to the error path below, while id
    // still holds the id being searched for.
    missingId: {
      id = R.id.avatarIv;
      // findChildViewById searches below rootView. The result is cast to the declared type, so a
      // view of another class with this id throws ClassCastException.
      CircleWebImageProxyView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.charm_level_iv;
      ImageView charmLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (charmLevelIv == null) {
        break missingId;
      }

      id = R.id.family_state_tv;
      TextView familyStateTv = ViewBindings.findChildViewById(rootView, id);
      if (familyStateTv == null) {
        break missingId;
      }

      id = R.id.invite_state_tv;
      TextView inviteStateTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteStateTv == null) {
        break missingId;
      }

      id = R.id.locationTv;
      AppCompatTextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.online_level_iv;
      ImageView onlineLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (onlineLevelIv == null) {
        break missingId;
      }

      id = R.id.sexAndAgeTv;
      RTextView sexAndAgeTv = ViewBindings.findChildViewById(rootView, id);
      if (sexAndAgeTv == null) {
        break missingId;
      }

      id = R.id.super_account_tag;
      View superAccountTag = ViewBindings.findChildViewById(rootView, id);
      if (superAccountTag == null) {
        break missingId;
      }

      id = R.id.wealth_level_iv;
      ImageView wealthLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelIv == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. A root that is not a ConstraintLayout fails this
      // cast.
      return new ItemFamilyFriendsBinding((ConstraintLayout) rootView,
          avatarIv,
          charmLevelIv,
          familyStateTv,
          inviteStateTv,
          locationTv,
          nameTv,
          onlineLevelIv,
          sexAndAgeTv,
          superAccountTag,
          wealthLevelIv);
    }
    // For example, if only wealth_level_iv is absent, the nine earlier lookups pass and id is
    // R.id.wealth_level_iv. Its full resource name, in package:type/entry form, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
