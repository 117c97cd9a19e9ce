/*
 * Plays gift SVGA animations. Each method works out a remote URL and a local file path from a
 * different source and passes both, with the caller's callback, to SvgaAnimManager.fetchAndLoad.
 * The sources are a blink box config, a product detail, a cached gift, fire animation info and a
 * pet profile. The config and pet-profile paths are asynchronous and resolve in a callback before
 * loading.
 */
package app.chatroom;

import app.api.GiftApi;
import app.api.GiftUrlKtKt;
import app.api.PetApi;
import app.gift.ProductDetail;
import app.log.Log2;
import app.message.data.GiftNotifyData;
import app.model2.PetProfile;
import app.pet.PetInfoCache;
import app.pet.PetResManager;

import app.model.FireAnimInfo;
import app.model.SeatGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.svga.SvgaAnimManager;

import gift2.GiftCache;

import kotlin.Unit;

import app.common.FilePaths;

/**
 * Encapsulates SVGA animation loading and playback logic.
 */
public class GiftSvgaPlayer {

    /**
     * 获取配置后播放SVGA动画
     */
    public static void fetchAndPlaySvga(GiftNotifyData giftNotify, SvgaAnimManager.LoadCallback loadCallback) {
        // The config arrives in a callback; resolveAndPlay turns it into a path and URL or reports
        // an error.
        DollConfigManager.fetchBlinkBoxConfig(giftNotify.getItemId(), false,
                config -> resolveAndPlay(loadCallback, giftNotify, config));
    }

    /**
     * 播放SVGA动画
     */
    public static void startPlaySvga(ProductDetail product, SvgaAnimManager.LoadCallback loadCallback) {
        Log2.error("RoomGiftSVGAManager startPlaySVGA called");
        long ts = product.getCreateTime();
        // Both the URL and the path are keyed by product id plus creation time, so a new timestamp
        // selects a separate file.
        String svgaUrl = GiftUrlKtKt.animateProductUrl(String.valueOf(product.getProductId()), "svga", ts);
        String svgaPath = FilePaths.getGiftSvgaPath(product.getProductId(), ts);
        SvgaAnimManager.getInstance().fetchAndLoad(svgaUrl, svgaPath, loadCallback);
    }

    /**
     * 按礼物播放SVGA
     */
    public static void playSvgaByGift(GiftNotifyData notifyData, SvgaAnimManager.LoadCallback loadCallback) {
        // The gift detail comes from GiftCache by the notify's product id rather than from the
        // notify itself.
        ProductDetail giftModel = GiftCache.getGift(notifyData.getProductId());
        long ts = giftModel.getCreateTime();
        String svgaUrl = GiftApi.animateSmallUrl(String.valueOf(giftModel.getProductId()), "svga", ts);
        String svgaPath = FilePaths.getGiftSvgaPath(giftModel.getProductId(), ts);
        SvgaAnimManager.getInstance().fetchAndLoad(svgaUrl, svgaPath, loadCallback);
    }

    public static void playSvgaFromMeta(GiftNotifyData giftNotify, FireAnimInfo animInfo, SvgaAnimManager.LoadCallback loadCallback) {
        String productId = String.valueOf(animInfo.getProductId());
        long ts = animInfo.getAnimateSvgTs();
        String svgUrl = GiftApi.animateSmallUrl(productId, "svga", ts);
        String svgPath = FilePaths.getGiftSvgaPath(animInfo.getProductId(), ts);
        SvgaAnimManager.getInstance().fetchAndLoad(svgUrl, svgPath, loadCallback);
    }

    public static void playSvgaFromRemote(GiftNotifyData giftNotify, SvgaAnimManager.LoadCallback loadCallback) {
        // getProductTotal is the key passed to the pet-info lookup; playback continues in the
        // callback.
        PetInfoCache.fetchPetInfo(giftNotify.getProductTotal(),
                profile -> playSvgaByType(giftNotify, loadCallback, profile));
    }

    private static void playSvgaByType(GiftNotifyData giftNotify, SvgaAnimManager.LoadCallback loadCallback, PetProfile petProfile) {
        // A missing profile returns without calling the callback, unlike the null case in
        // resolveAndPlay.
        if (petProfile == null) {
            return;
        }

        String svgPath = "";
        String backUrl = "";
        // Gift type 3 uses the beckon path with the type-3 URL, and type 2 uses the give path with
        // the type-4 URL. Any other type passes the initial values unchanged to fetchAndLoad.
        if (giftNotify.getGiftType() == 3) {
            svgPath = PetResManager.getBeckonSvgPath(petProfile.getAge(), petProfile.getCapacity());
            backUrl = PetApi.buildPetUrlType3(petProfile.getAge(), petProfile.getCapacity());
        } else if (giftNotify.getGiftType() == 2) {
            svgPath = PetResManager.getGiveSvgPath(petProfile.getAge(), petProfile.getCapacity());
            backUrl = PetApi.buildPetUrlType4(petProfile.getAge(), petProfile.getCapacity());
        }
        SvgaAnimManager.getInstance().fetchAndLoad(backUrl, svgPath, loadCallback);
    }

    /**
     * Returns Unit so it can serve as the Kotlin function passed at 413.
     */
    private static Unit resolveAndPlay(SvgaAnimManager.LoadCallback loadCallback, GiftNotifyData giftNotify, SeatGroup seatGroup) {
        if (seatGroup == null) {
            // Reports a missing config on the UI thread.
            Dispatcher.runOnUiThread(loadCallback::onError);
            return null;
        }
        // The seat group's description is the prop icon id that keys both the local file and the
        // download URL.
        String propIconId = seatGroup.getDesc();
        String svgaPath = FilePaths.getDollSvgaPath(giftNotify.getItemId(), propIconId);
        String svgaUrl = DollConfigManager.getDollSvgaUrl2(propIconId);
        SvgaAnimManager.getInstance().fetchAndLoad(svgaUrl, svgaPath, loadCallback);
        return null;
    }
}
