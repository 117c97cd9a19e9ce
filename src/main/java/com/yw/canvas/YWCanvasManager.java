/*
 * Singleton that links a drawing view to the Gcp network client for a shared canvas. Strokes drawn
 * in the view come in through OnDrawLine, are packed and sent, and are stored in a per-user graph.
 * Remote strokes, clears and undos arrive through the GcpListener callbacks and update the same
 * graphs. A map of lines by ID plus a list of IDs in arrival order let updateCanvasView redraw
 * everything in a stable order. Three locks guard the graphs, the line index and the view
 * reference; onCacheRecvFinish takes the graph lock before the line lock. initManager opens the
 * client once, and startGraffiti binds a view and resets local state before joining a channel.
 */
package com.yw.canvas;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.gcp.manager.GcpCallbackInterface;
import com.gcp.manager.GcpInterface;
import com.gcp.manager.GcpListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class YWCanvasManager implements GcpListener, YWCanvasViewCallback
{
    private static final String TAG = "YWCanvas";
    /***
     *用户数据管理
     */
    private Object mCanvasViewLock = new Object();
    /**
     * Outbound calls go through sGcpInterface; sCallbackInterface routes server events back here
     * once initManager registers this manager as its listener.
     */
    private GcpInterface sGcpInterface = new GcpInterface();
    private GcpCallbackInterface sCallbackInterface = new GcpCallbackInterface();
    private boolean mInited = false;
    private Object mLineLock = new Object();//线的操作加锁
    private static final YWCanvasManager instance = new YWCanvasManager();
    /**
     * Set by startGraffiti; it keys the local user's graph and is the uid passed for self clears
     * and self undos.
     */
    private int mUserID;
    /**
     * Packed into the top byte of every outgoing colorAndWidth; setLineWidth changes it.
     */
    private int mCurrentLineWidthType = 0;
    /**
     * The view and the listener are held weakly, so every use first checks that get() is not null.
     */
    private WeakReference<YWCanvasView> mCanvasView = null;
    private WeakReference<YWCanvasManagerListener> cbListener = null;

    public static final int YWLineWidthType_None =0;
    public static final int YWLineWidthType_Thin =1;
    public static final int YWLineWidthType_Common =2;
    public static final int YWLineWidthType_Wide =3;
    public static final int YWLineWidthType_VeryWide =4;

    // 所有人的图形
    private SparseArray<YWUserGraph> sUserGraphList = new SparseArray<YWUserGraph>(0);
    // 根据时间有序记录的LineID
    private ArrayList<Long> mOrderedIDList = new ArrayList<>();
    // 本地所有线的列表(管理LineID用于查找，删除)
    private LongSparseArray<YWLineEx> mLines = new LongSparseArray<YWLineEx>(0);

    private YWCanvasManager()
    {

    }

    /**
     * Builds a snapshot of the lines in ID order under mLineLock, then clears the view and draws
     * the snapshot under the view lock only. Undo and clear remove lines from mLines but not
     * always from mOrderedIDList, so this pass prunes stale IDs. Example: IDs [5,7,9] with 7 gone
     * from mLines leads to removing index 1 and stepping i back, so 9 is still read; the result is
     * [5,9].
     */
    private void updateCanvasView(){
        ArrayList<YWLineEx> lineList = new ArrayList<YWLineEx>();
        //本地所有线的列表
        synchronized (mLineLock)
        {
            //按ID的绘画顺序添加线，因为ID在发送线的时候就分配好了
            for (int i = 0; i < mOrderedIDList.size(); ++i)
            {

                Long lineID = mOrderedIDList.get(i);
                YWLineEx line = mLines.get(lineID);
                if (line != null)
                {
                    lineList.add(line);
                }else{
                    mOrderedIDList.remove(i);//如果一条线不存在了删除对应的id
                    --i;
                }
            }
        }
        synchronized (mCanvasViewLock) {
            if ((mCanvasView != null) && (mCanvasView.get() != null)) {
                mCanvasView.get().clear();
                // After the clear, drawLines is skipped when the snapshot is empty.
                if (lineList.size() != 0)
                    mCanvasView.get().drawLines(lineList);
            }
        }
    }
    /**
     * YWCanvasView的回调接口
     * 接受本地用户画线数据上传服务器
     */
    @Override
    public void OnDrawLine(long id,int finish,int color,float width,ArrayList<PointF> points){
        //发送给服务器
        int colorAndWidth = (mCurrentLineWidthType << 24) + (color & 0x00ffffff);//高8位存线宽類型，08:08:08存RGB
        // Alpha is dropped and the width type fills the top byte, e.g. type 2 with color
        // 0xFF3366CC gives 0x023366CC. The float width is not sent; receivers rebuild it from the
        // type.
        sGcpInterface.DrawLine(id, finish, colorAndWidth, points);
        // Add line to user graph (local)
        YWUserGraph userGraph;
        // The local user's graph is created on first use, keyed by mUserID.
        synchronized (sUserGraphList) {
            userGraph = sUserGraphList.get(mUserID);
            if (userGraph == null) {
                userGraph = new YWUserGraph(mUserID);
                sUserGraphList.put(mUserID, userGraph);
            }
        }
        //讲自己画好的线添加到本地，以便刷新
        userGraph.addLine(id, finish, color, width, points);
        // Only the first call for an id records it; later calls with the same id leave its place
        // in the order list unchanged.
        synchronized (mLineLock)
        {
            final YWLineEx line = userGraph.getLine(id);
            if ((mLines.get(id) == null) && (line != null))
            {
                //没有相同id的线就添加，并记录id的顺序，用于渲染时按前后顺序保证渲染的先后顺序一致
                mLines.put(id, line);
                mOrderedIDList.add(id);


            }
        }
    }

    @Override
    public void OnGetDrawData(){
        updateCanvasView();
    }

    public void enableDraw(boolean enable) {
        synchronized (mCanvasViewLock) {
            if ((mCanvasView != null) && (mCanvasView.get() != null))
                mCanvasView.get().setEnableDraw(enable);
        }
    }

    /**
     * Uid 0 is the value onMemberClearCanvas treats as clear-all; this method itself leaves local
     * lines untouched.
     */
    public boolean clearCanvas()
    {
        return sGcpInterface.ClearCanvas(0);
    }

    public boolean clearOtherGraph(int uid) {
        return sGcpInterface.ClearCanvas(uid);
    }

    public boolean clearSelfGraph() {
        return sGcpInterface.ClearCanvas(mUserID);
    }


    public void disconnectGds() {
        sGcpInterface.DisconnectGds();
    }

    public void reconnectGds() {}

    /***
     * Manager初始化
     */
    public void initManager(String address,int port,String channelID){
        if(mInited)
            return;
        // The callback target is set before openClient, so callbacks raised once the client opens
        // already reach this manager.
        sCallbackInterface.setCallBackListener(this);
        sGcpInterface.openClient(sCallbackInterface,address,port,null,channelID);
        mInited = true;
    }

    public void setListener(YWCanvasManagerListener cb) {
        cbListener = new WeakReference<YWCanvasManagerListener>(cb);
    }


    public void setLineColor(int color){
        synchronized (mCanvasViewLock) {
            if ((mCanvasView != null) && (mCanvasView.get() != null)) {
                mCanvasView.get().setLineColor(color);
            }
        }
    }

    /**
     * Maps a width type to pixels: Thin 6, Common 12, Wide 25, VeryWide 50. None and any unknown
     * value give 12, e.g. type 7 gives 12.
     */
    private float getLineWidth(int type){
        float width = 12.f;
         switch (type){
             case YWLineWidthType_None:
                 return width;
             case YWLineWidthType_Thin:
                 width = 6.f;
                 break;
             case YWLineWidthType_Common:
                 width = 12.f;
                 break;
             case YWLineWidthType_Wide:
                 width = 25.f;
                 break;
             case YWLineWidthType_VeryWide:
                 width = 50.f;
                 break;
         }
         return width;
    }

    public void setLineWidth(int type){
        // The type is stored even when no view is bound, so later outgoing lines still carry it.
        mCurrentLineWidthType = type;
        synchronized (mCanvasViewLock) {
            if ((mCanvasView != null) && (mCanvasView.get() != null)) {
                float width = getLineWidth(type);
                mCanvasView.get().setLineWidth(width);
            }
        }
    }


    @SuppressLint("NewApi")
    public boolean startGraffiti(final YWCanvasView canvasView,final int userID, final String channelID, final String token,final int appID) {
        // A null view, an empty token or appID 0 is rejected before any state changes.
        if ((canvasView == null)||token.isEmpty()||appID==0) {
            Log.d(TAG, "startGraffiti fail, param error");
            return false;
        }
        mUserID = userID;
        synchronized (mCanvasViewLock) {
            mCanvasView = new WeakReference<YWCanvasView>(canvasView);
            if (mCanvasView.get() != null) {
                mCanvasView.get().setCallback(this);//需要将回调设置为管理类，管理类在发送线后再回调View刷新
                mCanvasView.get().setLineIDBase(userID);
                mCanvasView.get().startTimer();
            }
        }

        // Local graphs and the line index are emptied before the join request is sent.
        synchronized (sUserGraphList) {
            sUserGraphList.clear();
        }
        synchronized (mLineLock) {
            mLines.clear();
            mOrderedIDList.clear();
        }
        Log.d(TAG,"Start graffiti channelID = " + channelID);

        return sGcpInterface.StartGraffiti(userID, token, appID, channelID);
    }

    /**
     * Clears local data, stops the view's timer and drops the view reference. The reference is
     * dropped only when the view is still alive, and the server stop call is made in every case.
     */
    public boolean stopGraffiti() {
        Log.d(TAG,"Stop Graffiti");
        synchronized (sUserGraphList) {
            sUserGraphList.clear();
        }
        synchronized (mLineLock) {
            mLines.clear();
            mOrderedIDList.clear();
        }

        synchronized (mCanvasViewLock) {
            if ((mCanvasView != null) && (mCanvasView.get() != null)) {
                mCanvasView.get().stopTimer();
                mCanvasView.get().clear();
                mCanvasView = null;
            }
        }

        return sGcpInterface.StopGraffiti();
    }

    public boolean undoSelfLastLine() {
        YWUserGraph userGraph;
        synchronized (sUserGraphList) {
            userGraph = sUserGraphList.get(mUserID);
        }

        if (userGraph == null) {
            return false;
        }

        Long lineID = userGraph.undoLaseLine();
        // An ID of 0 is taken to mean nothing was undone locally. mOrderedIDList is left as is
        // because updateCanvasView prunes the missing ID. The server undo request is sent either
        // way, and its result is returned.
        if (lineID != 0) {
            //同步删除本地记录
            synchronized (mLineLock) {
                mLines.remove(lineID);
            }
            updateCanvasView();//统一处理刷新所有线
        }

        return sGcpInterface.UndoLastline(mUserID);
    }

    public boolean undoOtherLastLine(int userID) {
        return sGcpInterface.UndoLastline(userID);
    }

    public static YWCanvasManager getInstance() {
        return instance;
    }

    /***
     * GcpListener回调
     *
     */
    @Override
    public void onCacheRecvFinish(long lastDecodeLineID) {
        boolean isUpdate = false;
        synchronized (sUserGraphList) {
            // Find prepared delete lines
            for (int i = 0; i < sUserGraphList.size(); ++i) {
                YWUserGraph userGraph = sUserGraphList.valueAt(i);
                if (userGraph != null) {
                    ArrayList<Long> prepareDeleteLines = userGraph.getPrepareDeleteLines();
                    // The line lock is taken while the graph lock is held; other code that nests
                    // the two should keep this order.
                    synchronized (mLineLock) {
                        for (int j = 0; j < prepareDeleteLines.size(); ++j) {
                            //删除本地记录的线
                            Long lineID = prepareDeleteLines.get(j);
                            mLines.remove(lineID);
                            userGraph.undoLine(lineID);
                            isUpdate = true;
                        }
                    }
                }
            }
        }
        if(isUpdate){
            updateCanvasView();
        }
    }

    @Override
    public void onMemberClearCanvas(int uid) {
        Log.d(TAG, "member clear canvas");
        // Clear all user's graph
        if (uid == 0) {
            synchronized (sUserGraphList) {
                sUserGraphList.clear();
            }
            synchronized (mLineLock) {
                mLines.clear();
                mOrderedIDList.clear();
            }
            synchronized (mCanvasViewLock) {
                if ((mCanvasView != null) && (mCanvasView.get() != null)) {
                    mCanvasView.get().clear();
                }
            }

            if ((cbListener != null) && (cbListener.get() != null)) {
                cbListener.get().onMemberClearCanvas();
            }
        } else {
            // Clear specify user's graph
            YWUserGraph userGraph = null;
            synchronized (sUserGraphList) {
                userGraph = sUserGraphList.get(uid);
            }

            if (userGraph == null) {
                return;
            }

            //所有的线
            ArrayList<Long> lineList = userGraph.getLineIDs();
            //删除所有本地记录的线
            synchronized (mLineLock) {
                // removeAll drops every occurrence of each ID from the order list.
                mOrderedIDList.removeAll(lineList);
                for (int i = 0; i < lineList.size(); ++i) {
                    mLines.remove(lineList.get(i));
                }
            }
            if(userGraph.clearAllLine())
                updateCanvasView();//只有清除了线才需要刷新

        }
    }

    @Override
    public void onMemberUndo(int uid, long undoLineID) {
        //撤销线
        // Find target user's graph for clearing specify line
        YWUserGraph userGraph;
        synchronized (sUserGraphList) {
            // A uid with no graph has nothing to undo, so the event is ignored.
            userGraph = sUserGraphList.get(uid);
            if (userGraph == null) {
                return;
            }
        }

        synchronized (mLineLock) {
            // The ID stays in mOrderedIDList until the next updateCanvasView prunes it.
            mLines.remove(undoLineID);
        }
        if(userGraph.undoLine(undoLineID))
            updateCanvasView();
    }

    @Override
    public void onStartGraffiti(int err, final String channelID) {

        synchronized (sUserGraphList) {
            for (int i = 0; i < sUserGraphList.size(); ++i) {
                YWUserGraph userGraph = sUserGraphList.valueAt(i);
                if (userGraph != null) {
                    userGraph.prepareDeleteAllLines();
                }
            }
        }

        Log.d(TAG, "Join channel " + channelID + " result is " + err);

        if ((cbListener != null) && (cbListener.get() != null)) {
            cbListener.get().onStartGraffiti(err, channelID);
        }
    }

    @Override
    public void onServerDisconnected() {
        Log.d(TAG, "TDS disconnected");
        if ((cbListener != null) && (cbListener.get() != null)) {
            cbListener.get().onServerDisconnected();
        }
    }

    @Override
    public void onMemberDrawLine(int uid, long lineID, int finish, int colorAndWidth, ArrayList<PointF> pointList) {
        // Events with no points are ignored, so no graph is created for them.
        if (pointList.size() == 0)
            return;

        // A shallow copy of the list is stored: later changes to the caller's list don't reach it,
        // but the PointF objects are shared.
        final ArrayList<PointF> _pointList = (ArrayList<PointF>)pointList.clone();
        // Find target user's graph for adding line
        YWUserGraph userGraph;
        synchronized (sUserGraphList) {
            userGraph = sUserGraphList.get(uid);
            if (userGraph == null) {
                userGraph = new YWUserGraph(uid);
                sUserGraphList.put(uid, userGraph);
            }
        }
        // Unpacks the colour, e.g. 0x023366CC gives Color.rgb(0x33,0x66,0xCC), which is opaque
        // because Color.rgb sets alpha to 255.
        final int color=Color.rgb((colorAndWidth & 0xff0000)>>16,(colorAndWidth & 0xff00)>>8,(colorAndWidth & 0xff));
        // The top byte holds the width type, e.g. 0x02 gives 12 px.
        final float width = getLineWidth((colorAndWidth & 0xff000000)>>24);
        synchronized (mCanvasViewLock) {
            if ((mCanvasView != null) && (mCanvasView.get() != null)) {

                // addLine runs only while a view is bound, so without a view the stroke is not
                // stored in the graph. When a view is bound, the stroke is drawn at once only if
                // addLine returns true.
                if (userGraph.addLine(lineID, finish, color, width, _pointList)) {
                    mCanvasView.get().drawLine(lineID, color, width, _pointList);
                }
            }
        }
        synchronized (mLineLock)
        {
            // The first stroke event for a lineID records its place in draw order; repeats are
            // skipped.
            final YWLineEx line = userGraph.getLine(lineID);
            if ((mLines.get(lineID) == null) && (line != null))
            {
                //没有相同id的线就添加，并记录id的顺序，用于渲染时按前后顺序保证渲染的先后顺序一致
                mLines.put(lineID, line);
                mOrderedIDList.add(lineID);


            }
        }
    }

}
