/*
 * Closed set of five Option instances, each with a code, an enabled flag and a legacy flag; the
 * private constructor keeps the set fixed. The options array lists them in code order, so
 * options[i].code equals i.
 */
package app.option;

public class Option {
    private Option(int code, boolean enabled, boolean legacy) {
        this.code = code;
        this.enabled = enabled;
        this.legacy = legacy;
    }

    public final static Option defaultOption = new Option(0, true, false);
    @Deprecated
    public final static Option deprecatedOption = new Option(1, true, true);
    public final static Option disabledOption = new Option(2, false, false);
    public final static Option thirdOption = new Option(3, true, false);
    public final static Option fourthOption = new Option(4, true, false);

    public final static Option[] options = {
            defaultOption,
            deprecatedOption,
            disabledOption,
            thirdOption,
            fourthOption};

    public final int code;
    public final boolean enabled;
    public final boolean legacy;
}
