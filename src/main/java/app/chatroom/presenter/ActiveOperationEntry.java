/*
 * Shows a room operation icon that starts hidden and, when tapped, opens the loaded operation
 * config's activity URL in a browser screen along with the server version and the current user's
 * id. It also reloads that config through the presenter's handler every two hours. The refresh
 * runnable reposts itself after each run, so one scheduleRefresh call keeps the cycle going until
 * onRelease removes it. onRelease also drops the click listener, cancels scheduled work, stops the
 * icon animation and clears the canvas listener.
 */
package app.chatroom.presenter;

import app.operation.OperationActivityModel;
import app.operation2.OperationAnimManager;

import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;

import common.ui.BasePresenter;
import common.ui.BrowserUI;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;

import java.util.List;

import app.common.UserCardManager;
import app.common.VersionUtils;

public class ActiveOperationEntry extends BasePresenter<UIFragment> {

    private ImageView activeIcon;

    /**
     * Each run starts an async config load and then reposts itself; 2*60*60*1000 = 7,200,000 ms,
     * which is two hours.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            OperationAnimManager.loadConfigAsync();
            getHandler().postDelayed(this, 2 * 60 * 60 * 1000);
        }
    };

    public ActiveOperationEntry(UIFragment container) {
        super(container);
        activeIcon = findViewById(R.id.chat_room_operation_active);
        activeIcon.setVisibility(View.GONE);
        // Only a delayed post, so the first reload comes two hours after construction, not now.
        scheduleRefresh();

        activeIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                OperationActivityModel operationConfig = OperationAnimManager.getOperationConfig();
                // Taps do nothing until a config has been loaded.
                if (operationConfig != null) {
                    BrowserUI.startActivity(getContainer().getActivity(), operationConfig.getActivityUrl(), false, true, VersionUtils.getServerVersion(),
                            MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
                }
            }
        });
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        if (activeIcon != null) {
            activeIcon.setOnClickListener(null);
        }
        OperationAnimManager.cancelScheduled(getHandler());
        OperationAnimManager.stopAnimation(activeIcon);
        YWCanvasManager.getInstance().setListener(null);
        // Callbacks must be removed before refreshTask is nulled, or the self-posting runnable
        // would keep firing after release.
        getHandler().removeCallbacks(refreshTask);
        refreshTask = null;
        OperationAnimManager.reset();
    }

    public void scheduleRefresh() {
        getHandler().postDelayed(refreshTask, 2 * 60 * 60 * 1000);
    }

    /**
     * Binds no messages and returns the builder's list unchanged.
     */
    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.getBindings();
    }
}
