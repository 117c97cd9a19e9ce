/*
 * Pairs a reason code with a score, both decoded by Gson from the annotated JSON keys; only the
 * score has a getter, while the reason takes part in equality, hashing and text output.
 */
package app.family;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ScoreRule {
    @SerializedName("_reason")
    private int reason;

    @SerializedName("_score")
    private int score;

    public final int getScore() {
        return this.score;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ScoreRule)) {
            return false;
        } else {
            ScoreRule that = (ScoreRule) other;
            if (this.reason != that.reason) {
                return false;
            } else {
                return this.score == that.score;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds reason and then score; for example, reason 2 and score 5 give 2 * 31 + 5 = 67.
        return this.reason * 31 + this.score;
    }

    @NotNull
    @Override
    public String toString() {
        return ("ScoreRuleModel(reason=" + this.reason + ", score=" + this.score + ')');
    }
}
