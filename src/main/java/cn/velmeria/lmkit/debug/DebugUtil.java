package cn.velmeria.lmkit.debug;

/**
 * Thread inspection for the debug screens.
 */
public final class DebugUtil {

    private DebugUtil() {
    }

    private static ThreadGroup rootGroup() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        while (group != null && group.getParent() != null) {
            group = group.getParent();
        }
        return group;
    }

    /**
     * Every live thread of the process.
     */
    public static Thread[] findAllThreads() {
        ThreadGroup root = rootGroup();
        if (root == null) {
            return new Thread[0];
        }
        // The array is grown until enumerate leaves room, so no thread is cut off.
        Thread[] threads = new Thread[root.activeCount() + 8];
        int count;
        while ((count = root.enumerate(threads, true)) == threads.length) {
            threads = new Thread[threads.length * 2];
        }
        Thread[] result = new Thread[count];
        System.arraycopy(threads, 0, result, 0, count);
        return result;
    }

    public static int allThreads() {
        return findAllThreads().length;
    }
}
