/*
 * Exposes the balance detail list and a result event, both taken from the MoneyStore singleton.
 * startLoading passes true to MoneyStore.syncTime and stopLoading passes false.
 */
package talvivan.viewmodel;

import app.config.Event;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.wallet.MoneyDetail;

import java.util.List;

import invite.money.MoneyStore;

import org.jetbrains.annotations.NotNull;

/**
 * 余额明细
 */
public final class BalanceDetailViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<List<MoneyDetail>> details;
    @NotNull
    private final MutableLiveData<Event<Boolean>> result;

    /**
     * Nothing is loaded here. The fields just keep whatever the store's getters return.
     */
    public BalanceDetailViewModel() {
        MoneyStore moneyStore = MoneyStore.INSTANCE;
        details = moneyStore.getMoneyDetails();
        result = moneyStore.getResultEvent();
    }

    public final void startLoading() {
        MoneyStore.INSTANCE.syncTime(true);
    }

    @NotNull
    public final MutableLiveData<List<MoneyDetail>> getDetails() {
        return details;
    }

    @NotNull
    public final MutableLiveData<Event<Boolean>> getResult() {
        return result;
    }

    public final void stopLoading() {
        MoneyStore.INSTANCE.syncTime(false);
    }
}
