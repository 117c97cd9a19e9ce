package cn.velmeria.lmkit.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** Supplies a wheel's item views. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of item {@code index}, reusing {@code convertView} when it is not null. */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
