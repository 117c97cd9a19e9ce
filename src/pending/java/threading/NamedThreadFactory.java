package threading;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import je.q_2;

public class NamedThreadFactory implements ThreadFactory {
    private final String threadName;
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(@NonNull String str) {
        q_2.m(str, "Name must not be null");
        threadName = str;
    }

    @Override
    @NonNull
    public final Thread newThread(@NonNull Runnable runnable) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(runnable, 0);
        Thread thread = defaultFactory.newThread(priorityRunnable);
        thread.setName(threadName);
        return thread;
    }
}
