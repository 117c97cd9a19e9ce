package api.cpp.response;

import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

import api.sync.GsonHolder;

import app.model7.Extras;
import app.trade.TransactionApi;

import trans.TransClassifies;
import trans.TransItem;

/**
 * Response mapper registered with PpcpResponseMapper: the trade answers ("on" + the request name of
 * request.TransactionRequest), parsed into the app's trade models and handed to TransactionApi,
 * which ends the waiting transaction with the result code. This is a single shared instance.
 */
public final class TradingResponse {

    @NotNull
    public static final TradingResponse INSTANCE = new TradingResponse();

    private TradingResponse() {

    }

    public static void onQueryTransList(int code, String json) {
        Extras<TransItem> items = GsonHolder.instance.getGson().fromJson(json, new TypeToken<Extras<TransItem>>() {
        }.getType());
        TransactionApi.factory.create().queryTransList(code, items);
    }

    public static void onQueryTransProductTypeList(int code, String json) {
        Extras<TransClassifies> types = GsonHolder.instance.getGson().fromJson(json, new TypeToken<Extras<TransClassifies>>() {
        }.getType());
        TransactionApi.factory.create().queryProductTypes(code, types);
    }

    public static void onBuyTransItem(int code, String json) {
        TransactionApi.factory.create().buyTrans(code, GsonHolder.instance.getGson().fromJson(json, TransItem.class));
    }

    public static void onSellTransItem(int code, String json) {
        TransactionApi.factory.create().sellTrans(code, GsonHolder.instance.getGson().fromJson(json, TransItem.class));
    }

    public static void onCancelSellTransItem(int code, String json) {
        TransactionApi.factory.create().cancelSellTrans(code, GsonHolder.instance.getGson().fromJson(json, TransItem.class));
    }

}
