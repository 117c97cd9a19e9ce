/*
 * Wipes the app's data and ends processes. The clearing methods stop file logging before handing
 * cleanup to DataCleanManager. The kill methods schedule a one-shot task that kills the given pid
 * and then the current process.
 */
package app.maintenance;

import android.content.Context;
import android.os.Process;

import app.log.Log2;
import app.schedule.TaskScheduler;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DataCleanManager;

import java.util.TimerTask;

import app.common.FilePaths;

/**
 * 整个App数据清理
 */
public class AppCleaner {

    public static void clearAppData(Context context) {
        Log2.shutdownFileLog();
        DataCleanManager.cleanApplicationData(context);
    }

    public static void clearDataAndKill(Context context, int pid) {
        Log2.shutdownFileLog();
        // 清理App数据
        DataCleanManager.cleanApplicationData(context);

        // The kill waits 1500 ms, while the message below is sent at once, before the task fires.
        new TaskScheduler().scheduleOnce(new TimerTask() {
            @Override
            public void run() {
                Process.killProcess(pid);
                Process.killProcess(Process.myPid());
            }
        }, 1500L);

        MessageProxy.sendEmptyMessage(40000013);
    }

    /**
     * Same delayed kill and message as clearDataAndKill, but no data is cleared and file logging
     * keeps running.
     */
    public static void killAppDelayed(Context context, int pid) {
        // 杀掉指定进程
        new TaskScheduler().scheduleOnce(new TimerTask() {
            @Override
            public void run() {
                Process.killProcess(pid);
                // 杀掉当前进程
                Process.killProcess(Process.myPid());
            }
        }, 1500L);

        MessageProxy.sendEmptyMessage(40000013);
    }

    /**
     * Cleans only the custom cache under the files root path; file logging is not shut down first.
     */
    public static void clearCustomCache() {
        DataCleanManager.cleanCustomCache(FilePaths.getFilesRootPath());
    }

}
