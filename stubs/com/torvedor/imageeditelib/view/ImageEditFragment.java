// Stand-in for the image-editing library's editor screen (com.torvedor.imageeditelib.view
// .ImageEditFragment; A and B are its obfuscated factory and callback setter). It shows each
// picture with "Done" and "Cancel" and has no editing tools: Done writes each picture unchanged to
// its output path (the entry's label) and reports the pictures; Cancel reports a reset.
package com.torvedor.imageeditelib.view;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.model4.UriEntry;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import overlay.FrameCallback;

public class ImageEditFragment extends Fragment {

    private static final String TAG = "ImageEditStandIn";

    private final List<UriEntry> entries = new ArrayList<>();
    private FrameCallback callback;

    public static ImageEditFragment A(List<UriEntry> entries, boolean single) {
        ImageEditFragment fragment = new ImageEditFragment();
        fragment.entries.addAll(entries);
        return fragment;
    }

    public void B(FrameCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        for (UriEntry entry : entries) {
            ImageView image = new ImageView(getActivity());
            image.setImageURI(entry.uri);
            root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        Button done = new Button(getActivity());
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> save());
        Button cancel = new Button(getActivity());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onReset();
            }
        });
        root.addView(done);
        root.addView(cancel);
        return root;
    }

    private void save() {
        List<Bitmap> pictures = new ArrayList<>();
        try {
            for (UriEntry entry : entries) {
                // A bare path (no scheme) is read as a file.
                try (InputStream in = entry.uri.getScheme() == null
                        ? new java.io.FileInputStream(entry.uri.getPath())
                        : getActivity().getContentResolver().openInputStream(entry.uri);
                     OutputStream out = new FileOutputStream(entry.label)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                Bitmap bitmap = BitmapFactory.decodeFile(entry.label);
                if (bitmap != null) {
                    pictures.add(bitmap);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "save failed: " + e);
            if (callback != null) {
                callback.onError(String.valueOf(e.getMessage()));
            }
            return;
        }
        if (callback != null) {
            callback.onThumbnailsReady(pictures);
        }
    }
}
