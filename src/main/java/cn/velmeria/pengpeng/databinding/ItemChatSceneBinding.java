/*
 * Binds the item_chat_scene layout, whose root is a LinearLayout, to twelve child views: three
 * FrameLayouts, a ProgressBar, four TextViews, two SimpleDraweeViews, a LinearLayout and an
 * ImageView. Both inflate overloads route through bind, which looks up every child by id in
 * declaration order. The binding is built only when all twelve are found. The first absent id
 * stops binding with a NullPointerException naming that resource, so any returned instance holds a
 * non-null reference in every field. The fields never change after the private constructor sets
 * them.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 聊天场景
 */
public final class ItemChatSceneBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout; bind casts only after all twelve lookups succeed, so
     * a root of another type with all children present throws ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout itemBg;

    @NonNull
    public final FrameLayout itemBgSelect;

    @NonNull
    public final FrameLayout itemDownloadIngLay;

    @NonNull
    public final ProgressBar itemDownloadIngProgress;

    @NonNull
    public final TextView itemDownloadIngProgressTxt;

    /**
     * itemImg and itemImgPlaceholder are separate required SimpleDraweeView children; removing the
     * placeholder from the layout makes bind fail even when itemImg is present.
     */
    @NonNull
    public final SimpleDraweeView itemImg;

    @NonNull
    public final TextView itemImgFlag;

    @NonNull
    public final SimpleDraweeView itemImgPlaceholder;

    @NonNull
    public final LinearLayout itemImgTipLay;

    @NonNull
    public final TextView itemImgTipLayText;

    @NonNull
    public final ImageView itemMusic;

    @NonNull
    public final TextView itemTitle;

    private ItemChatSceneBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout itemBg,
            @NonNull FrameLayout itemBgSelect, @NonNull FrameLayout itemDownloadIngLay,
            @NonNull ProgressBar itemDownloadIngProgress,
            @NonNull TextView itemDownloadIngProgressTxt, @NonNull SimpleDraweeView itemImg,
            @NonNull TextView itemImgFlag, @NonNull SimpleDraweeView itemImgPlaceholder,
            @NonNull LinearLayout itemImgTipLay, @NonNull TextView itemImgTipLayText,
            @NonNull ImageView itemMusic, @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemBg = itemBg;
        this.itemBgSelect = itemBgSelect;
        this.itemDownloadIngLay = itemDownloadIngLay;
        this.itemDownloadIngProgress = itemDownloadIngProgress;
        this.itemDownloadIngProgressTxt = itemDownloadIngProgressTxt;
        this.itemImg = itemImg;
        this.itemImgFlag = itemImgFlag;
        this.itemImgPlaceholder = itemImgPlaceholder;
        this.itemImgTipLay = itemImgTipLay;
        this.itemImgTipLayText = itemImgTipLayText;
        this.itemMusic = itemMusic;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatSceneBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are ignored and the view comes back
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatSceneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only shapes the layout params; attaching is done by the
        // addView below. Calling with attachToParent true and a null parent ends in a
        // NullPointerException from that call.
        View root = inflater.inflate(R.layout.item_chat_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatSceneBinding bind(@NonNull View rootView) {
        // A missing child leaves its id in `id` and jumps to the error below.
        int id;
        missingId: {
            id = R.id.item_bg;
            FrameLayout itemBg = ViewBindings.findChildViewById(rootView, R.id.item_bg);
            if (itemBg == null) {
                break missingId;
            }

            id = R.id.item_bg_select;
            FrameLayout itemBgSelect = ViewBindings.findChildViewById(rootView, R.id.item_bg_select);
            if (itemBgSelect == null) {
                break missingId;
            }

            id = R.id.item_downloadIng_lay;
            FrameLayout itemDownloadIngLay = ViewBindings.findChildViewById(rootView, R.id.item_downloadIng_lay);
            if (itemDownloadIngLay == null) {
                break missingId;
            }

            // The ProgressBar and its TextView are looked up as independent children of the root,
            // so each is required on its own even if both sit inside itemDownloadIngLay in the
            // layout.
            id = R.id.item_downloadIng_progress;
            ProgressBar itemDownloadIngProgress = ViewBindings.findChildViewById(rootView, R.id.item_downloadIng_progress);
            if (itemDownloadIngProgress == null) {
                break missingId;
            }

            id = R.id.item_downloadIng_progress_txt;
            TextView itemDownloadIngProgressTxt = ViewBindings.findChildViewById(rootView, R.id.item_downloadIng_progress_txt);
            if (itemDownloadIngProgressTxt == null) {
                break missingId;
            }

            id = R.id.item_img;
            SimpleDraweeView itemImg = ViewBindings.findChildViewById(rootView, R.id.item_img);
            if (itemImg == null) {
                break missingId;
            }

            id = R.id.item_img_flag;
            TextView itemImgFlag = ViewBindings.findChildViewById(rootView, R.id.item_img_flag);
            if (itemImgFlag == null) {
                break missingId;
            }

            id = R.id.item_img_placeholder;
            SimpleDraweeView itemImgPlaceholder = ViewBindings.findChildViewById(rootView, R.id.item_img_placeholder);
            if (itemImgPlaceholder == null) {
                break missingId;
            }

            id = R.id.item_img_tip_lay;
            LinearLayout itemImgTipLay = ViewBindings.findChildViewById(rootView, R.id.item_img_tip_lay);
            if (itemImgTipLay == null) {
                break missingId;
            }

            id = R.id.item_img_tip_lay_text;
            TextView itemImgTipLayText = ViewBindings.findChildViewById(rootView, R.id.item_img_tip_lay_text);
            if (itemImgTipLayText == null) {
                break missingId;
            }

            id = R.id.item_music;
            ImageView itemMusic = ViewBindings.findChildViewById(rootView, R.id.item_music);
            if (itemMusic == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.item_title);
            if (itemTitle == null) {
                break missingId;
            }

            // Reached only when all twelve lookups return non-null; the LinearLayout cast is the
            // last step that can still fail.
            return new ItemChatSceneBinding((LinearLayout) rootView, itemBg, itemBgSelect,
                    itemDownloadIngLay, itemDownloadIngProgress, itemDownloadIngProgressTxt, itemImg,
                    itemImgFlag, itemImgPlaceholder, itemImgTipLay, itemImgTipLayText, itemMusic,
                    itemTitle);
        }
        // Converts the remembered id to its resource name, so the exception text identifies the
        // missing child by name instead of by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
