/*
 * Factory for Disposables: create wraps a non-null Runnable in a RunnableDisposable, and empty
 * returns the shared EmptyDisposable instance.
 */
package disposable;

import container.EmptyDisposable;

import di.Preconditions;

/**
 * //可销毁工具类
 */

public final class Disposables {

    /**
     * 创建可销毁
     */
    public static Disposable create(Runnable run) {
        Preconditions.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }

    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
  }
}
