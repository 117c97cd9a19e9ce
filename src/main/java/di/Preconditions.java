package di;

/**
 * Static null checks. The checkNonNull variants return their argument so they can be used inline.
 */
public final class Preconditions {
    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @param errorMessage the exception message to use if the check fails
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNonNullMessage(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

	/** Throws a {@link NullPointerException} if {@code reference} is null. */
	public static <T> T checkNonNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}

	/**
	 * Throws IllegalStateException naming the class, rather than NullPointerException, and returns
	 * nothing.
	 */
	public static <T> void checkSet(T reference, Class<T> clazz) {
		if (reference == null) {
			throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
		}
    }

}
