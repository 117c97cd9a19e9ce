/*
 * Full-screen preview of an ornament for the current user. Type 3 shows a fly ornament, and any
 * other type plays a mount animation built from the master's id, name, wealth and the ornament id.
 * A tap on either view closes the screen, as does the end of a mount animation reported by either
 * callback. Callers start it through startActivity, with the ornament id and type as extras.
 */
package ornament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;

import animation.AnimCallbackAdapter;

import anim.mounts.MountsAnimViewLayer;

import app.common.HonorCache;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import app.image2.ImageLoader2;

import mounts.MountsAnimInfo;

import ornament.widget.OrnamentFlyView;

import svga.info.SvgaCallbackAdapter;

public class MyAVGUi extends BaseActivity {
    private OrnamentFlyView mOrnamentFlyView;
    private MountsAnimViewLayer mMountsAnimViewLayer;
    private static final String EXTRA_ORNAMENT_TYPE = "extra_ornament_type";
    private static final String EXTRA_ORNAMENT_ID = "extra_ornament_id";


    /**
     * Must run before initData, which uses both views.
     */
    private void initView() {
        mMountsAnimViewLayer = findViewById(R.id.mountsAnimViewLayer);
        mOrnamentFlyView = findViewById(R.id.ornament_fly_view);
        mOrnamentFlyView.setOnClickListener(v -> finish());
        mMountsAnimViewLayer.setOnClickListener(v -> finish());
    }

    private void playMountsPreviewAnim(int ornamentId) {
        if (mMountsAnimViewLayer != null) {
            // The master's honor must be in HonorCache, or getWealth is called on null.
            UserHonor userHonor = HonorCache.getHonor(MasterManager.getMasterId());
            MountsAnimInfo animInfo = new MountsAnimInfo(MasterManager.getMasterId(),
                    MasterManager.getMasterName(), userHonor.getWealth(), ornamentId);
            // Both end callbacks finish the activity, so whichever fires first closes the screen.
            mMountsAnimViewLayer.setPlayerAction(new AnimCallbackAdapter() {
                @Override
                public void onEnd() {
                    MyAVGUi.this.finish();
                }
            });
            mMountsAnimViewLayer.setSVGACallback(new SvgaCallbackAdapter(){
                @Override
                public void onFinished() {
                    MyAVGUi.this.finish();
                }
            });
            mMountsAnimViewLayer.playOrnament(animInfo, 1);

        }
    }


    public static void startActivity(Context context, int ornamentId, int type) {
        Intent intent = new Intent(context, MyAVGUi.class);
        intent.putExtra(EXTRA_ORNAMENT_TYPE, type);
        intent.putExtra(EXTRA_ORNAMENT_ID, ornamentId);
        context.startActivity(intent);
    }

    public void initData() {
        // Missing extras read as 0, so a missing type plays the mount path with the given id.
        int ornamentType = getIntent().getIntExtra(EXTRA_ORNAMENT_TYPE, 0);
        int ornamentId = getIntent().getIntExtra(EXTRA_ORNAMENT_ID, 0);

        if (ornamentType == 3) {
            ImageLoader2.getOrnamentLoader().displayFly(ornamentId, mOrnamentFlyView);
            mOrnamentFlyView.setVisibility(View.VISIBLE);
        } else {
            playMountsPreviewAnim(ornamentId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_avg_ui);
        initView();
        initData();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message.
        return false;
    }
}
