/*
 * Shows expression images for the current keyword as cells in a RecyclerView, loading each image
 * from a URL built from the item's label. The list passed to the constructor is kept by reference,
 * so the owner fills and clears it and then calls notifyDataSetChanged. setKeyword sets the string
 * that is passed back with every click. Clicks go through OnSingleClickListener to one
 * KeywordImageClickListener, together with that string and the tapped item.
 */
package common.widget.inputbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.emoji2.ParcelItem;
import app.format.ChatExpressionStore;
import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.List;

public class KeywordsImageAdapter extends RecyclerView.Adapter<KeywordsImageAdapter.MyViewHold> {
    private Context context;
    /**
     * Shared with the owner. This adapter only reads its size and entries and never changes it.
     */
    private List<ParcelItem> keywords;
    /**
     * Passed back unchanged on every click. It is whatever the owner last set, and it is null
     * before the first setKeyword.
     */
    private String keyword;
    private KeywordImageClickListener clickListener;

    public KeywordsImageAdapter(Context context, List<ParcelItem> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHold holder, int position) {
        ParcelItem item = keywords.get(position);
        // The listener reads clickListener and keyword at click time, so values set after binding
        // still apply.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onKeywordImageClick(keyword, item);
                }
            }
        });

        // The URL is rebuilt from the label on each bind, and ImageLoader2 loads it into the
        // recycled image view.
        String loadUrl = ChatExpressionStore.buildKeywordUrl(item.getLabel());
        ImageLoader2.getInstance().display(loadUrl, holder.image);
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @NonNull
    @Override
    public MyViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHold(LayoutInflater.from(context).inflate(R.layout.item_input_box_keywords_image, parent, false));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setClickListener(KeywordImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class MyViewHold extends RecyclerView.ViewHolder {
        private WebImageProxyView image;

        public MyViewHold(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_keywords_imageview);
        }
    }

    public interface KeywordImageClickListener {
        void onKeywordImageClick(String keyword, ParcelItem item);
    }
}
