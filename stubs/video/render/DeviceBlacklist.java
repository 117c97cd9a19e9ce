// Stand-in for the beauty SDK's device list (video.render.DeviceBlacklist): lowercased
// Build.MODEL names on which Camera2 is not used. The SDK's own list is not held here, so it is
// empty.
package video.render;

import java.util.Collections;
import java.util.Set;

public class DeviceBlacklist {

    public static final Set<String> models = Collections.emptySet();
}
