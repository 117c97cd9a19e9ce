package beauty;

/**
 * Told when capture wants the beauty effect started.
 */
public interface BeautyCallback {

    void onStartBeauty();
}
