// Stand-in for Android's abstract-namespace local server sockets, which Robolectric's host has no
// sockets for: binding takes the name for this process, and a second bind of a name still held
// fails as the system does ("Address already in use"). Registered in robolectric.properties.
package standin;

import android.net.LocalServerSocket;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {

    private static final Set<String> bound = new HashSet<>();

    private String name;

    @Implementation
    protected void __constructor__(String name) throws IOException {
        synchronized (bound) {
            if (!bound.add(name)) {
                throw new IOException("Address already in use");
            }
        }
        this.name = name;
    }

    @Implementation
    protected void close() {
        synchronized (bound) {
            bound.remove(name);
        }
    }
}
