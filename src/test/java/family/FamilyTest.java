package family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.common.FilePaths;
import cn.velmeria.pengpeng.R;
import family.model.Family;
import family.viewmodel.FamilyViewModel;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testing.AppTest;

/**
 * The family screens, opened through their start helpers, on a family the signed-in user makes
 * the app's way (the editor in create mode: name, picked avatar and background, uploads, create).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyTest {

    private static final String NAME = "ClanT5";

    // The family made in this JVM (tests of the class share the stand-in's state).
    private static int familyId;

    @Before
    public void signIn() {
        AppTest.login("family-t5@example.com", "secret12");
    }

    private static String title(Activity a) {
        return ((common.ui.BaseActivity) a).getHeader().getTitleView().getText().toString();
    }

    // Picks an image as the editor's picker hands it back: the cropped file in place, then the
    // result for its request code. (The picker itself needs the manifest's FileProvider, which
    // the manifest does not declare yet.)
    private static void pick(Activity editor, int requestCode, String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(editor, requestCode, Activity.RESULT_OK, new Intent());
        AppTest.idle(100);
    }

    // Makes the family through the editor once; returns the page the editor opens for it.
    private static Activity createdFamilyPage() throws Exception {
        if (familyId != 0) {
            return AppTest.open(a -> FamilyActivity.Companion.start(a, familyId));
        }
        Activity editor = AppTest.open(a -> FamilyInfoEditorActivity.start(a, null, true));
        ((EditText) editor.findViewById(R.id.family_edit_name)).setText(NAME);
        ((EditText) editor.findViewById(R.id.family_edit_mesg)).setText("Welcome all");
        pick(editor, 1000, FilePaths.getUploadFamilyAvatarPath());
        pick(editor, 1001, FilePaths.getUploadFamilyBackgroundPath());
        editor.findViewById(R.id.submit).performClick();
        Intent page = AppTest.nextStarted(editor, 15000);
        assertNotNull("create did not open the family page", page);
        assertTrue(editor.isFinishing());
        familyId = page.getIntExtra("params_family_id", 0);
        assertTrue(familyId > 0);
        return AppTest.open(page);
    }

    // The made family as the app loads it (its page's view model).
    private static Family myFamily() throws Exception {
        Activity page = createdFamilyPage();
        FamilyViewModel vm = new ViewModelProvider((FragmentActivity) page).get(FamilyViewModel.class);
        assertTrue(AppTest.waitUntil(() -> vm.getCurrentFamily() != null, 10000));
        return vm.getCurrentFamily();
    }

    private static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void editorCreatesAFamilyThatItsPageShows() throws Exception {
        Activity page = createdFamilyPage();
        TextView name = page.findViewById(R.id.familyNameTv);
        assertTrue(AppTest.waitUntil(() -> NAME.contentEquals(name.getText()), 10000));
        Family f = myFamily();
        assertEquals(1, f.isMember());
        assertEquals(1, f.getCurMemberCnt());
    }

    @Test
    public void rankListsTheMadeFamily() throws Exception {
        myFamily();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        androidx.fragment.app.Fragment rank = family.fragments.FamilyRankChildFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rank).commitNow();
        android.widget.ListView list = listIn(rank.getView());
        // The only family ranks first: in the header's top three, the list's first view.
        assertTrue(AppTest.waitUntil(() -> {
            cn.velmeria.pengpeng.databinding.HeaderFamilyRankBinding header = androidx.databinding.DataBindingUtil
                    .getBinding(list.getAdapter().getView(0, null, list));
            return header != null && header.getTop() != null && header.getTop().size() == 1
                    && NAME.equals(header.getTop().get(0).getFamilyName());
        }, 10000));
    }

    private static android.widget.ListView listIn(android.view.View v) {
        if (v instanceof android.widget.ListView) {
            return (android.widget.ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.ListView l = listIn(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void pageShowsTheWeekBoxesWithTheirRewards() throws Exception {
        Activity page = createdFamilyPage();
        android.view.ViewGroup boxes = page.findViewById(R.id.familyBoxView);
        assertTrue("the week boxes show", AppTest.waitUntil(() -> boxes.getChildCount() == 3, 10000));
        // Each box over the week points that open it, fewest first.
        TextView points = (TextView) ((android.view.ViewGroup) boxes.getChildAt(0)).getChildAt(1);
        assertEquals("20", points.getText().toString());
        FamilyManageTest.shot(page, "FamilyActivity");
        boxes.getChildAt(0).performClick();
        androidx.fragment.app.Fragment[] box = new androidx.fragment.app.Fragment[1];
        assertTrue(AppTest.waitUntil(() -> (box[0] = ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag("FamilyBoxDialog")) != null && box[0].getView() != null, 5000));
        RecyclerView rewards = box[0].getView().findViewById(R.id.rv_family_box);
        assertEquals(1, rewards.getAdapter().getItemCount());
        // A new family has no week points: the box can't be opened yet.
        assertFalse(box[0].getView().findViewById(R.id.tv_family_box_open).isEnabled());
    }

    @Test
    public void familyPageWithoutAnIdCloses() throws Exception {
        Activity page = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void battlePageOpensForAFamily() throws Exception {
        int id = myFamily().getFamilyID();
        Activity battle = AppTest.open(a -> FamilyBattleActivity.Companion.launch(a, id, 0));
        assertFalse(battle.isFinishing());
    }

    @Test
    public void createPageShowsTheWealthCondition() throws Exception {
        Activity create = AppTest.open(a -> FamilyCreateActivity.Companion.launch(a, false));
        TextView codi = create.findViewById(R.id.codi);
        // Filled from the master's user info, which the stand-in answers.
        assertTrue(AppTest.waitUntil(() -> codi.getText().length() > 0, 10000));
    }

    @Test
    public void friendsPageShowsItsTitle() throws Exception {
        int id = myFamily().getFamilyID();
        Activity friends = AppTest.open(a -> FamilyFriendsActivity.startActivity(a, id));
        assertEquals(friends.getString(R.string.vst_string_friend_list), title(friends));
    }

    @Test
    public void editorInCreateModeAsksForAName() throws Exception {
        Activity editor = AppTest.open(a -> FamilyInfoEditorActivity.start(a, null, true));
        editor.findViewById(R.id.submit).performClick();
        AppTest.idle(200);
        assertEquals(editor.getString(R.string.vst_string_family_no_name_tip),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void editorLeftWithOnlyANewAvatarAsksFirst() throws Exception {
        Family f = myFamily();
        // The More page's way in: edit mode on the family, nothing typed, a new avatar picked.
        Activity editor = AppTest.open(a -> FamilyInfoEditorActivity.startForResult(a, f, 10));
        pick(editor, 1000, FilePaths.getUploadFamilyAvatarPath());
        ((common.ui.BaseActivity) editor).getHeader().getLeftIconButton().performClick();
        AppTest.idle(200);
        assertFalse("the picked avatar is not dropped unasked", editor.isFinishing());
        assertNotNull(((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag("YWAlertDialog"));
    }

    @Test
    public void joinRequestsPageShowsItsTitle() throws Exception {
        int id = myFamily().getFamilyID();
        Activity reqs = AppTest.open(a -> FamilyJoinReqsActivity.start(a, id));
        assertFalse(reqs.isFinishing());
        assertEquals(reqs.getString(R.string.vst_string_family_setting_apply), title(reqs));
    }

    @Test
    public void joinRequestsWithoutAFamilyClose() throws Exception {
        Activity reqs = AppTest.open(a -> FamilyJoinReqsActivity.start(a, 0));
        assertTrue(reqs.isFinishing());
    }

    @Test
    public void memberManageListsTheMembers() throws Exception {
        Family f = myFamily();
        Activity manage = AppTest.open(a -> FamilyMemberManageActivity.Companion.launch(a, f));
        assertEquals(manage.getString(R.string.vst_string_family_option_member_manage), title(manage));
        assertTrue(AppTest.waitUntil(() -> rows(manage) >= 1, 10000));
    }

    @Test
    public void membersPageListsTheMembers() throws Exception {
        Family f = myFamily();
        Activity members = AppTest.open(a -> FamilyMembersActivity.Companion.launch(a, f, true));
        assertEquals(members.getString(R.string.vst_string_family_member), title(members));
        assertTrue(AppTest.waitUntil(() -> rows(members) >= 1, 10000));
    }

    @Test
    public void morePageOffersThePatriarchItsOptions() throws Exception {
        Family f = myFamily();
        Activity more = AppTest.open(a -> FamilyMoreActivity.Companion.launch(a, f));
        assertEquals(more.getString(R.string.vst_string_family_more), title(more));
        // Only the patriarch's option leads to the editor, with the family as the page loaded it.
        more.findViewById(R.id.setFamilyInfoOption).performClick();
        Intent editor = AppTest.nextStarted(more, 3000);
        assertNotNull(editor);
        assertEquals(FamilyInfoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(NAME, ((Family) editor.getParcelableExtra("data")).getFamilyName());
    }
}
