/*
 * Keeps one i_2 instance each for IO, computation, single and new-thread work. Each instance is
 * created in its own static holder class and reached through a matching Callable loader. The
 * static fields hand each loader to a dt.a_2 method, and the public accessors pass the stored
 * field through another dt.a_2 method before returning it.
 */
package app.async;

import at.b_2;
import at.d_2;
import at.f_2;
import at.g_2;
import at.o_2;
import at.p_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import os.i_2;

public final class Schedulers {

    static final i_2 IO = dt.a_2.h(
            new Schedulers.IoLoader());
    static final i_2 COMPUTATION = dt.a_2.e(
            new Schedulers.ComputationLoader());
    static final i_2 SINGLE = dt.a_2.f(
            new Schedulers.SingleLoader());
    /**
     * Taken directly from p_2.e() without a loader.
     */
    static final i_2 SHARED = p_2.e();
    static final i_2 NEW_THREAD = dt.a_2.g(
            new Schedulers.NewThreadLoader());

    /**
     * Returns the shared computation scheduler.
     *
     * @return the Scheduler instance
     */
    public static i_2 computation() {
        return dt.a_2.n(COMPUTATION);
    }

    /**
     * 包装自定义executor
     *
     */
    public static i_2 fromExecutor(Executor executor) {
        // Creates a new d_2 around the given executor on every call; nothing is cached.
        return new d_2(executor);
    }

    public static i_2 single() {
        return dt.a_2.p(SINGLE);
    }

    /**
     * 获取IO调度器
     */
    public static i_2 io() {
        return dt.a_2.r(IO);
    }

    static final class ComputationLoader implements Callable<i_2> {
        @Override
        public i_2 call() {
            return Schedulers.ComputationHolder.INSTANCE;
        }
    }

    static final class IoLoader implements Callable<i_2> {
        @Override
        public i_2 call() {
            return Schedulers.IoHolder.INSTANCE;
        }
    }

    static final class NewThreadLoader implements Callable<i_2> {
        @Override
        public i_2 call() {
            return Schedulers.NewThreadHolder.INSTANCE;
        }
    }

    static final class SingleLoader implements Callable<i_2> {
        @Override
        public i_2 call() {
            return Schedulers.SingleHolder.INSTANCE;
        }
    }

    /**
     * The JVM initializes a holder class on first access, so each INSTANCE is constructed only
     * when its loader's call first reads it.
     */
    static final class NewThreadHolder {
        static final i_2 INSTANCE = new g_2();
    }

    static final class SingleHolder {
        static final i_2 INSTANCE = new f_2();
    }

    static final class ComputationHolder {
        static final i_2 INSTANCE =
                new b_2();
    }

    static final class IoHolder {
        static final i_2 INSTANCE =
                new o_2();
    }
}
