package keyboard;

/**
 * Soft-keyboard status detector. Only CustomDialog names it, as the type of a field it never
 * reads or sets, so it has no members.
 */
public class KeyboardStatusDetector {
}
