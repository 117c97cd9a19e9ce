/*
 * Abstract checked exception base whose fillInStackTrace returns null instead of recording a
 * trace; static fields note whether the Surefire test class path property is set and hold an empty
 * trace array.
 */
package barcode;

public abstract class BaseWriterException extends Exception {
    protected static final boolean isTestRun;
    protected static final StackTraceElement[] NO_STACK_TRACE;
    static {
        isTestRun = (System.getProperty("surefire.test.class.path") != null);
        NO_STACK_TRACE = new StackTraceElement[0];
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

    BaseWriterException() {
    }
}
