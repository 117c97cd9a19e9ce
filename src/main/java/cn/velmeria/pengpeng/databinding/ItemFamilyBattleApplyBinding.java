/*
 * Wraps a family battle apply row: a ConstraintLayout root with two RTextView labels, two
 * WebImageProxyView images, a background image and three text views. Callers either inflate the
 * row layout or pass an existing root to bind. bind looks up all eight children by id in a fixed
 * order and fails on the first one missing. Views are held in final fields, so one instance stays
 * tied to one inflated row.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import image.view.WebImageProxyView;

public final class ItemFamilyBattleApplyBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RTextView appliedTv;

    @NonNull
    public final RTextView applyTv;

    @NonNull
    public final WebImageProxyView avatarView;

    @NonNull
    public final AppCompatImageView background;

    @NonNull
    public final WebImageProxyView badgeIv;

    @NonNull
    public final AppCompatTextView familyNameTv;

    @NonNull
    public final AppCompatTextView levelTv;

    @NonNull
    public final AppCompatTextView membersCntTv;

    /**
     * Only bind calls this, after checking that every view was found, which is what backs the
     * NonNull marks on the fields.
     */
    private ItemFamilyBattleApplyBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull RTextView appliedTv, @NonNull RTextView applyTv,
                                         @NonNull WebImageProxyView avatarView,
                                         @NonNull AppCompatImageView background,
                                         @NonNull WebImageProxyView badgeIv,
                                         @NonNull AppCompatTextView familyNameTv,
                                         @NonNull AppCompatTextView levelTv,
                                         @NonNull AppCompatTextView membersCntTv) {
        this.rootView = rootView;
        this.appliedTv = appliedTv;
        this.applyTv = applyTv;
        this.avatarView = avatarView;
        this.background = background;
        this.badgeIv = badgeIv;
        this.familyNameTv = familyNameTv;
        this.levelTv = levelTv;
        this.membersCntTv = membersCntTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFamilyBattleApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFamilyBattleApplyBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The row is inflated unattached so bind gets the row root, not the parent. Layout params
        // still come from parent when it is given.
        View root = inflater.inflate(R.layout.item_family_battle_apply, parent, false);
        if (attachToParent) {
            // Adds the row to parent only on request; parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFamilyBattleApplyBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Lookups run in field order: appliedTv, applyTv, avatarView, background, badgeIv,
        // familyNameTv, levelTv, membersCntTv. Each failure breaks out with id still set to the
        // view that was not found. For example, a missing badgeIv skips the last three lookups and
        // reports badgeIv.
        missingId: {
            id = R.id.appliedTv;
            RTextView appliedTv = ViewBindings.findChildViewById(rootView, id);
            if (appliedTv == null) {
                break missingId;
            }

            id = R.id.applyTv;
            RTextView applyTv = ViewBindings.findChildViewById(rootView, id);
            if (applyTv == null) {
                break missingId;
            }

            id = R.id.avatarView;
            WebImageProxyView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.background;
            AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.badgeIv;
            WebImageProxyView badgeIv = ViewBindings.findChildViewById(rootView, id);
            if (badgeIv == null) {
                break missingId;
            }

            id = R.id.familyNameTv;
            AppCompatTextView familyNameTv = ViewBindings.findChildViewById(rootView, id);
            if (familyNameTv == null) {
                break missingId;
            }

            id = R.id.levelTv;
            AppCompatTextView levelTv = ViewBindings.findChildViewById(rootView, id);
            if (levelTv == null) {
                break missingId;
            }

            id = R.id.membersCntTv;
            AppCompatTextView membersCntTv = ViewBindings.findChildViewById(rootView, id);
            if (membersCntTv == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The root must be a ConstraintLayout,
            // or the cast throws ClassCastException.
            return new ItemFamilyBattleApplyBinding((ConstraintLayout) rootView, appliedTv, applyTv,
                    avatarView, background, badgeIv, familyNameTv, levelTv, membersCntTv);
        }
        // The message uses the resource name rather than the raw int, so it shows which layout
        // entry is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
