/*
 * Presents the invitation share targets as a two-column grid and forwards taps to an
 * InvitationShareHelper. InvitationMainPresenter calls setSource with the registration code. That
 * code is copied into the helper on every tap, so the fetched invite link carries it, and each tap
 * is also logged.
 */
package invitation.flow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BasePresenter;
import common.ui.PresenterContainer;

import analytics.LogHelper2;

import share.ShareRecycleViewAdapter;

import app.share2.ShareItem;

import app.sharepanel.ShareButtonBuilder;

public class SharePresenter extends BasePresenter<PresenterContainer>
        implements ShareRecycleViewAdapter.OnItemClickListener2 {

    private RecyclerView recyclerView;
    private ShareRecycleViewAdapter adapter;
    private InvitationShareHelper shareHelper;
    private String source;

    public SharePresenter(PresenterContainer container) {
        super(container);
        recyclerView = (RecyclerView) findViewById(R.id.share_mode_recycler_view);

        initView();
    }

    private void initView() {
        // The container must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) getContainer();
        if (adapter == null) {
            // The 120 value is given in dp and converted to pixels for this activity.
            adapter = new ShareRecycleViewAdapter(activity, ViewHelper.dp2px(activity, 120f));
        }
        // Share type 4; onBeforeShare runs here so the content is ready before any tap.
        InvitationShareHelper shareHelper = new InvitationShareHelper(activity, 4);
        shareHelper.onBeforeShare();

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        ShareButtonBuilder shareButtonBuilder = new ShareButtonBuilder(activity, null);
        adapter.addItems(shareHelper.createShareItems(shareButtonBuilder));
        adapter.setupRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        this.shareHelper = shareHelper;
    }

    private void applyShareItem(ShareItem item) {
        if (this.shareHelper != null) {
            // The source is set before selection so shouldShare sends the latest value; it is null
            // until setSource runs.
            shareHelper.setShareSource(source);
            this.shareHelper.onItemSelected(item);
        }
    }

    @Override
    public void onItemClick(int pos, ShareItem shareItem) {
        applyShareItem(shareItem);
        // Items whose extra is 18 log as 2 with trace 92; all others log as 1 with trace 91.
        LogHelper2.logInviteShareWithName(shareItem.getExtra() == 18 ? 2 : 1, source);
        LogHelper2.logTraceTempDefault(shareItem.getExtra() == 18 ? 92 : 91);
    }


    public void setSource(String source) {
        this.source = source;
    }
}
