/*
 * Creates threads through the platform default factory. Each thread gets the same fixed name and
 * has its task wrapped in a PriorityRunnable. A null name fails at construction through
 * Preconditions.checkNotNull.
 */
package threading;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.google.common.base.Preconditions;

public class NamedThreadFactory implements ThreadFactory {
    private final String threadName;
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(@NonNull String str) {
        Preconditions.checkNotNull(str, "Name must not be null");
        threadName = str;
    }

    @Override
    @NonNull
    public final Thread newThread(@NonNull Runnable runnable) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(runnable, 0);
        Thread thread = defaultFactory.newThread(priorityRunnable);
        // No counter is added, so every thread from one factory shares this name.
        thread.setName(threadName);
        return thread;
    }
}
