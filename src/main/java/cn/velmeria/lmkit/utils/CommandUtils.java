package cn.velmeria.lmkit.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Runs shell commands. */
public final class CommandUtils {

    private CommandUtils() {
    }

    /**
     * Runs {@code command} through {@code sh -c} and returns its standard output followed by its
     * error output; when it cannot run, the exception text.
     */
    public static String execCmd(String command) {
        StringBuilder result = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
            final Process p = process;
            final StringBuilder err = new StringBuilder();
            Thread errReader = new Thread(() -> readAll(p, true, err), "execCmd-err");
            errReader.start();
            readAll(process, false, result);
            process.waitFor();
            errReader.join();
            result.append(err);
        } catch (Exception e) {
            result.append(e.toString());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result.toString();
    }

    private static void readAll(Process process, boolean error, StringBuilder out) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                error ? process.getErrorStream() : process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                synchronized (out) {
                    out.append(line).append('\n');
                }
            }
        } catch (Exception ignored) {
            // stream closed: nothing more to read
        }
    }
}
