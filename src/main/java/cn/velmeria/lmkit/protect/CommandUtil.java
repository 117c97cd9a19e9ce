package cn.velmeria.lmkit.protect;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CommandUtil {

    /**
     * Reads a system property by reflection on android.os.SystemProperties. Any failure, including
     * a missing class or method, returns null.
     */
    public static String getProperty(String key) {
        String property;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class);
            Object value = getMethod.invoke(null, key);
            if (value != null) {
                property = (String) value;
            } else {
                property = null;
            }
        } catch (Throwable exception) {

            property = null;
        }

        return property;
    }

    /**
     * Reads stdout in 512-byte chunks and decodes each chunk separately with the default charset.
     * For example, 1300 bytes already waiting are read as 512, 512 and 276, then the loop stops at
     * end of stream.
     */
    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }
        int bufferSize = 512;
        byte[] buffer = new byte[bufferSize];
        StringBuilder result = new StringBuilder();
        try {
            int n;
            // Stops at end of stream, once sh has exited and closed stdout.
            do {
                n = bufferedInputStream.read(buffer);
                if (n > 0) {
                    String read = new String(buffer, 0, n);
                    result.append(read);
                }
            } while (n > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Runs the command in a single sh process fed through stdin. Returns its stdout, or null if
     * starting, writing or waiting throws.
     */
    public static String exec(String command) {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        Process process = null;

        try {
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec("sh");
            bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            // stderr is never read, so it goes to /dev/null rather than filling its pipe.
            bufferedOutputStream.write("exec 2>/dev/null\n".getBytes());
            bufferedOutputStream.write(command.getBytes());
            bufferedOutputStream.write('\n');
            bufferedOutputStream.flush();
            // Closing stdin gives sh end of input, so it exits after this one command and waitFor
            // can return.
            bufferedOutputStream.close();
            // stdout is read while sh runs, so output larger than the pipe cannot block it.
            String outStr = getStrFromBufferInputSteam(bufferedInputStream);
            process.waitFor();
            return outStr;
        } catch (Exception e) {

        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // destroy() ends sh on every path, including when an earlier step threw.
            if (process != null) {
                process.destroy();
            }

        }
        return null;
    }
}
