package booter;

/**
 * The Application named in the manifest. App holds all of the start-up work; it is abstract and
 * nothing else extends it.
 */
public class MainApplication extends App {
}
