/*
 * Wraps the views of the ui_room_gift_anim_layer layout: sixteen children of mixed types,
 * including text, avatar and star images, bulletin groups, and SVGA and video animation views. The
 * binding has no root view of its own. inflate adds the layout's views straight into the caller's
 * parent and binds against that parent, so getRoot returns the container that was passed in. bind
 * checks each child by id in a fixed order and throws on the first one missing, so a returned
 * binding always has every field set.
 */
package cn.velmeria.pengpeng.databinding;

import torvavan.VideoAnimView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.core.widget.GiftAnimGenderLayout;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;

import cn.velmeria.pengpeng.R;

import common.svga.BaseSVGAImageView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class UiRoomGiftAnimLayerBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever container bind was given, not a view created from
     * this layout; no cast is made.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView chatRoomGiftAward;

    @NonNull
    public final TextView chatRoomGiftAwardForSpeaker;

    @NonNull
    public final CircleWebImageProxyView chatRoomGiveGiftAvatar;

    @NonNull
    public final CircleWebImageProxyView chatRoomReceiveGiftAvatar;

    @NonNull
    public final GiftAnimGenderLayout giftAnimByGender;

    @NonNull
    public final BaseSVGAImageView giftAnimBySvga;

    @NonNull
    public final WebImageProxyView giftAnimFlower;

    @NonNull
    public final RelativeLayout giftAnimFlowerRl;

    @NonNull
    public final ImageView giftAnimStar1;

    @NonNull
    public final ImageView giftAnimStar2;

    @NonNull
    public final ImageView giftAnimStar3;

    @NonNull
    public final ImageView giftCntIv;

    @NonNull
    public final GiftMessageBulletinAnimGroupLayout myBulletin;

    @NonNull
    public final GiftMessageBulletinAnimGroupLayout publicBulletin;

    @NonNull
    public final RelativeLayout svgaContent;

    @NonNull
    public final VideoAnimView videoAnimView;

    /**
     * Called only from bind after every lookup has succeeded; it stores the references and does
     * nothing else.
     */
    private UiRoomGiftAnimLayerBinding(@NonNull View rootView, @NonNull TextView chatRoomGiftAward,
            @NonNull TextView chatRoomGiftAwardForSpeaker, @NonNull CircleWebImageProxyView chatRoomGiveGiftAvatar,
            @NonNull CircleWebImageProxyView chatRoomReceiveGiftAvatar, @NonNull GiftAnimGenderLayout giftAnimByGender,
            @NonNull BaseSVGAImageView giftAnimBySvga, @NonNull WebImageProxyView giftAnimFlower,
            @NonNull RelativeLayout giftAnimFlowerRl, @NonNull ImageView giftAnimStar1,
            @NonNull ImageView giftAnimStar2, @NonNull ImageView giftAnimStar3, @NonNull ImageView giftCntIv,
            @NonNull GiftMessageBulletinAnimGroupLayout myBulletin,
            @NonNull GiftMessageBulletinAnimGroupLayout publicBulletin, @NonNull RelativeLayout svgaContent,
            @NonNull VideoAnimView videoAnimView) {
        this.rootView = rootView;
        this.chatRoomGiftAward = chatRoomGiftAward;
        this.chatRoomGiftAwardForSpeaker = chatRoomGiftAwardForSpeaker;
        this.chatRoomGiveGiftAvatar = chatRoomGiveGiftAvatar;
        this.chatRoomReceiveGiftAvatar = chatRoomReceiveGiftAvatar;
        this.giftAnimByGender = giftAnimByGender;
        this.giftAnimBySvga = giftAnimBySvga;
        this.giftAnimFlower = giftAnimFlower;
        this.giftAnimFlowerRl = giftAnimFlowerRl;
        this.giftAnimStar1 = giftAnimStar1;
        this.giftAnimStar2 = giftAnimStar2;
        this.giftAnimStar3 = giftAnimStar3;
        this.giftCntIv = giftCntIv;
        this.myBulletin = myBulletin;
        this.publicBulletin = publicBulletin;
        this.svgaContent = svgaContent;
        this.videoAnimView = videoAnimView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * No overload without a parent exists, because the inflated views must be added to a container
     * to have a root at all.
     */
    @NonNull
    public static UiRoomGiftAnimLayerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so a null parent is rejected here
        // with a NullPointerException whose message is just "parent", before the inflater is
        // touched.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new content to parent and returns parent, so its
        // result is not kept. The new views sit beside any children parent already had.
        inflater.inflate(R.layout.ui_room_gift_anim_layer, parent);
        // Binding against parent, rather than a separate root, is what lets the lookups find the
        // views just added; getRoot will return this same parent.
        return bind(parent);
    }

    /**
     * Accepts any view whose subtree holds all sixteen ids, such as a container this layout was
     * earlier inflated into.
     */
    @NonNull
    public static UiRoomGiftAnimLayerBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the error after the block can name the view that was
        // missing.
        int id;
        // Sixteen lookups, each ending the block at the first null; ids after the missing one are
        // never tried.
        missingId: {
            id = R.id.chat_room_gift_award;
            TextView chatRoomGiftAward = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomGiftAward == null) {
                break missingId;
            }

            id = R.id.chat_room_gift_award_for_speaker;
            TextView chatRoomGiftAwardForSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomGiftAwardForSpeaker == null) {
                break missingId;
            }

            id = R.id.chat_room_give_gift_avatar;
            CircleWebImageProxyView chatRoomGiveGiftAvatar = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomGiveGiftAvatar == null) {
                break missingId;
            }

            id = R.id.chat_room_receive_gift_avatar;
            CircleWebImageProxyView chatRoomReceiveGiftAvatar = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomReceiveGiftAvatar == null) {
                break missingId;
            }

            id = R.id.gift_anim_by_gender;
            GiftAnimGenderLayout giftAnimByGender = ViewBindings.findChildViewById(rootView, id);
            if (giftAnimByGender == null) {
                break missingId;
            }

            id = R.id.gift_anim_by_svga;
            BaseSVGAImageView giftAnimBySvga = ViewBindings.findChildViewById(rootView, id);
            if (giftAnimBySvga == null) {
                break missingId;
            }

            id = R.id.gift_anim_flower;
            WebImageProxyView giftAnimFlower = ViewBindings.findChildViewById(rootView, id);
            if (giftAnimFlower == null) {
                break missingId;
            }

            id = R.id.gift_anim_flower_rl;
            RelativeLayout giftAnimFlowerRl = ViewBindings.findChildViewById(rootView, id);
            if (giftAnimFlowerRl == null) {
                break missingId;
            }

            id = R.id.gift_anim_star_1;
            ImageView giftAnimStar1 = ViewBindings.findChildViewById(rootView, id);
            if (giftAnimStar1 == null) {
                break missingId;
            }

            id = R.id.gift_anim_star_2;
            ImageView giftAnimStar2 = ViewBindings.findChildViewById(rootView, id);
            if (giftAnimStar2 == null) {
                break missingId;
            }

            id = R.id.gift_anim_star_3;
            ImageView giftAnimStar3 = ViewBindings.findChildViewById(rootView, id);
            if (giftAnimStar3 == null) {
                break missingId;
            }

            id = R.id.gift_cnt_iv;
            ImageView giftCntIv = ViewBindings.findChildViewById(rootView, id);
            if (giftCntIv == null) {
                break missingId;
            }

            id = R.id.my_bulletin;
            GiftMessageBulletinAnimGroupLayout myBulletin = ViewBindings.findChildViewById(rootView, id);
            if (myBulletin == null) {
                break missingId;
            }

            id = R.id.public_bulletin;
            GiftMessageBulletinAnimGroupLayout publicBulletin = ViewBindings.findChildViewById(rootView, id);
            if (publicBulletin == null) {
                break missingId;
            }

            id = R.id.svga_content;
            RelativeLayout svgaContent = ViewBindings.findChildViewById(rootView, id);
            if (svgaContent == null) {
                break missingId;
            }

            id = R.id.videoAnimView;
            VideoAnimView videoAnimView = ViewBindings.findChildViewById(rootView, id);
            if (videoAnimView == null) {
                break missingId;
            }

            // rootView is not cast, so any View type works as the root as long as every child is
            // found under it.
            return new UiRoomGiftAnimLayerBinding(rootView, chatRoomGiftAward, chatRoomGiftAwardForSpeaker,
                    chatRoomGiveGiftAvatar, chatRoomReceiveGiftAvatar, giftAnimByGender, giftAnimBySvga, giftAnimFlower,
                    giftAnimFlowerRl, giftAnimStar1, giftAnimStar2, giftAnimStar3, giftCntIv, myBulletin,
                    publicBulletin, svgaContent, videoAnimView);
        }
        // Example: if the container holds every view except gift_anim_star_2, the nine lookups
        // before it succeed, id remains R.id.gift_anim_star_2, and the exception message ends with
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
