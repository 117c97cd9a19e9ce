/*
 * Holds one ranking row with score, level, nickname, title and rank, and orders rows by rank
 * number. It implements Serializable, so Java serialization can write it.
 */
package app.model2;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PetRank implements Comparable<PetRank>, Serializable {
    private int score;
    private int level;
    private String nickname;
    private String title;
    private int rank;

    public PetRank() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Sorts by ascending rank, so rank 1 comes before rank 3; Integer.compare avoids the overflow
     * that subtracting ranks could cause, and rows with the same rank compare as 0 even when their
     * other fields differ.
     */
    @Override
    public int compareTo(@NonNull PetRank other) {
        return Integer.compare(this.rank, other.getRank());
    }

    public String getTitle() {
        return this.title;
    }

    public int getRank() {
        return this.rank;
    }

    public int getScore() {
        return this.score;
    }

    public int getLevel() {
        return this.level;
    }

    public String getNickname() {
        return this.nickname;
    }
}
