/*
 * Connects an exchange screen to the ExchangeCoinManager singleton. It exposes the manager's
 * exchange option list and result event, and forwards refresh and exchange requests to the
 * manager. It keeps no state beyond the two LiveData references taken at construction.
 */
package talvivan.viewmodel;

import app.config.Event;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import invite.money.ExchangeCoinManager;

import app.wallet.ExchangeCoinPayOption;

import org.jetbrains.annotations.NotNull;

/**
 * 兑换欧币
 */
public final class ExchangeCoinViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<Event<Integer>> exchangeResult;
    @NotNull
    private final MutableLiveData<List<ExchangeCoinPayOption>> exchangeItems;

    public ExchangeCoinViewModel() {
        ExchangeCoinManager exchangeCoinManager = ExchangeCoinManager.INSTANCE;
        exchangeItems = exchangeCoinManager.getExchangeTypes();
        exchangeResult = exchangeCoinManager.getExchangeResult();
    }

    /**
     * refresh reaches fetchExchangeCoinTypes through this private method. The fetched options are
     * not returned here.
     */
    private final void reload() {
        ExchangeCoinManager.INSTANCE.fetchExchangeCoinTypes();
    }

    public final void exchange(double money) {
        // The amount is passed to saveCoins as given, and the method returns nothing.
        ExchangeCoinManager.INSTANCE.saveCoins(money);
    }

    public final void refresh() {
        reload();
    }

    @NotNull
    public final MutableLiveData<Event<Integer>> getExchangeResult() {
        return exchangeResult;
    }

    @NotNull
    public final MutableLiveData<List<ExchangeCoinPayOption>> getExchangeItems() {
        return exchangeItems;
    }
}
