/*
 * Sends trading commands through PpcpBridge.requestWithParams: buying and withdrawing a listed
 * item by its transaction id, querying listings and product types, and putting an item up for
 * sale.
 */
package request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.obdefen.PpcpBridge;

import java.util.HashMap;
import java.util.Map;

public class TransactionRequest {
    /**
     * 买东西
     *
     * @param transactionID 商品id
     */
    public static void buyItem(long transactionID) {
        Map<String,Object> params = new HashMap<>();
        // buyItem and cancelSell send the same _transID key; only the command name differs.
        params.put("_transID", transactionID);

        PpcpBridge.requestWithParams("buyTransItem", params);
    }

    /**
     * 主动撤消在售商品
     *
     * @param transactionID 在售商品id
     */
    public static void cancelSell(long transactionID) {
        Map<String,Object> params = new HashMap<>();
        params.put("_transID", transactionID);

        PpcpBridge.requestWithParams("cancelSellTransItem", params);
    }

    /**
     * 查询交易列表
     *
     * @param listType  列表类型
     * @param productID 商品id
     */
    public static void queryList(int listType, int productID) {
        Map<String,Object> params = new HashMap<>();
        params.put("_listType", listType);
        params.put("_productID", productID);

        PpcpBridge.requestWithParams("queryTransList", params);
    }

    /**
     * 查询交易物品种类列表
     */
    public static void queryProductTypes() {
        // An empty map, not null, is sent when there are no arguments.
        PpcpBridge.requestWithParams("queryTransProductTypeList", new HashMap<>());
    }

    /**
     * 卖东西
     *
     * @param productID 商品id
     * @param cnt       数量
     * @param price     价格
     */
    public static void sellItem(int productID, int cnt, int price) {
        Map<String,Object> params = new HashMap<>();
        // The seller's own id comes from MasterManager and goes out as _userId, the only key in
        // this class spelled that way; count and price are sent as given.
        params.put("_userId", MasterManager.getMasterId());
        params.put("_productID", productID);
        params.put("_productCnt", cnt);
        params.put("_price", price);

        PpcpBridge.requestWithParams("sellTransItem", params);
    }
}
