/*
 * Callbacks for record start, record progress and incoming moment news.
 */
package app.session;

import app.moment.MomentNews;

public interface RecordListener {
    void onRecordStart();

    void onRecordProgress(int second, int total);

    void onPeerMessage(MomentNews news);
}
