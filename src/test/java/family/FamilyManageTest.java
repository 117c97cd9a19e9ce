package family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.LoginManager2;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import family.model.Extras;
import family.model.Family;
import family.model.FamilyMember;
import family.model.FamilySimple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import request.FamilyRequests;
import testing.AppTest;

/**
 * A family's jobs from its pages, as its patriarch and members: join requests accepted and
 * refused, the info edited, a member removed, named deputy, handed the family, a member leaving,
 * the family dismissed; each checked on the server's answers afterwards and on what the members
 * are told. Each test has its own family and users.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyManageTest {

    /** Signs out whoever is in and signs the given account in; its user id. */
    private static int switchTo(String email) {
        if (MasterManager.getMasterId() > 0) {
            LoginManager2.logout();
            assertTrue(AppTest.waitUntil(() -> MasterManager.getMasterId() == 0 && !LoginManager2.isLoginLocked(), 15000));
        }
        int id = AppTest.login(email, "secret12");
        assertTrue(AppTest.waitUntil(MasterManager::isUserOnline, 15000));
        return id;
    }

    /** The first message of that id matching the test, after the request is sent. */
    private static Message answer(int what, Predicate<Message> match, Runnable request) {
        Message[] got = new Message[1];
        Handler h = new Handler(Looper.getMainLooper(), m -> {
            if (got[0] == null && match.test(m)) {
                got[0] = Message.obtain(m);
            }
            return false;
        });
        MessageProxy.register(what, h);
        request.run();
        assertTrue("answer " + what, AppTest.waitUntil(() -> got[0] != null, 10000));
        return got[0];
    }

    /** A family of the signed-in user, made through the app's request; its id. */
    private static int makeFamily(String name) {
        Message m = answer(40780005, x -> true, () -> FamilyRequests.createFamily(name, "a.png", "Hello", "b.png"));
        Extras<?> made = (Extras<?>) m.obj;
        assertEquals(0, made.getPpcpResultCode());
        return ((family.model.FamilyUpdateInfo) made.getData()).getFamilyID();
    }

    /** The family as the server answers it now; null when it is gone. */
    private static Family family(int id) {
        Message m = answer(40780008, x -> ((Extras<?>) x.obj).getData() instanceof Family
                && ((Family) ((Extras<?>) x.obj).getData()).getFamilyID() == id, () -> FamilyRequests.getFamilyDetailInfo(id));
        Extras<?> e = (Extras<?>) m.obj;
        return e.getPpcpResultCode() == 0 ? (Family) e.getData() : null;
    }

    private static List<Integer> members(int id) {
        List<Integer> ids = new ArrayList<>();
        for (FamilyMember m : family(id).getMemberList()) {
            ids.add(m.getMemberID());
        }
        return ids;
    }

    private static int role(int id, int user) {
        for (FamilyMember m : family(id).getMemberList()) {
            if (m.getMemberID() == user) {
                return m.getRole();
            }
        }
        return -1;
    }

    /** The family the server has for the signed-in user, 0 for none. */
    private static int myFamily() {
        int me = MasterManager.getMasterId();
        Message m = answer(40780009, x -> true, () -> FamilyRequests.getUserFamilyInfo(me));
        Object data = ((Extras<?>) m.obj).getData();
        return data == null ? 0 : ((FamilySimple) data).getFamilyID();
    }

    /** A user in no family joins the family: applies, and the patriarch accepts. */
    private static void joinAs(String email, int family, String patriarch) {
        int user = switchTo(email);
        FamilyRequests.applyFamily(family);
        assertTrue(AppTest.waitUntil(() -> logged("func(onApplyFamily)"), 5000));
        switchTo(patriarch);
        FamilyRequests.dealFamilyApply(family, MasterManager.getMasterName(), user, "", (byte) 1);
        assertTrue(AppTest.waitUntil(() -> members(family).contains(user), 10000));
    }

    private static boolean logged(String part) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(part));
    }

    private static boolean told(String part) {
        return AppTest.waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null
                && l.msg.contains("func(onNotifyGroupSms)") && l.msg.contains(part)), 10000);
    }

    private static Activity more(int id) throws Exception {
        Family f = family(id);
        return AppTest.open(a -> FamilyMoreActivity.Companion.launch(a, f));
    }

    /** Saves the screen as target/shots/<name>.png, to look at. */
    static void shot(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File png = new java.io.File("target/shots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Clicks the positive button of the app's dialog shown under the tag. */
    private static void confirm(Activity a, String tag) {
        Fragment[] f = new Fragment[1];
        assertTrue("dialog " + tag, AppTest.waitUntil(() -> (f[0] = ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag(tag)) != null && f[0].getView() != null, 5000));
        f[0].getView().findViewById(R.id.dialog_positive_button).performClick();
        AppTest.idle(200);
    }

    /** Picks the bottom sheet's row at the position. */
    private static void pick(Activity a, int position) {
        Fragment[] f = new Fragment[1];
        assertTrue(AppTest.waitUntil(() -> (f[0] = ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("BottomNormalDialog")) != null && f[0].getView() != null, 5000));
        RecyclerView list = f[0].getView().findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_details).performClick();
        AppTest.idle(200);
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The list's row at the position, laid out. */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static RecyclerView laidOut(Activity ui) {
        RecyclerView list = ui.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The member manager's "more" sheet for the member's row. */
    private static void moreOf(Activity manage, int user) {
        assertTrue(AppTest.waitUntil(() -> laidOut(manage).getAdapter().getItemCount() > 1, 10000));
        RecyclerView list = laidOut(manage);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View more = row.findViewById(R.id.moreIv);
            TextView name = row.findViewById(R.id.nameTv);
            if (more != null && name != null && name.getText().toString().equals(nameOf(user))) {
                more.performClick();
                AppTest.idle(200);
                return;
            }
        }
        throw new AssertionError("no row for " + user);
    }

    private static String nameOf(int user) {
        return app.common.UserCardManager.getUserName2(user);
    }

    @Test
    public void joinRequestsListEachApplicantAndAcceptOrRefuse() throws Exception {
        int first = switchTo("f20-a1@example.com");
        int second = switchTo("f20-a2@example.com");
        switchTo("f20-p1@example.com");
        int id = makeFamily("Clan20A");
        switchTo("f20-a1@example.com");
        FamilyRequests.applyFamily(id);
        switchTo("f20-a2@example.com");
        FamilyRequests.applyFamily(id);
        switchTo("f20-p1@example.com");

        Activity more = more(id);
        more.findViewById(R.id.applyJoinOption).performClick();
        Activity reqs = AppTest.open(AppTest.nextStarted(more, 3000));
        ListView list = listIn(reqs.getWindow().getDecorView());
        AppTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);
        assertEquals("one row each", 2, list.getAdapter().getCount());
        View row = row(list, 0);
        TextView name = row.findViewById(R.id.peerName);
        assertTrue("the applicant's name shows: " + name.getText(), AppTest.waitUntil(() -> name.getText().length() > 0
                && name.getText().toString().equals(app.common.UserCardManager.getUserName2(first)), 10000));
        String firstName = name.getText().toString();
        TextView secondName = row(list, 1).findViewById(R.id.peerName);
        assertTrue("the other applicant's row names that one: " + secondName.getText(), AppTest.waitUntil(() ->
                secondName.getText().toString().equals(app.common.UserCardManager.getUserName2(second)), 10000));
        shot(reqs, "FamilyJoinReqsActivity");
        long accepted = System.currentTimeMillis();
        row.findViewById(R.id.yes).performClick();
        assertTrue("accepted: the row goes", AppTest.waitUntil(() -> list.getAdapter().getCount() == 1, 10000));
        assertTrue(logged("name=dealFamilyApply,") && ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null
                && l.msg.startsWith("name=dealFamilyApply,") && l.msg.contains("\"_peerName\":\"" + firstName + "\"")));
        assertTrue(members(id).contains(first));

        View next = row(list, 0);
        assertTrue(AppTest.waitUntil(() -> ((TextView) next.findViewById(R.id.peerName)).getText().toString()
                .equals(app.common.UserCardManager.getUserName2(second)), 10000));
        // A row takes one click per 1.5 s (the app's single-click guard); the user's next click
        // comes later.
        AppTest.waitUntil(() -> System.currentTimeMillis() - accepted > 1600, 3000);
        next.findViewById(R.id.no).performClick();
        confirm(reqs, "FamilyDealApplies");
        assertTrue("refused: the row goes", AppTest.waitUntil(() -> list.getAdapter().getCount() == 0, 10000));
        assertFalse(members(id).contains(second));

        // The accepted applicant is in the family and its chat group; the refused one in neither.
        switchTo("f20-a1@example.com");
        assertEquals(id, myFamily());
        assertTrue(told("\\\"_notifyType\\\":2"));
        switchTo("f20-a2@example.com");
        assertEquals(0, myFamily());
    }

    @Test
    public void editorFromTheMorePageChangesTheNotice() throws Exception {
        switchTo("f20-p2@example.com");
        int id = makeFamily("Clan20B");
        Activity more = more(id);
        more.findViewById(R.id.setFamilyInfoOption).performClick();
        Activity editor = AppTest.open(AppTest.nextStarted(more, 3000));
        ((EditText) editor.findViewById(R.id.family_edit_mesg)).setText("Meet on Friday");
        shot(editor, "FamilyInfoEditorActivity");
        editor.findViewById(R.id.submit).performClick();
        assertTrue("the editor closes on the server's yes", AppTest.waitUntil(editor::isFinishing, 10000));
        assertEquals("Meet on Friday", family(id).getFamilyNotice());
        assertEquals("Clan20B", family(id).getFamilyName());
    }

    @Test
    public void aMemberLeavesFromTheMorePage() throws Exception {
        switchTo("f20-p3@example.com");
        int id = makeFamily("Clan20C");
        joinAs("f20-m3@example.com", id, "f20-p3@example.com");
        int member = switchTo("f20-m3@example.com");
        Activity more = more(id);
        more.findViewById(R.id.quitBackground).performClick();
        confirm(more, "showExitFamilyDialog");
        assertTrue("the page closes", AppTest.waitUntil(more::isFinishing, 10000));
        assertEquals(0, myFamily());
        assertFalse(members(id).contains(member));
        switchTo("f20-p3@example.com");
        assertTrue(told("\\\"_notifyType\\\":5"));
    }

    @Test
    public void thePatriarchRemovesAMemberFromTheManager() throws Exception {
        switchTo("f20-p4@example.com");
        int id = makeFamily("Clan20D");
        joinAs("f20-m4@example.com", id, "f20-p4@example.com");
        int member = switchTo("f20-m4@example.com");
        switchTo("f20-p4@example.com");
        Family f = family(id);
        Activity manage = AppTest.open(a -> FamilyMemberManageActivity.Companion.launch(a, f));
        moreOf(manage, member);
        // The patriarch's sheet: deputy, hand on, remove.
        pick(manage, 2);
        confirm(manage, "showKickOutDialog");
        assertTrue("the row goes", AppTest.waitUntil(() -> laidOut(manage).getAdapter().getItemCount() == 1, 10000));
        assertFalse(members(id).contains(member));
        switchTo("f20-m4@example.com");
        assertTrue(told("\\\"_notifyType\\\":4"));
        assertEquals(0, myFamily());
    }

    @Test
    public void thePatriarchNamesADeputyAndHandsTheFamilyOn() throws Exception {
        int patriarch = switchTo("f20-p5@example.com");
        int id = makeFamily("Clan20E");
        joinAs("f20-m5@example.com", id, "f20-p5@example.com");
        int member = switchTo("f20-m5@example.com");
        switchTo("f20-p5@example.com");
        Family f = family(id);
        Activity manage = AppTest.open(a -> FamilyMemberManageActivity.Companion.launch(a, f));
        moreOf(manage, member);
        pick(manage, 0);
        assertTrue(AppTest.waitUntil(() -> role(id, member) == 1, 10000));

        moreOf(manage, member);
        pick(manage, 1);
        confirm(manage, "showTransferDialog");
        assertTrue("the manager closes", AppTest.waitUntil(manage::isFinishing, 10000));
        assertEquals(2, role(id, member));
        assertEquals(0, role(id, patriarch));
        switchTo("f20-m5@example.com");
        assertTrue(told("\\\"_notifyType\\\":3"));
    }

    @Test
    public void thePatriarchDismissesTheFamilyFromTheMorePage() throws Exception {
        switchTo("f20-p6@example.com");
        int id = makeFamily("Clan20F");
        joinAs("f20-m6@example.com", id, "f20-p6@example.com");
        Activity more = more(id);
        more.findViewById(R.id.dismissBackground).performClick();
        confirm(more, "showDismissFamilyDialog2");
        confirm(more, "showDismissFamilyDialog3");
        assertTrue("the page closes", AppTest.waitUntil(more::isFinishing, 10000));
        assertEquals(null, family(id));
        assertEquals(0, myFamily());
        switchTo("f20-m6@example.com");
        assertTrue(told("\\\"_notifyType\\\":6"));
        assertEquals(0, myFamily());
    }

    @Test
    public void onlyThePatriarchEditsAndThePatriarchCannotLeave() throws Exception {
        switchTo("f20-p7@example.com");
        int id = makeFamily("Clan20G");
        FamilyRequests.exitFamily(id, MasterManager.getMasterName());
        assertTrue(AppTest.waitUntil(() -> logged("func(onExitFamily)"), 10000));
        assertEquals(id, myFamily());
        joinAs("f20-m7@example.com", id, "f20-p7@example.com");
        switchTo("f20-m7@example.com");
        Message m = answer(40780006, x -> true, () -> FamilyRequests.modifyFamilyInfo(id, "", "Mine", "", "", ""));
        assertNotEquals(0, ((Extras<?>) m.obj).getPpcpResultCode());
        assertEquals("Clan20G", family(id).getFamilyName());
    }
}
