/*
 * Implements RecordListener by restarting the music preview on record start, forwarding progress
 * as a message, and adding news from other users.
 */
package app.session;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.moment.MomentNews;

public class RecordListenerAdapter implements RecordListener {
    @Override
    public void onRecordStart() {
        RecordController.restartPreview();
    }

    @Override
    public void onRecordProgress(int second, int total) {
        MessageProxy.sendMessage(40200061, second, total);
        // Passes total as the recorded seconds; finishRecording ignores it unless recording is in
        // progress.
        RecordController.finishRecording(total);
    }

    @Override
    public void onPeerMessage(MomentNews news) {
        if (!MasterManager.isMaster(news.getUserId())) {
            MomentManager.addNews(news);
        }

    }
}
