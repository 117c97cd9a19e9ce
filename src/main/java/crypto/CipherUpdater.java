/*
 * One-method contract that reads input bytes from an offset into an output array.
 */
package crypto;

import org.jetbrains.annotations.NotNull;

public interface CipherUpdater {

    int update(int length, @NotNull byte[] input, int offset, @NotNull byte[] output, int outputSize);
}
