// Stand-in for the beauty SDK's resource settings (c8.ResourceConfig): the licence file name that
// TortaVia.init hands over (via BeautyResourceLoader) and the licence check reads.
package c8;

public class ResourceConfig {

    public static String resourceName = "";
}
