package cn.velmeria.lmkit.ui;

import android.widget.SeekBar;

/**
 * {@link SeekBar.OnSeekBarChangeListener} whose callbacks do nothing; override only the ones
 * needed.
 */
public class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
