/*
 * Gives a balance screen the balance, coins and currency-symbol LiveData from the MoneyStore
 * singleton. It also provides one DecimalFormat for showing amounts. It loads nothing itself.
 */
package talvivan.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.text.DecimalFormat;

import invite.money.MoneyStore;

import org.jetbrains.annotations.NotNull;

public final class BalanceViewModel extends ViewModel {
    @NotNull
    private final MediatorLiveData<Double> balance;
    @NotNull
    private final DecimalFormat formatter;
    @NotNull
    private final MediatorLiveData<Double> coins;
    @NotNull
    private final MutableLiveData<String> balanceText;

    public BalanceViewModel() {
        MoneyStore moneyStore = MoneyStore.INSTANCE;
        balance = moneyStore.getBalance();
        // balanceText holds the store's currency symbol, not a formatted balance.
        balanceText = moneyStore.getCurrencySymbol();
        coins = moneyStore.getInviteCount();
        // The pattern #.## prints at most two decimals and drops trailing zeros: 12.5 gives 12.5,
        // 3.456 gives 3.46 and 7.0 gives 7.
        formatter = new DecimalFormat("#.##");
    }

    @NotNull
    public final MediatorLiveData<Double> getBalance() {
        return balance;
    }

    @NotNull
    public final DecimalFormat getFormatter() {
        return formatter;
    }

    @NotNull
    public final MediatorLiveData<Double> getCoins() {
        return coins;
    }

    @NotNull
    public final MutableLiveData<String> getBalanceText() {
        return balanceText;
    }
}
