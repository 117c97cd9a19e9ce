// Stand-in for the graffiti ("GCP") native client library's listener type (com.gcp.manager): the
// graffiti server's events for the shared room canvas.
package com.gcp.manager;

import android.graphics.PointF;

import java.util.ArrayList;

public interface GcpListener {

    void onCacheRecvFinish(long lastDecodeLineID);

    void onMemberClearCanvas(int uid);

    void onMemberUndo(int uid, long undoLineID);

    void onStartGraffiti(int err, String channelID);

    void onServerDisconnected();

    void onMemberDrawLine(int uid, long lineID, int finish, int colorAndWidth, ArrayList<PointF> pointList);
}
