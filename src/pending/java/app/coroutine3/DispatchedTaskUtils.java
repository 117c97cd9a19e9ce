/*
 * Resumes a suspended task with its stored result, either directly or through the dispatcher of a
 * DispatchedContinuation. dispatch chooses the route from the resume mode and the delegate's type.
 * When the dispatcher does not need to dispatch, runUnconfinedEventLoop resumes the task on the
 * current thread through a shared event loop. resumeInternal builds a success or failure result
 * from the task's state and resumes the continuation; on the undispatched path it does so inside
 * the continuation's thread context.
 */
package app.coroutine3;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;

import app.lazy.KotlinResult;
import app.lazy.ResultKt;

import app.db2.DeletedSmsRecordTable;
import app.api.RoomController;

import org.jetbrains.annotations.NotNull;

/**
 * 协程任务调度扩展工具。
 * 功能：协程任务的分发与恢复
 */
public final class DispatchedTaskUtils {
    // -------------------------- 协程任务调度扩展 --------------------------

    /**
     * 调度协程恢复逻辑，核心作用：
     * 1. 模式为 4、委托不是 DispatchedContinuation 或可取消性不一致时直接恢复当前任务
     * 2. 否则基于调度器判断是否需要分发（需要则交给调度器，不需要则在当前线程循环恢复）
     *
     * @param $this 当前分发的协程任务
     * @param resumeMode 任务恢复模式
     */
    public static final <T> void dispatch(@NotNull ImageSendListener<? super T> $this,  int resumeMode) {
        Continuation<? super T> delegate = $this.getDelegate();

        // 模式 4 表示不经调度直接恢复
        boolean undispatched = resumeMode == 4;
        // 判断是否满足直接恢复条件：直接恢复模式 / 非调度器上下文包装 / 恢复模式的可取消性不一致
        if (undispatched || !(delegate instanceof DispatchedContinuation) || isCancellableMode(resumeMode) != isCancellableMode($this.resumeMode)) {
            // Example: mode 1 requested for a task whose own mode is 0 gives cancellable true
            // against false, so the task resumes here without a dispatcher.
            resumeInternal($this, delegate, undispatched); // 直接恢复
        } else {
            // 转换为调度器上下文包装的Continuation
            DispatchedContinuation dispatched = (DispatchedContinuation) delegate;
            ImageMessageData dispatcher = dispatched.dispatcher; // 调度器
            CoroutineContext context = delegate.getContext(); // 协程上下文

            if (dispatcher.isDispatchNeeded(context)) {
                // 调度器需要分发，交给调度器继续恢复
                dispatcher.dispatch(context, $this);
            } else {
                // 调度器不需要分发，当前线程循环恢复
                runUnconfinedEventLoop($this);
            }
        }
    }

    // 循环恢复无调度限制的协程任务，确保任务执行
    private static void runUnconfinedEventLoop(ImageSendListener<?> task) {
        DeletedSmsRecordTable eventLoop = RoomController.instance.eventLoop();
        // When the loop is already active, the task is handed to it instead of starting a second
        // run of the loop.
        if (eventLoop.isUnconfinedLoopActive()) {
            // 已有活跃无调度循环，直接处理任务
            eventLoop.dispatchUnconfined(task);
        } else {
            // 启动无调度事件循环，循环处理任务
            eventLoop.incrementUseCount(true); // 引用计数增加
            try {
                // Passing true makes resumeInternal cast the delegate to DispatchedContinuation;
                // dispatch reaches this path only after checking that type.
                resumeInternal(task, task.getDelegate(), true); // 直接恢复任务
                while (true) {
                    // 循环处理事件直到没有待处理事件
                    if (!eventLoop.processUnconfinedEvent()) break;
                }
            } catch (Throwable error) {
                // 异常交给任务处理
                task.handleFatalException(error, null);
            } finally {
                // 安全清理事件循环资源
                eventLoop.decrementUseCount(true); // 引用计数减少
            }
        }
    }

    /**
     * 恢复协程任务执行
     * @param $this 分发的协程任务
     * @param continuation 待恢复的协程体
     * @param undispatched 为 true 时 continuation 必须是 DispatchedContinuation，并在其线程上下文中恢复
     */
    public static final <T> void resumeInternal(@NotNull ImageSendListener<? super T> $this,
                                                @NotNull Continuation<? super T> continuation, boolean undispatched) {
        // 1. 获取任务状态（协程挂起点的状态数据）
        Object takeState = $this.takeState();
        // 2. 获取异常结果（若有）
        Throwable exception = $this.getExceptionalResult(takeState);

        // 3. 构造协程Result结果（成功/失败）
        Object result;
        // A non-null exceptional result makes this a failure whatever else the state holds; only
        // otherwise is the value read through getSuccessfulResult.
        if (exception != null) {
            KotlinResult.Companion companion = KotlinResult.companion;
            result = ResultKt.createFailure(exception); // 异常结果
        } else {
            KotlinResult.Companion companion = KotlinResult.companion;
            result = $this.getSuccessfulResult(takeState); // 成功结果
        }
        // The result is wrapped once and the same wrapped value goes to resumeWith on either path.
        Object wrapped = KotlinResult.wrap(result); // 最终包装结果

        // 4. 恢复协程执行
        if (undispatched) {
            // 在被包装协程的线程上下文中恢复
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            Continuation delegateCont = dispatchedContinuation.continuation;
            Object countOrElement = dispatchedContinuation.countOrElement;
            CoroutineContext context = delegateCont.getContext(); // 协程上下文

            // 更新线程上下文并获取旧状态
            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
            ThreadState updateThreadContextOrNull = null;
            // When there were no thread elements, no thread state is created, and the restore in
            // finally then always runs.
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                // 存在线程上下文元素，生成线程状态（用于恢复）
                updateThreadContextOrNull = CallUiManager.updateThreadContextOrNull(delegateCont, context, oldValue);
            }

            try {
                // 恢复协程执行并传递结果
                dispatchedContinuation.continuation.resumeWith(wrapped);
                Unit unit = Unit.INSTANCE;
            } finally {
                // 还原线程上下文（若有修改）
                if (updateThreadContextOrNull == null || updateThreadContextOrNull.shouldRestoreThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            // 直接调用Continuation.resumeWith恢复
            continuation.resumeWith(wrapped);
        }
    }

    // 判断恢复模式是否为「可取消模式」（模式值为 1 或 2 时返回true）
    public static boolean isCancellableMode(int resumeMode) {
        // Modes 1 and 2 count as cancellable; every other value, including 0 and 4, does not.
        return resumeMode == 1 || resumeMode == 2;
    }

    // 判断恢复模式是否为可复用模式（模式值为 2）
    public static boolean isReusableMode(int resumeMode) {
        // Only mode 2 is reusable, and that mode is also cancellable.
        return resumeMode == 2;
    }
}
