/*
 * Wraps a family battle record row: a ConstraintLayout root with an avatar, a background image,
 * two text views, an image view named stateTv and an RView named stateView. inflate builds the row
 * layout and calls bind. bind resolves the six children by id in order and throws a
 * NullPointerException naming the first id not found.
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

import com.ruffian.library.widget.RView;

import image.view.WebImageProxyView;

public final class ItemFamilyBattleRecordBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebImageProxyView avatarView;

    @NonNull
    public final AppCompatImageView background;

    @NonNull
    public final AppCompatTextView dateTv;

    @NonNull
    public final AppCompatTextView familyNameTv;

    /**
     * Despite its name, stateTv is typed as an AppCompatImageView, and callers must use it as an
     * image view.
     */
    @NonNull
    public final AppCompatImageView stateTv;

    @NonNull
    public final RView stateView;

    private ItemFamilyBattleRecordBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull WebImageProxyView avatarView,
                                          @NonNull AppCompatImageView background,
                                          @NonNull AppCompatTextView dateTv,
                                          @NonNull AppCompatTextView familyNameTv,
                                          @NonNull AppCompatImageView stateTv, @NonNull RView stateView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.background = background;
        this.dateTv = dateTv;
        this.familyNameTv = familyNameTv;
        this.stateTv = stateTv;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFamilyBattleRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFamilyBattleRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflates detached so the returned root is the row, not the parent, and bind searches the
        // right view.
        View root = inflater.inflate(R.layout.item_family_battle_record, parent, false);
        if (attachToParent) {
            // Adds the row only when asked; parent must be non-null then.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFamilyBattleRecordBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Each lookup sets id before searching, so a break leaves id pointing at the missing view.
        // For example, a missing dateTv stops the search after background and reports dateTv.
        missingId: {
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

            id = R.id.dateTv;
            AppCompatTextView dateTv = ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }

            id = R.id.familyNameTv;
            AppCompatTextView familyNameTv = ViewBindings.findChildViewById(rootView, id);
            if (familyNameTv == null) {
                break missingId;
            }

            id = R.id.stateTv;
            AppCompatImageView stateTv = ViewBindings.findChildViewById(rootView, id);
            if (stateTv == null) {
                break missingId;
            }

            id = R.id.stateView;
            RView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            // Reached only after all six lookups found a view; a root that is not a
            // ConstraintLayout fails the cast.
            return new ItemFamilyBattleRecordBinding((ConstraintLayout) rootView, avatarView,
                    background, dateTv, familyNameTv, stateTv, stateView);
        }
        // Builds the message from the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
