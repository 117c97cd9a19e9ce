package ornament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.ornament.Attachment;
import app.ornament.SelectableItem;
import app.ornament2.StickerOrnament;
import app.ornament.OrnamentData;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class OrnamentScreensTest {

    private Activity host() {
        AppTest.login("t6-ornament@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void myOrnamentsOpenOnTheAskedTab() {
        Activity host = host();
        MyOrnamentUI.startActivity(host, 18, MyOrnamentUI.POSITION_TEXTURE);
        MyOrnamentUI screen = opened(host, MyOrnamentUI.class);
        ViewPager pager = screen.findViewById(R.id.home_viewpager);
        assertEquals(MyOrnamentUI.POSITION_TEXTURE, pager.getCurrentItem());
        assertEquals(screen.getString(R.string.vst_string_ornament_texture_mine), String.valueOf(pager.getAdapter().getPageTitle(1)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.common_header_right_text_btn).getVisibility());
    }

    @Test
    public void ornamentShopLeadsToMyOrnaments() {
        Activity host = host();
        host.startActivity(new Intent(host, OrnamentNewUI.class));
        OrnamentNewUI screen = opened(host, OrnamentNewUI.class);
        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_profile_ornament), title.getText().toString());
        screen.findViewById(R.id.common_header_right_text_btn).performClick();
        opened(screen, MyOrnamentUI.class);
    }

    @Test
    public void ornamentTypeHandsItsTypeToTheFragment() {
        Activity host = host();
        OrnamentTypeUI.startActivity(host, 4);
        OrnamentTypeUI screen = opened(host, OrnamentTypeUI.class);
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.ornament_frame);
        assertTrue(shown instanceof OrnamentTypeFragment);
        assertEquals(4, shown.getArguments().getInt(OrnamentTypeUI.INTENT_TYPE));
    }

    @Test
    public void headwearShopShowsMyCard() {
        Activity host = host();
        OrnamentTypeUI.startActivity(host, 1);
        OrnamentTypeUI screen = opened(host, OrnamentTypeUI.class);
        AppTest.idle(500);
        View avatar = screen.findViewById(R.id.icon_avatar);
        assertNotNull(avatar);
        assertTrue(avatar.isShown());
    }

    private static app.ornament2.ServerOrnament ornament(int id, int kind) {
        app.ornament2.ServerOrnament ornament = new app.ornament2.ServerOrnament(id, kind);
        app.ornament2.OrnamentOption option = new app.ornament2.OrnamentOption();
        option.setCount(1);
        option.setPrice(100);
        option.setOptionId(7);
        ornament.getOptions().add(option);
        return ornament;
    }

    @Test
    public void otherDressUpDialogShowsThePicture() {
        host();
        androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        MyOtherDialog dialog = MyOtherDialog.showDialog(screen, ornament(4, 4), 0);
        AppTest.idle(500);
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.getDialog().findViewById(R.id.rl_img).isShown());
    }

    @Test
    public void ornamentPreviewDialogShowsThePicture() {
        host();
        androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        OrnamentPreShowDialog dialog = OrnamentPreShowDialog.showDialog(screen, ornament(3, 1), 0);
        AppTest.idle(500);
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.getDialog().findViewById(R.id.rl_img).isShown());
    }

    @Test
    public void stickerOrderSendsTheOrderAndCloses() {
        Activity host = host();
        ArrayList<SelectableItem> stickers = new ArrayList<>();
        stickers.add(new SelectableItem(1, new Attachment(501, 1)));
        stickers.add(new SelectableItem(2, new Attachment(502, 0)));
        StickerOrderUI.start(host, stickers);
        StickerOrderUI screen = opened(host, StickerOrderUI.class);
        ShadowLog.clear();

        screen.findViewById(R.id.common_header_right_text_btn).performClick();
        assertTrue(screen.isFinishing());
        boolean sent = ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("name=chgStickerListOrder")
                && l.msg.replace(" ", "").contains("\"sticker_id\":502,\"order\":1"));
        assertTrue("chgStickerListOrder sent with the order", sent);
    }

    @Test
    public void stickerDetailsLeadToMyTextures() {
        Activity host = host();
        OrnamentData sticker = new OrnamentData();
        sticker.setOrnamentId(77);
        OrnamentStickerDetailsUI.start(host, new StickerOrnament(sticker));
        OrnamentStickerDetailsUI screen = opened(host, OrnamentStickerDetailsUI.class);
        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_ornament_texture_details), title.getText().toString());

        screen.findViewById(R.id.common_header_right_text_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyOrnamentUI.class.getName(), next.getComponent().getClassName());
        assertEquals(MyOrnamentUI.POSITION_TEXTURE, next.getIntExtra(MyOrnamentUI.EXTRA_SELECT_POSITION, -1));
    }
}
