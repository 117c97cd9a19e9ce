/*
 * Finds the current process's name by matching its pid against the running app processes that
 * ActivityManager reports.
 */
package app.context;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

public class ProcessUtils {

	@Nullable
	public static String getCurrentProcessName(@Nullable Context context) {
		int     pid;
		String processName = null;
		List<ActivityManager.RunningAppProcessInfo> list;
		ActivityManager.RunningAppProcessInfo        info;

		pid = Process.myPid();

		if (context == null) {
			return null;
		}

		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}

		// Returns null when the context, the manager or this list is null, or when no entry has
		// this pid.
		list = manager.getRunningAppProcesses();

		if (list != null) {
			for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = list.iterator(); iterator.hasNext(); ) {
				info = iterator.next();
				if (info.pid == pid) {
					processName = info.processName;
					// The first entry with a matching pid wins.
					break;
				}
			}
		}

		return processName;
	}
}
