/*
 * Ends two pending transactions with results wrapped in HttpResult, counting result code 0 as
 * success.
 */
package wealth.reward;

import cn.velmeria.common.support.transmgr.TransactionManager;

import app.api.HttpResult;

import melrito.GetMelriToResult;
import melrito.MelriToDynamicResult;

public final class MelriToReporter {
    public void reportMelriTo(int result,GetMelriToResult detail) {
        // Any nonzero code gives a failed HttpResult. The detail is attached either way before the
        // transaction is ended.
        HttpResult<GetMelriToResult> httpResult = new HttpResult<>(result == 0);
        httpResult.setObject(detail);
        TransactionManager.endTransaction("key_get_wealth_reward",httpResult);
    }

    public void reportMelriToList(int result,MelriToDynamicResult detail) {
        HttpResult<MelriToDynamicResult> httpResult = new HttpResult<>(result == 0);
        httpResult.setObject(detail);
        // Same wrapping as reportMelriTo, but ends the list transaction key instead.
        TransactionManager.endTransaction("key_query_user_wealth_rewardList",httpResult);
    }


}
