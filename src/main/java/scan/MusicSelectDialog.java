/*
 * Shows a spinning progress dialog while audio files are found and handed to the media scanner.
 * show starts the animation and walks the given folders plus MediaScanner.musicDirectories on a
 * common thread. The file list comes back to the UI thread, where a media scanner is started over
 * it, and each scanned file bumps a counter. When the count reaches the file total, or there are
 * no files, message 40121028 is sent and the dialog dismisses, which also stops the scanner.
 */
package scan;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.name.MediaScanner;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.CustomMusicScanDialogBinding;

/**
 * Auto-scan dialog of the local music pages: the audio files under the given song folders and
 * the usual music folders are handed to the media store, then 40121028 tells the pages to reload
 * their lists. Closing the dialog stops the scan.
 */
public class MusicSelectDialog extends Dialog {

    private final Set<String> musicDirs;
    private final CustomMusicScanDialogBinding binding;
    /**
     * Set only while a scan runs; dismiss stops it and clears the field.
     */
    private cn.velmeria.lmkit.media.MediaScanner mediaScanner;
    /**
     * Number of scan callbacks handled so far, shown in the text.
     */
    private int scannedCount;

    public MusicSelectDialog(Context context, Set<String> musicDirs, boolean cancelable) {
        super(context, R.style.DialogNoBorder);
        this.musicDirs = musicDirs;
        binding = CustomMusicScanDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(cancelable);
        binding.musicScanText.setText(R.string.chat_room_music_scanning);
        binding.musicScanClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // The light turns until the dialog goes away.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        binding.musicScanLight.startAnimation(rotate);
        Dispatcher.runOnCommonThread(this::collectFiles);
    }

    /**
     * Walks the folders off the UI thread; the scan itself starts back on it.
     */
    private void collectFiles() {
        // A set, so a folder passed in that is also one of the usual music folders is walked once.
        Set<String> dirs = new HashSet<>(musicDirs);
        Collections.addAll(dirs, MediaScanner.musicDirectories);
        List<String> files = new ArrayList<>();
        for (String dir : dirs) {
            collectAudioFiles(new File(dir), files);
        }
        Dispatcher.runOnUiThread(() -> startScan(files));
    }

    private void collectAudioFiles(File file, List<String> files) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null for a folder that cannot be read, and that folder is skipped.
            if (children == null) return;
            for (File child : children) {
                collectAudioFiles(child, files);
            }
        } else if (file.isFile() && MediaScanner.isAudioFile(file.getName())) {
            files.add(file.getPath());
        }
    }

    private void startScan(List<String> files) {
        // Closed while the folders were walked: nothing is scanned.
        if (!isShowing()) return;
        // With nothing to scan, the message is still sent and the dialog closes at once.
        if (files.isEmpty()) {
            finishScan();
            return;
        }
        final int total = files.size();
        mediaScanner = new cn.velmeria.lmkit.media.MediaScanner(getContext());
        // Each scanned file reports through this callback, which is posted to the UI thread so
        // scannedCount only changes there.
        mediaScanner.start(files.toArray(new String[0]),
                (path, uri) -> Dispatcher.runOnUiThread(() -> onFileScanned(total)));
    }

    private void onFileScanned(int total) {
        if (!isShowing()) return;
        scannedCount++;
        binding.musicScanText.setText(getContext().getString(R.string.chat_room_music_explore_scan_count,
                String.valueOf(scannedCount)));
        // For example, with 3 files the text shows 1, 2, 3, and the third callback finishes the
        // scan.
        if (scannedCount >= total) {
            finishScan();
        }
    }

    private void finishScan() {
        MessageProxy.sendEmptyMessage(40121028);
        dismiss();
    }

    @Override
    public void dismiss() {
        // The close button, cancelling and finishScan all end up here, so the scanner is stopped
        // however the dialog ends.
        if (mediaScanner != null) {
            mediaScanner.stop();
            mediaScanner = null;
        }
        binding.musicScanLight.clearAnimation();
        super.dismiss();
    }
}
