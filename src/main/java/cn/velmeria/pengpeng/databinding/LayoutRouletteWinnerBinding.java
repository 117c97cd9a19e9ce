/*
 * Gives typed access to the fourteen child views of the layout_roulette_winner resource under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind fetches
 * the children one by one in a fixed order and stops at the first one that is absent. Its
 * exception reports that one id, and the children after it are never checked. The resulting object
 * only holds references to views that already exist in the tree. It creates and changes none of
 * them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * The constructor is private, so instances exist only after all fourteen lookups in bind have
 * succeeded, and no public field is ever null.
 */
public final class LayoutRouletteWinnerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView auroraImage;

    @NonNull
    public final AppCompatImageView fireworksImage;

    @NonNull
    public final Space rouletteHeaderSpace;

    @NonNull
    public final AppCompatTextView rouletteWinGoldDescription;

    @NonNull
    public final AppCompatTextView rouletteWinGoldText;

    @NonNull
    public final AppCompatImageView rouletteWinnerBgImage;

    @NonNull
    public final AppCompatImageView rouletteWinnerHeaderAuroraImage;

    @NonNull
    public final Space rouletteWinnerHeaderAuroraSpace;

    @NonNull
    public final AppCompatImageView rouletteWinnerHeaderImage;

    @NonNull
    public final ConstraintLayout scaleLayer;

    @NonNull
    public final CircleWebImageProxyView userAvatar;

    @NonNull
    public final AppCompatImageView userAvatarFrame;

    @NonNull
    public final AppCompatTextView userName;

    @NonNull
    public final AppCompatImageView winnerCrown;

    /**
     * Arguments arrive in the same order as the lookups in bind. Several share a type, for example
     * two Space fields and seven AppCompatImageView fields. Swapping two of them would still
     * compile but would wire each field to the wrong view.
     */
    private LayoutRouletteWinnerBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AppCompatImageView auroraImage,
                                        @NonNull AppCompatImageView fireworksImage,
                                        @NonNull Space rouletteHeaderSpace,
                                        @NonNull AppCompatTextView rouletteWinGoldDescription,
                                        @NonNull AppCompatTextView rouletteWinGoldText,
                                        @NonNull AppCompatImageView rouletteWinnerBgImage,
                                        @NonNull AppCompatImageView rouletteWinnerHeaderAuroraImage,
                                        @NonNull Space rouletteWinnerHeaderAuroraSpace,
                                        @NonNull AppCompatImageView rouletteWinnerHeaderImage,
                                        @NonNull ConstraintLayout scaleLayer,
                                        @NonNull CircleWebImageProxyView userAvatar,
                                        @NonNull AppCompatImageView userAvatarFrame,
                                        @NonNull AppCompatTextView userName,
                                        @NonNull AppCompatImageView winnerCrown) {
        this.rootView = rootView;
        this.auroraImage = auroraImage;
        this.fireworksImage = fireworksImage;
        this.rouletteHeaderSpace = rouletteHeaderSpace;
        this.rouletteWinGoldDescription = rouletteWinGoldDescription;
        this.rouletteWinGoldText = rouletteWinGoldText;
        this.rouletteWinnerBgImage = rouletteWinnerBgImage;
        this.rouletteWinnerHeaderAuroraImage = rouletteWinnerHeaderAuroraImage;
        this.rouletteWinnerHeaderAuroraSpace = rouletteWinnerHeaderAuroraSpace;
        this.rouletteWinnerHeaderImage = rouletteWinnerHeaderImage;
        this.scaleLayer = scaleLayer;
        this.userAvatar = userAvatar;
        this.userAvatarFrame = userAvatarFrame;
        this.userName = userName;
        this.winnerCrown = winnerCrown;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRouletteWinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRouletteWinnerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so parent only provides layout parameters.
        // Attachment happens in the next step, which means attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_roulette_winner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRouletteWinnerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its constant in id. A break out of this block then carries
        // exactly the id that failed to the message built after it.
        missingId: {
            // Lookups run in alphabetical order of their ids. If both userName and winnerCrown
            // were missing, the message would name userName, because the block is left at the
            // first null.
            id = R.id.auroraImage;
            AppCompatImageView auroraImage = ViewBindings.findChildViewById(rootView, id);
            if (auroraImage == null) {
                break missingId;
            }

            id = R.id.fireworksImage;
            AppCompatImageView fireworksImage = ViewBindings.findChildViewById(rootView, id);
            if (fireworksImage == null) {
                break missingId;
            }

            id = R.id.rouletteHeaderSpace;
            // findChildViewById is generic and matches by id only. If a view of a class other than
            // Space carried this id, the assignment's implicit cast would throw ClassCastException
            // rather than break with a missing-id message.
            Space rouletteHeaderSpace = ViewBindings.findChildViewById(rootView, id);
            if (rouletteHeaderSpace == null) {
                break missingId;
            }

            id = R.id.rouletteWinGoldDescription;
            AppCompatTextView rouletteWinGoldDescription = ViewBindings.findChildViewById(rootView, id);
            if (rouletteWinGoldDescription == null) {
                break missingId;
            }

            id = R.id.rouletteWinGoldText;
            AppCompatTextView rouletteWinGoldText = ViewBindings.findChildViewById(rootView, id);
            if (rouletteWinGoldText == null) {
                break missingId;
            }

            id = R.id.rouletteWinnerBgImage;
            AppCompatImageView rouletteWinnerBgImage = ViewBindings.findChildViewById(rootView, id);
            if (rouletteWinnerBgImage == null) {
                break missingId;
            }

            id = R.id.rouletteWinnerHeaderAuroraImage;
            AppCompatImageView rouletteWinnerHeaderAuroraImage = ViewBindings.findChildViewById(rootView, id);
            if (rouletteWinnerHeaderAuroraImage == null) {
                break missingId;
            }

            id = R.id.rouletteWinnerHeaderAuroraSpace;
            Space rouletteWinnerHeaderAuroraSpace = ViewBindings.findChildViewById(rootView, id);
            if (rouletteWinnerHeaderAuroraSpace == null) {
                break missingId;
            }

            id = R.id.rouletteWinnerHeaderImage;
            AppCompatImageView rouletteWinnerHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (rouletteWinnerHeaderImage == null) {
                break missingId;
            }

            id = R.id.scaleLayer;
            // This ConstraintLayout is a separate child found by id. It is distinct from the root,
            // which bind does not look up but only casts.
            ConstraintLayout scaleLayer = ViewBindings.findChildViewById(rootView, id);
            if (scaleLayer == null) {
                break missingId;
            }

            id = R.id.userAvatar;
            // The field type is the project's CircleWebImageProxyView. The view at this id in the
            // layout must be that class or a subclass, or the assignment throws
            // ClassCastException.
            CircleWebImageProxyView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.userAvatarFrame;
            AppCompatImageView userAvatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (userAvatarFrame == null) {
                break missingId;
            }

            id = R.id.userName;
            AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.winnerCrown;
            AppCompatImageView winnerCrown = ViewBindings.findChildViewById(rootView, id);
            if (winnerCrown == null) {
                break missingId;
            }

            // Reached only when all fourteen checks passed. The root cast then requires the view
            // given to bind to be a ConstraintLayout.
            return new LayoutRouletteWinnerBinding((ConstraintLayout) rootView, auroraImage, fireworksImage,
                    rouletteHeaderSpace, rouletteWinGoldDescription, rouletteWinGoldText, rouletteWinnerBgImage,
                    rouletteWinnerHeaderAuroraImage, rouletteWinnerHeaderAuroraSpace, rouletteWinnerHeaderImage,
                    scaleLayer, userAvatar, userAvatarFrame, userName, winnerCrown);
        }
        // getResourceName turns the numeric id back into its full package, type and entry name, so
        // the exception text is readable, for example ending in winnerCrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
