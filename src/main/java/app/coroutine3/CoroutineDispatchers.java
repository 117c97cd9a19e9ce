/*
 * Keeps the coroutine dispatchers used by the app behind static getters. The IO and default
 * dispatchers are read once from kotlinx Dispatchers when the class loads, and the main dispatcher
 * is looked up again on each call to getMainDispatcher.
 */
package app.coroutine3;

import org.jetbrains.annotations.NotNull;

/**
 * 协程调度器管理类，提供全局唯一的单例调度器实例
 * 用于控制协程任务的执行线程
 */
public final class CoroutineDispatchers {
    // 单例实例（饿汉式）
    @NotNull
    public static final CoroutineDispatchers INSTANCE = new CoroutineDispatchers();

    // 1. IO 调度器
    @NotNull
    public static final kotlinx.coroutines.CoroutineDispatcher getIoDispatcher() {
        return ioDispatcher;
    }

    /**
     * Getters declared above these fields still return set values, because static initializers
     * finish during class loading before any static method can be called from outside.
     */
    @NotNull
    private static final kotlinx.coroutines.CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();

    @NotNull
    private static final kotlinx.coroutines.CoroutineDispatcher secondaryDispatcher = kotlinx.coroutines.Dispatchers.getUnconfined();

    // 2. 默认调度器
    @NotNull
    public static final kotlinx.coroutines.CoroutineDispatcher getDefaultDispatcher() {
        return defaultDispatcher;
    }

    @NotNull
    private static final kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();

    // 3. 主调度器（每次调用时读取）
    @NotNull
    public static final kotlinx.coroutines.MainCoroutineDispatcher getMainDispatcher() {
        // Reading Dispatchers.getMain each time means no main dispatcher is resolved during class
        // loading.
        return kotlinx.coroutines.Dispatchers.getMain();
    }

    // 私有构造方法，禁止外部实例化（单例模式）
    private CoroutineDispatchers() {
    }
}
