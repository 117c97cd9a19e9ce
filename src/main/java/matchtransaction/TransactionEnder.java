/*
 * Completes the two constellation-match transactions by wrapping an outcome in an HttpResult and
 * ending it under the matching key from TransactionKeys.
 */
package matchtransaction;

import cn.velmeria.common.support.transmgr.TransactionManager;

import app.match2.StartConstellationMatchResult;

import app.api.HttpResult;

public final class TransactionEnder {

    public final void endStartMatch(boolean success, StartConstellationMatchResult result) {
        String key = TransactionKeys.getStartMatchKey();
        HttpResult httpResult = new HttpResult<>(success);
        httpResult.setObject(result);
        TransactionManager.endTransaction(key, httpResult);
    }

    public final void endJoinMatch(int cardId) {
        String key = TransactionKeys.getJoinMatchKey();
        // Success means cardId != 0, so cardId 0 ends the transaction as a failure that still
        // carries 0 as its object.
        HttpResult httpResult = new HttpResult<>(cardId != 0);
        httpResult.setObject(cardId);
        TransactionManager.endTransaction(key, httpResult);
    }

}
