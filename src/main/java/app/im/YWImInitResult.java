/*
 * Immutable value holding whether an init step succeeded; equality and hashing use that flag
 * alone.
 */
package app.im;

import org.jetbrains.annotations.NotNull;

public final class YWImInitResult {

	private final boolean success;

	public YWImInitResult(boolean success) {
		this.success = success;
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof YWImInitResult)) return false;
		final YWImInitResult other = (YWImInitResult) o;
		return success == other.success;
	}

	@Override public int hashCode() {
		int result = success ? 1 : 0;
		// Yields 1 for true and 0 for false, which keeps it consistent with equals.
		return result != 0 ? 1 : result;
	}

	@NotNull
	@Override public String toString() {
		return "YWImInitResult(suc=" + success + ")";
	}
}
