/*
 * Loads room-entry effect ornaments through ImageMode into one set under host id 7, held as a
 * lazily built singleton. Besides the main list, the reply's extra data may carry
 * EnterRoomOrnament entries; these are passed to ModelCache.replaceItems and an image load at the
 * small size is started for each. On success the set is registered with OrnamentHelper and message
 * 40300001 is sent, as in BaseShopLoader.
 */
package app.shop.loader;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import app.ornament2.OrnamentHost;
import app.ornament2.ServerOrnament;

import app.image2.ImageLoader2;

import app.api.HttpResult;
import app.api.ImageMode;

import java.util.ArrayList;
import java.util.List;

import app.model8.ModelCache;
import app.model8.OrnamentHelper;

import app.ornament.EnterRoomOrnament;
import app.ornament.OrnamentSet;

/**
 * 进房特效列表加载器
 *
 */
public class OrnamentEnterRoomLoader extends BaseShopLoader {

    private OrnamentSet itemGroup = new OrnamentSet(new OrnamentHost(7, AppContext.getAppContext().getString(R.string.vst_string_ornament_enter_room_special_effect),0));

    @Override
    public String getTransactionKey() {
        return "transaction_key_enter_room_se_list";
    }

    @Override
    public int getLoaderId() {
        return 9;
    }

    private OrnamentEnterRoomLoader() {
    }

    /**
     * The holder class defers construction until the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class OrnamentLoaderHolder {
        private static final OrnamentEnterRoomLoader instance = new OrnamentEnterRoomLoader();
    }

    public static OrnamentEnterRoomLoader getInstance() {
        return OrnamentLoaderHolder.instance;
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        ImageMode.fetchEnterRoomOrnaments(result -> onOrnamentLoaded(result));
    }

    /**
     * The set is rebuilt only when the request succeeded with a non-null object; in every case
     * finishLoad gets the reply's success and end flags.
     */
    private void onOrnamentLoaded(HttpResult result) {
        if (result.isSuccess() && result.getObject() != null) {
            getItemGroup().getOrnaments().clear();
            List<ServerOrnament> mList = (List<ServerOrnament>) result.getObject();
            for (ServerOrnament ornament : mList) {
                getItemGroup().addOrnament(ornament);
            }

            Object enterRoomObj = result.getExtraData();
            // Extra data is used only when it is a List, elements of other types are skipped, and
            // replaceItems is called even if no entry qualified.
            if (enterRoomObj instanceof List) {
                List<EnterRoomOrnament> cacheList = new ArrayList<>();
                for (Object obj : (List) enterRoomObj) {
                    if (obj instanceof EnterRoomOrnament) {
                        EnterRoomOrnament enterRoomOrnament = (EnterRoomOrnament) obj;
                        cacheList.add(enterRoomOrnament);
                        ImageLoader2.getInstance().loadImage(enterRoomOrnament, ImageMode.ImageSize.ImageSmall);
                    }
                }
                ModelCache.instance.replaceItems(cacheList);
            }
        }
        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    public @NonNull OrnamentSet getItemGroup() {
        return itemGroup;
    }

    @Override
    public void refresh() {
        finishLoad(true, true);
    }

    @Override
    protected void onDataResult(boolean isRefresh, boolean success) {
        if (success) {
            OrnamentHelper.putOrnamentSet(getItemGroup().getOwnerId(), getItemGroup());
            MessageProxy.sendMessage(40300001);
        }
    }
}
