package app.coroutine3;

import kotlin.Result;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

/**
 * 协程扩展工具类
 * 功能：提供创建可完成对象及按结果（成功/异常）完成它的工具方法
 */
public final class ContinuationUtils {

    /**
     * 创建一个可完成对象
     * @param job 父 Job，可为 null
     * @return 新建的实例
     */
    @NotNull
    public static <T> CompletableDeferred<T> newCancellable(Job job) {
        return CompletableDeferredKt.CompletableDeferred(job);
    }

    // 带默认参数的创建方法（对应 Kotlin 的默认参数）
    public static CompletableDeferred newCancellable(Job job, int orientation, Object ignored) {
        // Bit 0 of orientation set means the job argument was omitted, so null is used in its
        // place.
        if ((orientation & 1) != 0) job = null; // 处理默认参数
        return newCancellable(job);
    }

    /**
     * 用 Result 结果完成对象（成功/失败自适应）
     * @param result 协程结果（成功值/异常）
     * @return 完成操作的返回值
     */
    public static final <T> boolean resumeWithResult(@NotNull CompletableDeferred<T> $this, @NotNull Object result) {
        // A null exception means result holds the success value itself, so it is cast and passed
        // to complete; otherwise completeExceptionally receives the failure.
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception == null) {
            // 成功：以结果值完成
            return $this.complete((T) result);
        } else {
            // 失败：以异常完成
            return ($this.completeExceptionally(exception));
        }
    }
}
