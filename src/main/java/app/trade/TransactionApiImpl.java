/*
 * Implements the trade operations by completing pending transactions in TransactionManager and by
 * posting system notices about a seller's trades. Each query or trade method ends the transaction
 * named by an operation string plus the current master id and hands over its result.
 * notifyTransStatus filters the status, then, on the UI thread, builds a notice for sold or
 * timed-out items. Notice text comes from string resources filled with the gift name and count;
 * any exception while building it is printed and the notice is dropped.
 */
package app.trade;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;
import app.message2.MessageManager;
import app.model7.Extras;

import common.ui.UserDisplayHelper;

import gift2.GiftCache;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import trans.TransClassifies;
import trans.TransItem;

public final class TransactionApiImpl implements TransactionApi {

    /**
     * Types other than 1 and 3 send nothing. For a timeout, the send time is in seconds and is
     * converted to milliseconds before formatting.
     */
    private static final void notifyTradeStatus(TransItem transItem) {
        switch (transItem.getType()) {
            // sold: look up the buyer, then tell the seller
            case 1:
                UserDisplayHelper.queryUserInfo(transItem.getUserID(), (UserCard userCard, UserHonor userHonor) -> {
                    notifySellerIncome(transItem, userCard, userHonor);
                }, 2);
                break;
            // sale timed out
            case 3:
                try {
                    String timeOut = AppContext.getFormattedString(R.string.vst_string_trading_notify_seller_timeout,
                            (new SimpleDateFormat(AppContext.getString(R.string.vst_string_notice_time_format_y_s2)).format(TimeUnit.SECONDS.toMillis(transItem.getSendDT()))),
                            GiftCache.getGift(transItem.getProductID()).getName(), String.valueOf(transItem.getProductCnt()));
                    MessageManager.sendSystemNotice(timeOut);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * No notice is sent when the buyer lookup yields no card. The cast truncates toward zero: a
     * price of 199 gives 9.95, shown as 9.
     */
    private static final void notifySellerIncome(TransItem mItem, UserCard userCard, UserHonor userHonor) {
        try {
            if (userCard != null) {
                // the amount shown is 5% of the price
                String content = AppContext.getFormattedString(R.string.vst_string_trading_notify_seller, String.valueOf((int) (mItem.getPrice() * 0.05)),
                        GiftCache.getGift(mItem.getProductID()).getName(), String.valueOf(mItem.getProductCnt()));
                MessageManager.sendSystemNotice(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryTransList(int requestCode, Extras<TransItem> transItems) {
        // A list type of 1 selects the master-list key; any other type, or a null list, selects
        // the plain key, so with master id 42 the key is "queryTransList42". The list itself is
        // the payload.
        TransactionManager.endTransaction((((transItems != null) && (transItems.getListType() == 1)) ? "queryMasterTransList" : "queryTransList") + MasterManager.getMasterId(), transItems);
    }

    @Override
    public void cancelSellTrans(int requestCode, TransItem transItem) {
        // The trade methods pass the request code and item together as a Pair, while the two query
        // methods pass only their list.
        TransactionManager.endTransaction("cancelSellTransItem" + MasterManager.getMasterId(), new Pair<>(requestCode, transItem));
    }

    @Override
    public void buyTrans(int requestCode, TransItem transItem) {
        TransactionManager.endTransaction("buyTransItem" + MasterManager.getMasterId(), new Pair<>(requestCode, transItem));
    }

    @Override
    public void sellTrans(int requestCode, TransItem transItem) {
        TransactionManager.endTransaction("sellTransItem" + MasterManager.getMasterId(), new Pair<>(requestCode, transItem));
    }

    @Override
    public void queryProductTypes(int requestCode, Extras<TransClassifies> transClassify) {
        TransactionManager.endTransaction("queryTransProductTypeList" + MasterManager.getMasterId(), transClassify);
    }

    @Override
    public void notifyTransStatus(int code, TransItem transItem) {
        // Only a zero code with a non-null item produces a notice; any other code is ignored
        // silently.
        if (code != 0 || transItem == null) {
            return;
        }
        // Both the buyer lookup and the notice start from the UI thread.
        Dispatcher.runOnUiThread(() -> notifyTradeStatus(transItem));
    }
}
