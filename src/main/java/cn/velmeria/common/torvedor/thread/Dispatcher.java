package cn.velmeria.common.torvedor.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 【线程调度中心】
 * Hands tasks to the UI thread or to one of the app's background pools. Pools registered with
 * {@link #registerThreadPool} are looked up again by their class.
 */
public final class Dispatcher {

    private static final Map<Class<? extends ISubmitable>, ISubmitable> sPools = new ConcurrentHashMap<>();

    private static volatile Thread sMainThread = Looper.getMainLooper().getThread();
    private static volatile Handler sMainHandler;

    private static final CommonThreadPool sCommonPool = new CommonThreadPool();
    private static final ScheduledThreadPool sScheduledPool = new ScheduledThreadPool();

    // One thread each, so the tasks of each kind run one at a time in submission order.
    private static final ExecutorService sDbSingleThread = newSingle("DBSingle");
    private static final ExecutorService sSingleThread = newSingle("Single");
    private static final ExecutorService sInterruptSingleThread = newSingle("InterruptSingle");
    private static final ExecutorService sLogThread = newSingle("Log");
    private static final ExecutorService sUploadThread = newSingle("Upload");
    private static final ExecutorService sDanmakuThread = newSingle("Danmaku");
    private static final ExecutorService sHttpThreads = newPool("Http", 4);

    private Dispatcher() {
    }

    private static ExecutorService newSingle(String name) {
        return Executors.newSingleThreadExecutor(new YwThreadFactory(name));
    }

    private static ExecutorService newPool(String name, int size) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new YwThreadFactory(name));
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /** Records the thread that counts as the UI thread (the one the app starts on). */
    public static void init(Thread mainThread) {
        if (mainThread != null) {
            sMainThread = mainThread;
        }
    }

    /** Keeps the pool under its own class, so getThreadPool(thatClass) returns it. */
    public static void registerThreadPool(ISubmitable pool) {
        if (pool != null) {
            sPools.put(pool.getClass(), pool);
        }
    }

    /**
     * The pool registered under this class. CommonThreadPool is always there; any other class
     * gives null until it has been registered.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ISubmitable> T getThreadPool(Class<T> clazz) {
        ISubmitable pool = sPools.get(clazz);
        if (pool == null && clazz == CommonThreadPool.class) {
            pool = sCommonPool;
        }
        return (T) pool;
    }

    public static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (Dispatcher.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    public static boolean isOnUiThread() {
        return Thread.currentThread() == sMainThread;
    }

    public static boolean checkOnMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task at once when called on the UI thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (isOnUiThread()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    /** Posts the task to the UI thread, to run after delayMillis. */
    public static void delayRunOnUiThread(Runnable task, long delayMillis) {
        if (task != null) {
            getMainHandler().postDelayed(task, delayMillis);
        }
    }

    public static void runOnCommonThread(Runnable task) {
        sCommonPool.submit(task);
    }

    public static void runOnDBSingleThread(Runnable task) {
        execute(sDbSingleThread, task);
    }

    public static void runOnSingleThread(Runnable task) {
        execute(sSingleThread, task);
    }

    public static void runOnInterruptSingleThread(Runnable task) {
        execute(sInterruptSingleThread, task);
    }

    public static void runOnLogThread(Runnable task) {
        execute(sLogThread, task);
    }

    public static void runOnUploadThread(Runnable task) {
        execute(sUploadThread, task);
    }

    public static void runOnDanmakuThread(Runnable task) {
        execute(sDanmakuThread, task);
    }

    public static void runOnHttpThread(Runnable task) {
        execute(sHttpThreads, task);
    }

    /** Starts a thread of its own for the task (long-running or blocking work). */
    public static void runOnNewThread(Runnable task) {
        if (task != null) {
            new YwThreadFactory("New").newThread(YwThreadFactory.taskRunnable(task)).start();
        }
    }

    public static Future runOnScheduledThread(Runnable task, long delay, TimeUnit unit) {
        return sScheduledPool.submit(task, delay, unit);
    }

    public static Future runOnScheduledThread(Runnable task, long initialDelay, long period, TimeUnit unit) {
        return sScheduledPool.submit(task, initialDelay, period, unit);
    }

    private static void execute(ExecutorService executor, Runnable task) {
        if (task != null) {
            executor.execute(YwThreadFactory.taskRunnable(task));
        }
    }
}
