/*
 * Defines a fixed ladder of twelve thresholds over ranks 0 to 10, where even ranks are exclusive,
 * odd ranks inclusive, and rank 10 exists in both forms. The values array keeps them in rank order
 * so that, up to rank 10, a rank doubles as its array index. The next and previous methods step
 * along that array, and isBefore orders two thresholds.
 */
package app.option;

public class Threshold {

    private Threshold(int rank, boolean inclusive) {
        this.rank = rank;
        this.inclusive = inclusive;
    }

    public static final Threshold zeroExclusive = new Threshold(0, false);
    public static final Threshold oneInclusive = new Threshold(1, true);
    public static final Threshold twoExclusive = new Threshold(2, false);
    public static final Threshold threeInclusive = new Threshold(3, true);
    public static final Threshold fourExclusive = new Threshold(4, false);
    public static final Threshold fiveInclusive = new Threshold(5, true);
    public static final Threshold sixExclusive = new Threshold(6, false);
    public static final Threshold sevenInclusive = new Threshold(7, true);
    public static final Threshold eightExclusive = new Threshold(8, false);
    public static final Threshold nineInclusive = new Threshold(9, true);
    public static final Threshold tenExclusive = new Threshold(10, false);
    public static final Threshold tenInclusive = new Threshold(10, true);

    /**
     * Index equals rank for entries 0 to 10, which next and previous rely on; tenInclusive sits
     * last, at index 11.
     */
    public static final Threshold[] values = {
            Threshold.zeroExclusive,
            Threshold.oneInclusive,
            Threshold.twoExclusive,
            Threshold.threeInclusive,
            Threshold.fourExclusive,
            Threshold.fiveInclusive,
            Threshold.sixExclusive,
            Threshold.sevenInclusive,
            Threshold.eightExclusive,
            Threshold.nineInclusive,
            Threshold.tenExclusive,
            Threshold.tenInclusive};

    public final int rank;
    public final boolean inclusive;

    public Threshold next() {
        if (!this.inclusive) {
            // An exclusive entry moves up one index, e.g. twoExclusive gives threeInclusive and
            // tenExclusive gives values[11], tenInclusive.
            return values[this.rank + 1];
        }
        return this;
    }

    /**
     * An inclusive step returns the exclusive entry one rank lower, e.g. threeInclusive gives
     * twoExclusive; tenInclusive gives tenExclusive. An exclusive step returns itself.
     */
    public Threshold previous() {
        if (this.inclusive) {
            Threshold previous = this == Threshold.tenInclusive ? Threshold.tenExclusive : values[this.rank - 1];
            if (!previous.inclusive) {
                return previous;
            }
            return Threshold.zeroExclusive;
        }
        return this;
    }

    public boolean isBefore(Threshold other) {
        // A lower rank is always before; at equal rank only an exclusive entry or nineInclusive
        // counts as before, e.g. tenExclusive is before tenInclusive but tenInclusive is not
        // before itself.
        return this.rank < other.rank
                || ((!this.inclusive || Threshold.nineInclusive == this) && this.rank == other.rank);
    }

}
