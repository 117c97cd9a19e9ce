package trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TradingScreensTest {

    private Activity host() {
        AppTest.login("t6-trading@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.common_header_text_title)).getText().toString();
    }

    private static void assertOpens(Activity screen, int viewId, Class<?> next) {
        screen.findViewById(viewId).performClick();
        Intent started = AppTest.nextStarted(screen, 3000);
        assertEquals(next.getName(), started.getComponent().getClassName());
    }

    @Test
    public void classifiesShowTheBalancesAndLeadToSellingAndMySales() {
        Activity host = host();
        host.startActivity(new Intent(host, TradingClassifiesActivity.class));
        TradingClassifiesActivity screen = Robolectric.buildActivity(TradingClassifiesActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals(screen.getString(R.string.vst_string_trading_title), title(screen));
        String coins = ((TextView) screen.findViewById(R.id.current_coin)).getText().toString();
        assertTrue(coins, coins.contains(String.valueOf(MasterManager.getMaster().getTotalCoinCount())));
        assertOpens(screen, R.id.tv_common_header_right_text, SellActivity.class);
        assertOpens(screen, R.id.sell, TradingDetailsMineActivity.class);
    }

    @Test
    public void detailsOfAProductLeadToSellingAndShowTheEmptyList() {
        Activity host = host();
        TradingDetailsActivity.Companion.startActivity(host, 3001);
        TradingDetailsActivity screen = Robolectric.buildActivity(TradingDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AppTest.idle(1000);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertOpens(screen, R.id.tv_common_header_right_text, SellActivity.class);
    }

    @Test
    public void mySalesCarryTheirTitle() {
        Activity host = host();
        host.startActivity(new Intent(host, TradingDetailsMineActivity.class));
        TradingDetailsMineActivity screen = Robolectric.buildActivity(TradingDetailsMineActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.vst_string_farm_trading_my_sell_button_title), title(screen));

        // The stand-in's answer reaches the list (null until then); nobody holds goods, so it is empty.
        TradingDetailsMineViewModel mine = new ViewModelProvider(screen).get(TradingDetailsMineViewModel.class);
        assertTrue(AppTest.waitUntil(() -> mine.getTransList().getValue() != null, 5000));
        assertTrue(mine.getTransList().getValue().isEmpty());

        // A sale made the app's way is refused: the empty backpack holds nothing to sell.
        new SellViewModel(screen.getApplication()).sellItem(3001, 1, 10);
        String fail = screen.getString(R.string.vst_string_trading_sell_fail);
        assertTrue(AppTest.waitUntil(() -> fail.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void sellPriceDropsLeadingZerosAndFlagsZero() {
        Activity host = host();
        host.startActivity(new Intent(host, SellActivity.class));
        SellActivity screen = Robolectric.buildActivity(SellActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.vst_string_farm_trading_my_sell_title), title(screen));

        EditText price = screen.findViewById(R.id.price);
        price.setText("007");
        assertEquals("7", price.getText().toString());
        assertFalse(price.isSelected());
        price.setText("0");
        assertTrue(price.isSelected());
    }

    @Test
    public void sellPriceTooLongForAnIntIsFlaggedLikeZero() {
        Activity host = host();
        host.startActivity(new Intent(host, SellActivity.class));
        SellActivity screen = Robolectric.buildActivity(SellActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        EditText price = screen.findViewById(R.id.price);
        price.setText("12345678901");
        assertEquals("12345678901", price.getText().toString());
        assertTrue(price.isSelected());
    }
}
