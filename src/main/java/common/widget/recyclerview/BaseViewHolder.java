/*
 * Base holder that inflates the given layout against the parent without attaching it, so
 * RecyclerView adds the view itself; subclasses fill the view from an item.
 */
package common.widget.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import io.Identifiable;

public abstract class BaseViewHolder<T extends Identifiable> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int item) {
        super(LayoutInflater.from(parent.getContext()).inflate(item, parent, false));
    }

    protected abstract void bind(T item);
}
