package cn.velmeria.lmkit.widget.wheel;

/** Told when the user starts scrolling a wheel and when it has settled on an item. */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
