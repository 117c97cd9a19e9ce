/*
 * Binds the profile praise layout: a RelativeLayout root with a placeholder RelativeLayout, its
 * TextView, a RecyclerView and an ImageView. inflate creates the tree and hands the root to bind.
 * bind resolves all four children by id and only then constructs the holder, so each public field
 * is non-null. A missing child or a root of another type makes bind throw instead.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class FragmentProfilePraiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout profilePraiseNullLayout;

  @NonNull
  public final TextView profilePraiseNullText;

  @NonNull
  public final RecyclerView profilePraiseRecyclerview;

  @NonNull
  public final ImageView profilePraiseTorvedor;

  private FragmentProfilePraiseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout profilePraiseNullLayout, @NonNull TextView profilePraiseNullText,
      @NonNull RecyclerView profilePraiseRecyclerview, @NonNull ImageView profilePraiseTorvedor) {
    this.rootView = rootView;
    this.profilePraiseNullLayout = profilePraiseNullLayout;
    this.profilePraiseNullText = profilePraiseNullText;
    this.profilePraiseRecyclerview = profilePraiseRecyclerview;
    this.profilePraiseTorvedor = profilePraiseTorvedor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching applies the parent's layout params. The addView
    // below then needs that parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePraiseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its id below.
    int id;
    // Lookups run in field order: null layout, null text, recycler view, then profilePraiseTorvedor.
    // The first one absent stops the search and is the only one reported.
    missingId: {
      // For example, if the layout lacks both the null text and the ImageView, id stops at
      // R.id.profile_praise_null_text and only that name appears in the error.
      id = R.id.profile_praise_null_layout;
      RelativeLayout profilePraiseNullLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePraiseNullLayout == null) {
        break missingId;
      }

      id = R.id.profile_praise_null_text;
      TextView profilePraiseNullText = ViewBindings.findChildViewById(rootView, id);
      if (profilePraiseNullText == null) {
        break missingId;
      }

      id = R.id.profile_praise_recyclerview;
      RecyclerView profilePraiseRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (profilePraiseRecyclerview == null) {
        break missingId;
      }

      id = R.id.profile_praise_torvedor;
      ImageView profilePraiseTorvedor = ViewBindings.findChildViewById(rootView, id);
      if (profilePraiseTorvedor == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root passed in is a RelativeLayout.
      return new FragmentProfilePraiseBinding((RelativeLayout) rootView, profilePraiseNullLayout,
          profilePraiseNullText, profilePraiseRecyclerview, profilePraiseTorvedor);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
