/*
 * Dispatches named responses to public static (int, String) methods found by reflection, with an
 * optional per-name rate limit. register scans a class and records each matching method by name
 * with the executor to use; initQuotas sets up a window of timestamps per name. invoke checks the
 * name exists, applies the quota, then runs the method on the executor if it returns void or on
 * the calling thread otherwise. The maps are plain static HashMaps shared by every caller.
 */
package cn.velmeria.common.torvedor.utils;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.config.configtable.Quota;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.utils.Combo3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.log.Log2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import app.toast.ToastUtil;

/**
 * PPCP resp 配置
 *
 */
public class PpcpResponseMapper {

    /**
     * Per name: the window length in milliseconds, the allowed call count, and the timestamps of
     * the most recent calls, holding count entries between calls.
     */
    private static Map<String, Combo3<Integer, Integer, Deque<Long>>> sSecurityQueue = new HashMap<>();
    private static Queue<Combo3<String, Integer, String>> sDiscardQueue = new LinkedBlockingQueue<>(50);
    private static Map<String, ResponseObject> sResponseMap = new HashMap<>();

    public static void initQuotas(List<Quota> quotas) {
        for (Quota quota : quotas) {
            // A name already present keeps its first quota; later entries with that name are
            // ignored.
            if (!sSecurityQueue.containsKey(quota.getName())) {
                List<Long> timings = new ArrayList<>();
                for (int i = 0; i < quota.getCount(); i++) {
                    // Zero timestamps fill the window so the first count calls are compared with
                    // time zero and pass.
                    timings.add(0L);
                }
                Combo3<Integer, Integer, Deque<Long>> combo = new Combo3<>(quota.getDuration(), quota.getCount(), new ArrayDeque<>(timings));
                sSecurityQueue.put(quota.getName(), combo);
                if (DebugConfig.isEnabled())
                    Log2.debug("REG response quota: " + quota.getName() + ":" + quota.getCount() + ":" + quota.getDuration(), false);
            }
        }
    }

    /**
     * Invoke a registered response method.
     *
     * @param luaCode       result code
     * @param luaMethodName response method name
     * @param luaParams     json passed to the method
     * @return {@code true} if invoked successful.
     * <li> {@code false} if method not found, discarded or error occurred.
     */
    public static boolean invoke(int luaCode, String luaMethodName, String luaParams) {
        if (sResponseMap.containsKey(luaMethodName)) {
            try {
                boolean security = true;

                if (sSecurityQueue.containsKey(luaMethodName)) {
                    Combo3<Integer, Integer, Deque<Long>> combo3 = sSecurityQueue.get(luaMethodName);
                    Integer duration = combo3.getV1();
                    Integer count = combo3.getV2();
                    Deque<Long> deque = combo3.getV3();

                    // Worked example with count 3 and duration 1000: calls at t, t+100 and t+200
                    // compare with the zero fillers and pass; a call at t+300 sees first t and
                    // last t+300, a gap of 300 under 1000, so it is discarded. Discarded calls
                    // still enter the window.
                    deque.addLast(System.currentTimeMillis());
                    if (deque.size() >= count && deque.getLast() - deque.getFirst() < duration) {
                        security = false;
                        Log2.error("DISCARD response method: " + luaMethodName + ", json = " + luaParams, false);
                    }
                    // Dropping the oldest entry keeps the window at count timestamps whether or
                    // not the call was discarded.
                    deque.removeFirst();
                }

                // For code 51 a toast is shown for all but the two listed names, and an empty
                // payload then ends the call with false before any dispatch.
                if (luaCode == 51 &&
                        !luaMethodName.equals("onSelfPlayShortVideo") &&
                        !luaMethodName.equals("onSelfStopVideoDisplay")) {
                    ToastUtil.showToastRes(R.string.chat_room_status_error_tip);
                    if(TextUtils.isEmpty(luaParams)){
                        return false;
                    }
                }

                // A discarded call returns false without reaching the method, because && skips the
                // right side.
                return security && sResponseMap.get(luaMethodName).invoke(luaCode, luaParams);
            } catch (NoSuchMethodException | NullPointerException e) {
                e.printStackTrace();
                Log2.logException(e, "pengpeng", true);
                return false;
            }
        } else {
            Log2.error("MISS response method: " + luaMethodName, false);
            return false;
        }
    }

    public static void register(Class<?> mapperObject, ExecutorService executorService) {
        // getMethods covers public methods, including inherited ones; only static ones taking
        // exactly an int then a String are kept, and a method registered later under the same name
        // replaces the earlier entry in the map.
        for (Method method : mapperObject.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers())) continue;
            if (!Modifier.isPublic(method.getModifiers())) continue;

            Class<?>[] clazzes = method.getParameterTypes();
            if (clazzes.length == 2
                    && (clazzes[0] == int.class)
                    && (clazzes[1] == String.class)) {
                String methodName = method.getName();
                if (DebugConfig.isEnabled())
                    Log2.verbose("REG response method: " + mapperObject.getSimpleName() + "." + methodName, false);
                sResponseMap.put(methodName, new ResponseObject(methodName, mapperObject, executorService));
            }
        }
        if (DebugConfig.isEnabled())
            Log2.debug("--------------------------（#￣▽￣#）" + " --------------------------", false);
    }

    private static class ResponseObject {

        private static Class<?>[] sParameterTypes = new Class<?>[]{ int.class, String.class };

        private Class<?> mClass;
        private String mMethodName;
        private ExecutorService mExecutor;

        public ResponseObject(String methodName, Class<?> clazz, ExecutorService executor) {
            mMethodName = methodName;
            mClass = clazz;
            mExecutor = executor;
        }

        /**
         * 通过 "方法返回值类型" 快速调用对应异步或同步方法
         *
         * @param luaCode    result code
         * @param luaParams  json passed to the method
         * @return  {@code true} if invoked successful.
         * @throws NoSuchMethodException method not found
         */
        public boolean invoke(int luaCode, String luaParams) throws NoSuchMethodException {
            // The method is looked up again on each call; a void return type selects asynchronous
            // dispatch, which reports true as soon as the task is queued.
            Method method = mClass.getMethod(mMethodName, sParameterTypes);
            if ( method.getReturnType() == void.class) {
                invokeAsync(luaCode, luaParams);
                return true;
            } else {
                return invokeSync(luaCode, luaParams);
            }
        }

        public boolean invokeSync(int result, String json) {
            try {
                long start = System.currentTimeMillis();
                // The result is cast to boolean, so a method returning another type throws here
                // and, like any failure in the call, yields false. Calls over 200 ms are logged as
                // a warning.
                boolean invoke = (boolean) mClass.getMethod(mMethodName, sParameterTypes).invoke(null, result, json);
                long cost = System.currentTimeMillis() - start;
                if (cost > 200) {
                    Log2.warn("handler response spent too much time: " + mMethodName + ", " + cost);
                }
                return invoke;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public void invokeAsync(int result, String json) {
            // Failures on the executor are only logged and sent to Crashlytics; the caller already
            // got true.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long start = System.currentTimeMillis();
                        mClass.getMethod(mMethodName, sParameterTypes).invoke(null, result, json);
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 200) { // as warning
                            Log2.warn("handler response spent too much time: " + mMethodName + ", " + cost);
                        }
                    } catch (Exception e) {
                        Log2.info("dev-test", "Line-152: " + mMethodName + " " + e.getCause());
                        Log2.logException(e, "dev-test", true);
                        FirebaseCrashlytics.getInstance();
                        if (FirebaseCrashlytics.getInstance() != null) FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });
        }

    }

}
