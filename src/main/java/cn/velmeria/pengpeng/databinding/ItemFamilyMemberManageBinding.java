/*
 * Gives typed access to the item_family_member_manage views through view binding. inflate creates
 * the layout, using an optional parent for LayoutParams, and hands its root to bind. bind looks up
 * each required child id and throws on the first one missing. enterProfileGroup is a
 * ConstraintLayout Group, which is itself a view in the tree, so it is found by id like the
 * others.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;
import image.view.CircleWebImageProxyView;

/**
 * Views of the item_family_member_manage layout that callers reach by field. bind either finds all 6 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class ItemFamilyMemberManageBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarIv;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View deputyChiefTv;

  /**
   * A Group sets visibility for the views it references, so one call on it can show or hide all of
   * them together.
   */
  @NonNull
  public final Group enterProfileGroup;

  @NonNull
  public final AppCompatImageView moreIv;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final RTextView sexAndAgeTv;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ItemFamilyMemberManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarIv,
      @NonNull View deputyChiefTv,
      @NonNull Group enterProfileGroup,
      @NonNull AppCompatImageView moreIv,
      @NonNull AppCompatTextView nameTv,
      @NonNull RTextView sexAndAgeTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.deputyChiefTv = deputyChiefTv;
    this.enterProfileGroup = enterProfileGroup;
    this.moreIv = moreIv;
    this.nameTv = nameTv;
    this.sexAndAgeTv = sexAndAgeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyMemberManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.item_family_member_manage, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyMemberManageBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    // Each failed lookup breaks out of this block to the error path, with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.avatarIv;
      // The result of findChildViewById is cast to the declared type, so a view of another class
      // with this id throws ClassCastException.
      CircleWebImageProxyView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.deputy_chief_tv;
      View deputyChiefTv = ViewBindings.findChildViewById(rootView, id);
      if (deputyChiefTv == null) {
        break missingId;
      }

      id = R.id.enterProfileGroup;
      Group enterProfileGroup = ViewBindings.findChildViewById(rootView, id);
      if (enterProfileGroup == null) {
        break missingId;
      }

      id = R.id.moreIv;
      AppCompatImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.sexAndAgeTv;
      RTextView sexAndAgeTv = ViewBindings.findChildViewById(rootView, id);
      if (sexAndAgeTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a ConstraintLayout fails
      // this cast.
      return new ItemFamilyMemberManageBinding((ConstraintLayout) rootView,
          avatarIv,
          deputyChiefTv,
          enterProfileGroup,
          moreIv,
          nameTv,
          sexAndAgeTv);
    }
    // For example, if enterProfileGroup is missing, the avatar and deputy_chief_tv lookups pass
    // and id is R.id.enterProfileGroup. moreIv, nameTv and sexAndAgeTv are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, so the missing view can be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
