// Stand-in for the graffiti ("GCP") native client library (com.gcp.manager.GcpInterface and its
// .so) and the graffiti server behind it. It keeps each channel's lines in this process, answers
// on a worker thread through the GcpCallbackInterface given to openClient, and logs what it was
// asked. Nothing is rendered.
package com.gcp.manager;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GcpInterface {

    private static final String TAG = "GcpStandIn";

    // One line as the server keeps it: owner, id, packed colour and width, all points so far.
    private static final class Line {
        final int uid;
        final long id;
        int finish;
        final int colorAndWidth;
        final ArrayList<PointF> points = new ArrayList<>();

        Line(int uid, long id, int colorAndWidth) {
            this.uid = uid;
            this.id = id;
            this.colorAndWidth = colorAndWidth;
        }
    }

    // Lines of every channel, in drawing order; shared by all clients of this process.
    private static final Map<String, List<Line>> sChannels = new HashMap<>();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private GcpCallbackInterface callback;
    private String channel;
    private int userID;

    public void openClient(GcpCallbackInterface callback, String address, int port, Context context, String channelID) {
        Log.i(TAG, "openClient " + address + ":" + port);
        this.callback = callback;
    }

    public boolean StartGraffiti(int userID, String token, int appID, String channelID) {
        Log.i(TAG, "StartGraffiti uid=" + userID + " channel=" + channelID);
        this.userID = userID;
        this.channel = channelID;
        final List<Line> cached;
        synchronized (sChannels) {
            List<Line> lines = sChannels.get(channelID);
            if (lines == null) {
                lines = new ArrayList<>();
                sChannels.put(channelID, lines);
            }
            cached = new ArrayList<>(lines);
        }
        // Join result, then the channel's lines so far, then the end of the cache.
        post(l -> {
            l.onStartGraffiti(0, channelID);
            long last = 0;
            for (Line line : cached) {
                l.onMemberDrawLine(line.uid, line.id, line.finish, line.colorAndWidth, new ArrayList<>(line.points));
                last = line.id;
            }
            l.onCacheRecvFinish(last);
        });
        return true;
    }

    public boolean StopGraffiti() {
        Log.i(TAG, "StopGraffiti channel=" + channel);
        channel = null;
        return true;
    }

    // The sender's own lines are not echoed back; other members would receive them.
    public void DrawLine(long id, int finish, int colorAndWidth, ArrayList<PointF> points) {
        List<Line> lines = lines();
        if (lines == null) {
            return;
        }
        synchronized (sChannels) {
            Line line = null;
            for (Line l : lines) {
                if (l.id == id) {
                    line = l;
                }
            }
            if (line == null) {
                line = new Line(userID, id, colorAndWidth);
                lines.add(line);
            }
            line.points.addAll(points);
            line.finish = finish;
        }
    }

    // uid 0 clears every member's lines; the clear is echoed to the sender too.
    public boolean ClearCanvas(final int uid) {
        Log.i(TAG, "ClearCanvas uid=" + uid);
        List<Line> lines = lines();
        if (lines == null) {
            return false;
        }
        synchronized (sChannels) {
            Iterator<Line> it = lines.iterator();
            while (it.hasNext()) {
                if (uid == 0 || it.next().uid == uid) {
                    it.remove();
                }
            }
        }
        post(l -> l.onMemberClearCanvas(uid));
        return true;
    }

    public boolean UndoLastline(final int uid) {
        Log.i(TAG, "UndoLastline uid=" + uid);
        List<Line> lines = lines();
        if (lines == null) {
            return false;
        }
        Line undone = null;
        synchronized (sChannels) {
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (lines.get(i).uid == uid) {
                    undone = lines.remove(i);
                    break;
                }
            }
        }
        if (undone == null) {
            return false;
        }
        final long id = undone.id;
        post(l -> l.onMemberUndo(uid, id));
        return true;
    }

    public void DisconnectGds() {
        Log.i(TAG, "DisconnectGds");
        post(GcpListener::onServerDisconnected);
    }

    private List<Line> lines() {
        synchronized (sChannels) {
            return channel == null ? null : sChannels.get(channel);
        }
    }

    private interface Event {
        void send(GcpListener listener);
    }

    private void post(final Event event) {
        worker.execute(() -> {
            GcpListener l = callback == null ? null : callback.getListener();
            if (l != null) {
                event.send(l);
            }
        });
    }
}
