package com.yw.canvas;

/**
 * Graffiti events YWCanvasManager passes on to the room.
 */
public interface YWCanvasManagerListener {

    void onMemberClearCanvas();

    void onStartGraffiti(int err, String channelID);

    void onServerDisconnected();
}
