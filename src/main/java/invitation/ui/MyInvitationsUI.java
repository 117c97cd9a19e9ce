/*
 * An activity screen for invitation details. Callers start it through startActivity with a
 * RegCodeQuota placed in the intent. onInitData reads the quota back, gives its registration code
 * to the SharePresenter sub-presenter as the share source, and passes the whole quota to the main
 * presenter. The only control wired here is the back button, which closes the screen.
 */
package invitation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import invitedata.RegCodeQuota;

import invitation.flow.MyInvitationsPresenter;
import invitation.flow.SharePresenter;

import share2.ShareParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Filename:       MyInvitationsUI.java
 */
public class MyInvitationsUI extends UIActivity<MyInvitationsPresenter> implements View.OnClickListener {

    private static final String EXTRA_PARAMS = "extra_params";
    private static final String EXTRA_REG_CODE = "extra_reg_code";

    private RegCodeQuota mRegCodeInfo;
    private HashMap<String ,Object> mParams;

    /**
     * The quota travels under EXTRA_REG_CODE, the same key onInitData reads it back with through
     * getParcelableExtra.
     */
    public static void startActivity(Context context, RegCodeQuota regCodeInfo) {
        Intent intent = new Intent(context, MyInvitationsUI.class);
        intent.putExtra(EXTRA_REG_CODE, regCodeInfo);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_my_invitations);
    }

    @Override
    protected void onInitData() {
        // 分享参数 Params
        if (mParams == null) {
            // The share map is built only while mParams is still null, so a later onInitData call
            // keeps the existing map.
            mParams = ShareParams.buildShareParams(2, 3, 0, 1, "0");
        }

        // 邀请码详情
        mRegCodeInfo = getIntent().getParcelableExtra(EXTRA_REG_CODE);
        // This must run after mRegCodeInfo is read from the intent, or the source check below only
        // sees the old value.
        updateShareBuilderSource();

        presenter.setInviteInfo(mRegCodeInfo);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return groupHandles();
    }

    @Override
    protected MyInvitationsPresenter providePresenter() {
        return new MyInvitationsPresenter(this);
    }

    @Override
    protected List<BasePresenter> provideSubPresenter(MyInvitationsPresenter myInvitationsPresenter) {
        return new ArrayList<BasePresenter>() {{
            // This SharePresenter instance is the one that getSubPresenter finds by class in
            // updateShareBuilderSource.
            add(new SharePresenter(MyInvitationsUI.this));
        }};
    }

    /**
     * 更新 ShareBuilder 分享参数
     * */
    private void updateShareBuilderSource(){
        // When the intent carried no quota, the share source is left unset instead of being read
        // from null.
        if (mRegCodeInfo != null) {
            getSubPresenter(SharePresenter.class).setSource(mRegCodeInfo.getRegCode());
        }
    }

    @Override
    protected void onInitView() {
        $(R.id.back_btn).setOnClickListener(this);
    }
}
