package cn.velmeria.lmkit.text;

/**
 * Told which index letter a finger on a letter bar is over, and when the touch ends.
 */
public abstract class LetterListViewListener {

    public abstract void onTouchingLetterChanged(String letter);

    public abstract void onTouchingLetterOver();
}
