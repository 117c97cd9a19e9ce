/*
 * Routes roulette responses back to waiting requests or broadcasts pushes: the send methods close
 * pending transactions keyed per request type, and the notify methods post state, game and raise
 * results as messages.
 */
package seldeza;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.api.HttpResult;

import american.roulette.SeldeZaConfigResult;
import american.roulette.SeldeZaGameResult;
import american.roulette.SeldeZaGameResultList;
import american.roulette.SeldeZaRankList;
import american.roulette.SeldeZaRaiseResult;
import american.roulette.SeldeZaStateResult;
import american.roulette.RaiseSeldeZaResult;

import rouletteapi.RouletteTransactionKeys;

/**
 * Each send method ends the pending transaction for its key with an HttpResult that wraps the
 * payload. The notify methods broadcast a message instead.
 */
public final class TransactionSender {

    public final void sendCfgResult(boolean success, SeldeZaGameResultList seldeZaGameResultList) {
        // The list is attached whatever the flag, so on failure the object may still be non-null.
        HttpResult result = new HttpResult<>(success);
        result.setObject(seldeZaGameResultList);
        TransactionManager.endTransaction(RouletteTransactionKeys.getGameResultListKey(), result);
    }

    public final void sendStatusResult(boolean success, SeldeZaRankList seldeZaRankList) {
        HttpResult result = new HttpResult<>(success);
        result.setObject(seldeZaRankList);
        TransactionManager.endTransaction(RouletteTransactionKeys.getRankListKey(), result);
    }

    public final void sendResult(SeldeZaConfigResult seldeZaConfigResult) {
        // Success is derived from the payload: a null config result ends the transaction as a
        // failure with a null object.
        HttpResult result = new HttpResult<>(seldeZaConfigResult != null);
        result.setObject(seldeZaConfigResult);
        TransactionManager.endTransaction(RouletteTransactionKeys.getConfigKey(), result);
    }

    public final void sendHandleResult(boolean success, RaiseSeldeZaResult raiseSeldeZaResult) {
        HttpResult result = new HttpResult<>(success);
        result.setObject(raiseSeldeZaResult);
        TransactionManager.endTransaction(RouletteTransactionKeys.getRaiseKey(), result);
    }

    public final void sendFlagResult(boolean success) {
        HttpResult result = new HttpResult<>(success);
        // The flag itself is both success and payload, so a false flag also reports failure.
        result.setObject(success);
        TransactionManager.endTransaction(RouletteTransactionKeys.getFlagKey(), result);
    }

    /**
     * Same pattern as the flag result, but it ends the transaction under the other flag key.
     */
    public final void sendOtherFlag(boolean success) {
        HttpResult result = new HttpResult<>(success);
        result.setObject(success);
        TransactionManager.endTransaction(RouletteTransactionKeys.getOtherFlagKey(), result);
    }

    /**
     * Unlike the send methods, these pushes target no transaction; each payload type goes out
     * under its own message id.
     */
    public final void notifyRaiseResult(SeldeZaRaiseResult seldeZaRaiseResult) {
        MessageProxy.sendMessage(40810003, seldeZaRaiseResult);
    }

    public final void notifyGameResult(SeldeZaGameResult seldeZaGameResult) {
        MessageProxy.sendMessage(40810002, seldeZaGameResult);
    }

    public final void notifyStateResult(SeldeZaStateResult seldeZaStateResult) {
        MessageProxy.sendMessage(40810001, seldeZaStateResult);
    }
}
