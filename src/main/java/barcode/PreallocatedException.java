package barcode;

public final class PreallocatedException extends BaseWriterException {
    /**
     * This one instance is shared, so its stack trace is set once to the empty array and never
     * refers to a real call site.
     */
    private static final PreallocatedException instance;
    static {
        instance = new PreallocatedException();
        instance.setStackTrace(BaseWriterException.NO_STACK_TRACE);
    }

    private PreallocatedException() {
    }

    // Shared instance, except under tests where a fresh one is made each time
    public static PreallocatedException getInstance() {
        // Under Surefire each call gets its own object.
        return BaseWriterException.isTestRun ? new PreallocatedException() : PreallocatedException.instance;
    }
}
