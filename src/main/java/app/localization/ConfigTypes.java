/*
 * Lists the three localized config types, 1, 2 and 17, that LocalizedLanguageManager loads.
 */
package app.localization;

import java.util.Arrays;
import java.util.List;

public class ConfigTypes {
    public static List<Integer> getConfigTypes() {
        return Arrays.asList(1, 2, 17);
    }
}
