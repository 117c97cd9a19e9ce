/*
 * Base for the moment loaders, built on DataLoader. onStartLoad builds a RequestParams, lets the
 * subclass set type and location fields, then calls loadData, whose callback hands the result to
 * the subclass's onMomentsLoaded before finishLoad is called. Results and timeouts are broadcast
 * through MessageProxy tagged with the loader id. The default loadData sends loaders 8 to 13 to
 * the distance-based nearby endpoint and the others to the recommend timeline unless a subclass
 * overrides it.
 */
package moment2;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.MomentApi;
import app.common.DataLoader;
import app.log.Log2;
import app.moment.MomentInfo;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

/**
 * 加载动态支持
 */
public abstract class MomentLoader extends DataLoader {

    public abstract void onMomentsLoaded(boolean isRefresh, boolean isSuccess, List<MomentInfo> momentList, String cursor);

    public abstract MomentInfo getLastMoment();

    public abstract List<MomentInfo> getMoments();

    public String getCursor() {
        return "";
    }

    /**
     * 处理加载结果，附加数据作为cursor传递
     */
    private void onResult(boolean refresh, HttpResult<List<MomentInfo>> callback) {
        // The list is updated before finishLoad runs; a null extra data becomes an empty cursor,
        // and a value of 42 becomes "42".
        onMomentsLoaded(refresh, callback.isSuccess(), callback.getObject(),
                callback.getExtraData() != null ? String.valueOf(callback.getExtraData()) : "");
        finishLoad(callback.isSuccess(), callback.isEnd());
    }

    @Override
    public int getTimeoutMillis() {
        // Integer.MAX_VALUE milliseconds is about 24.8 days.
        return Integer.MAX_VALUE;
    }

    @Override
    protected void onDataResult(boolean isRefresh, boolean isSuccess) {
        // 根据不同的加载器id发送通知到不同界面
        Log2.error(MomentLoader.class.getSimpleName(), "load more over send message");
        MessageProxy.sendMessage(40200022, getLoaderId(), isSuccess ? 1 : 0, isRefresh);
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        RequestParams requestParams = createParams(isRefresh);
        prepareParams(isRefresh, requestParams);
        // Order matters: createParams sets defaults that prepareParams then overrides, and the
        // lambda keeps isRefresh so onResult knows whether to replace or append.
        loadData(requestParams, callback -> MomentLoader.this.onResult(isRefresh, callback));
    }

    @Override
    protected void onTimeout() {
        super.onTimeout();
        // Receivers see a timeout through the same message code used for results, with false in
        // place of success.
        MessageProxy.sendMessage(40200022, getLoaderId(), false);
    }

    /**
     * 默认的加载方法，子类可覆盖以使用其他接口
     * @param requestParams 请求参数
     * @param callback 请求回调
     */
    protected void loadData(RequestParams requestParams, final CompletionCallback<List<MomentInfo>> callback) {

        int loaderID = getLoaderId();
        Log2.error(MomentLoader.class.getSimpleName(), "MomentLoader:onLoadData->loaderID:" + loaderID);
        // 8 ~ 13 为附近动态加载器，按距离范围请求
        if(loaderID >= 8 && loaderID <= 13) {
            if (requestParams instanceof NearbyMomentLoader.NearbyRequestParams) {
                NearbyMomentLoader.NearbyRequestParams info = (NearbyMomentLoader.NearbyRequestParams) requestParams;
                Log2.debug(MomentLoader.class.getSimpleName(), "onLoadData: info  " + info);
                MomentApi.getNearbyMomentList(info.lastMomentId, info.latitude,
                        info.longitude, info.minDistance, info.maxDistance, callback);
            }
        } else {
            MomentApi.getRecommendTimeline(requestParams.lastMomentId, requestParams.momentType, requestParams.offset, requestParams.areaCode, callback);
        }

    }

    protected abstract void prepareParams(boolean reset, RequestParams request);

    protected RequestParams createParams(boolean newRequest) {
        RequestParams params = new RequestParams();
        params.index = -1;
        params.offset = 0;
        params.momentType = 0;
        // Refresh starts from 0; load-more uses the last held moment's commit time, e.g. 5000 if
        // that is its value, or 0 when the list is empty.
        params.lastMomentId = newRequest ? 0 : getLastMoment() != null ? getLastMoment().getCommitTime() : 0;
        params.areaCode = "";
        params.cursor = newRequest ? "" : getCursor();
        return params;
    }

    public void removeMoment(MomentInfo momentInfo) {
        // Works on whatever list the subclass returns and removes the first element equal to the
        // argument.
        getMoments().remove(momentInfo);
    }

    protected static class RequestParams {
        String cursor;
        int index;
        int offset;
        int momentType;
        long lastMomentId;
        String areaCode;
    }
}
