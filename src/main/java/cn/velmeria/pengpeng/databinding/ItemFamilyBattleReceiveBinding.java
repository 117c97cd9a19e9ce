/*
 * Wraps a family battle receive row that has thirteen child views. These are two RView buttons
 * with matching image views, a WebImageProxyView avatar and badge, a background, four text views,
 * an RTextView state label and a ConstraintLayout Group. inflate creates the row layout and defers
 * to bind. bind finds each child by id in declaration order and throws a NullPointerException
 * naming the first one absent. The fields are final and set once, so the binding always refers to
 * the row it was built from.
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
import com.ruffian.library.widget.RView;

import image.view.WebImageProxyView;

public final class ItemFamilyBattleReceiveBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RView agreeBtn;

    @NonNull
    public final AppCompatImageView agreeIv;

    @NonNull
    public final WebImageProxyView avatarView;

    @NonNull
    public final AppCompatImageView background;

    @NonNull
    public final WebImageProxyView badgeIv;

    @NonNull
    public final AppCompatTextView countDownTv;

    @NonNull
    public final AppCompatTextView familyNameTv;

    @NonNull
    public final AppCompatTextView levelTv;

    @NonNull
    public final AppCompatTextView membersCntTv;

    @NonNull
    public final RView refuseBtn;

    @NonNull
    public final AppCompatImageView refuseIv;

    @NonNull
    public final RTextView stateTv;

    /**
     * waitGroup is a ConstraintLayout Group; changing its visibility applies to every view the
     * Group references in the layout.
     */
    @NonNull
    public final Group waitGroup;

    /**
     * Private so instances come only from bind, which has already checked every argument against
     * null.
     */
    private ItemFamilyBattleReceiveBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RView agreeBtn, @NonNull AppCompatImageView agreeIv,
                                           @NonNull WebImageProxyView avatarView,
                                           @NonNull AppCompatImageView background,
                                           @NonNull WebImageProxyView badgeIv,
                                           @NonNull AppCompatTextView countDownTv,
                                           @NonNull AppCompatTextView familyNameTv,
                                           @NonNull AppCompatTextView levelTv,
                                           @NonNull AppCompatTextView membersCntTv, @NonNull RView refuseBtn,
                                           @NonNull AppCompatImageView refuseIv, @NonNull RTextView stateTv,
                                           @NonNull Group waitGroup) {
        this.rootView = rootView;
        this.agreeBtn = agreeBtn;
        this.agreeIv = agreeIv;
        this.avatarView = avatarView;
        this.background = background;
        this.badgeIv = badgeIv;
        this.countDownTv = countDownTv;
        this.familyNameTv = familyNameTv;
        this.levelTv = levelTv;
        this.membersCntTv = membersCntTv;
        this.refuseBtn = refuseBtn;
        this.refuseIv = refuseIv;
        this.stateTv = stateTv;
        this.waitGroup = waitGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFamilyBattleReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFamilyBattleReceiveBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Passing false keeps the inflated row as the returned view while still using parent's
        // layout params.
        View root = inflater.inflate(R.layout.item_family_battle_receive, parent, false);
        if (attachToParent) {
            // Attaches by hand only when asked; a null parent with attachToParent true throws
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFamilyBattleReceiveBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // The thirteen lookups stop at the first null, so at most one missing id is reported even
        // if several views are absent. Order matters only for which id appears in the message.
        missingId: {
            id = R.id.agreeBtn;
            RView agreeBtn = ViewBindings.findChildViewById(rootView, id);
            if (agreeBtn == null) {
                break missingId;
            }

            id = R.id.agreeIv;
            AppCompatImageView agreeIv = ViewBindings.findChildViewById(rootView, id);
            if (agreeIv == null) {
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

            id = R.id.countDownTv;
            AppCompatTextView countDownTv = ViewBindings.findChildViewById(rootView, id);
            if (countDownTv == null) {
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

            id = R.id.refuseBtn;
            RView refuseBtn = ViewBindings.findChildViewById(rootView, id);
            if (refuseBtn == null) {
                break missingId;
            }

            id = R.id.refuseIv;
            AppCompatImageView refuseIv = ViewBindings.findChildViewById(rootView, id);
            if (refuseIv == null) {
                break missingId;
            }

            id = R.id.stateTv;
            RTextView stateTv = ViewBindings.findChildViewById(rootView, id);
            if (stateTv == null) {
                break missingId;
            }

            // A Group is a view in the hierarchy, so it is found by id like the other children.
            id = R.id.waitGroup;
            Group waitGroup = ViewBindings.findChildViewById(rootView, id);
            if (waitGroup == null) {
                break missingId;
            }

            // Every local here is non-null, because any null lookup has already broken out of the
            // block. The root cast needs a ConstraintLayout.
            return new ItemFamilyBattleReceiveBinding((ConstraintLayout) rootView, agreeBtn, agreeIv,
                    avatarView, background, badgeIv, countDownTv, familyNameTv, levelTv, membersCntTv,
                    refuseBtn, refuseIv, stateTv, waitGroup);
        }
        // id still holds the value of the lookup that failed; getResourceName turns it into a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
