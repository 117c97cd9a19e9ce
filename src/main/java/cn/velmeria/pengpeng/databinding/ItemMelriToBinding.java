/*
 * Binds a layout with a ConstraintLayout root to typed fields. The inflate methods build the view
 * tree and always pass it to bind. bind looks up a RecyclerView and two ImageViews by id under the
 * root and hands them to the private constructor. The root is stored twice, as rootView for
 * getRoot and as melriToItemRoot. A binding exists only if every lookup succeeded, so each field
 * is set once one is returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemMelriToBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView melriToAward;

    @NonNull
    public final ImageView melriToItemBgIv;

    @NonNull
    public final ImageView melriToItemLevel;

    @NonNull
    public final ConstraintLayout melriToItemRoot;

    private ItemMelriToBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView melriToAward, @NonNull ImageView melriToItemBgIv,
            @NonNull ImageView melriToItemLevel,
            @NonNull ConstraintLayout melriToItemRoot) {
        this.rootView = rootView;
        this.melriToAward = melriToAward;
        this.melriToItemBgIv = melriToItemBgIv;
        this.melriToItemLevel = melriToItemLevel;
        this.melriToItemRoot = melriToItemRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMelriToBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMelriToBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent, and
        // bind still receives the layout's own root rather than the parent. When attachToParent is
        // true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.item_wealth_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMelriToBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.wealth_reward_award;
            // Lookup order decides which id is reported when several views are missing:
            // wealth_reward_award is checked first.
            RecyclerView melriToAward = ViewBindings.findChildViewById(rootView, id);
            if (melriToAward == null) {
                break missingId;
            }

            id = R.id.wealth_reward_item_bg_iv;
            ImageView melriToItemBgIv = ViewBindings.findChildViewById(rootView, id);
            if (melriToItemBgIv == null) {
                break missingId;
            }

            id = R.id.wealth_reward_item_level;
            ImageView melriToItemLevel = ViewBindings.findChildViewById(rootView, id);
            if (melriToItemLevel == null) {
                break missingId;
            }

            // The root fills both rootView and melriToItemRoot, so the two fields hold the
            // same object. A root of any other type fails this cast with ClassCastException rather
            // than the missing-view error.
            ConstraintLayout melriToItemRoot = (ConstraintLayout) rootView;

            return new ItemMelriToBinding((ConstraintLayout) rootView, melriToAward,
                    melriToItemBgIv, melriToItemLevel, melriToItemRoot);
        }
        // Reached only through a break. id then holds the first id that was not found, and
        // getResourceName expands it to its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
