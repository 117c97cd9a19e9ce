/*
 * Copies the product list into its own list and binds each CoinInfo to an item view: coin count,
 * bonus, price, discount text and first-charge tag. The tag depends on the FirstChargeStatus held
 * in a field. A click on an item passes its CoinInfo to the buy listener.
 */
package shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.coin.BuyClickListener;
import app.coin.CoinInfo;
import app.coin.FirstChargeStatus;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemBuyCoinNewBinding;

/**
 * Grid of coin products in the coin shop. The first row carries the first-charge tags: the first
 * item while the first charge for sixty is open, the second while the one for one hundred eighty
 * is.
 */
public class BuyCoinNewAdapter extends RecyclerView.Adapter<BuyCoinNewAdapter.ViewHolder> {

    private final Context context;
    private final List<CoinInfo> items = new ArrayList<>();
    private BuyClickListener buyClickListener;
    /**
     * Null until set; while it is null no item shows the first-charge tag.
     */
    private FirstChargeStatus firstChargeStatus;

    public BuyCoinNewAdapter(Context context) {
        this.context = context;
    }

    /**
     * The products are copied; a null list empties the grid.
     */
    public void setItems(List<CoinInfo> products) {
        items.clear();
        if (products != null) {
            items.addAll(products);
        }
        notifyDataSetChanged();
    }

    public void setOnBuyClickListener(BuyClickListener listener) {
        this.buyClickListener = listener;
    }

    /**
     * Does not rebind; the caller refreshes the first row.
     */
    public void setFirstChargeStatus(FirstChargeStatus status) {
        this.firstChargeStatus = status;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        return new ViewHolder(ItemBuyCoinNewBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CoinInfo info = items.get(position);
        ItemBuyCoinNewBinding binding = holder.binding;
        binding.buyCoinCoinText.setText(String.valueOf(info.getNum()));
        // A bonus of zero or less hides the text; a bonus of 50 shows as "+50".
        if (info.getGiveNum() > 0) {
            binding.tvBuyCoinGive.setVisibility(View.VISIBLE);
            binding.tvBuyCoinGive.setText(String.format(Locale.ENGLISH, "+%d", info.getGiveNum()));
        } else {
            binding.tvBuyCoinGive.setVisibility(View.GONE);
        }
        // The store's formatted price when known, otherwise the configured price.
        String price = info.getSkuPrice();
        // An empty or null store price falls back to the configured price, shown as a plain
        // number.
        binding.buyCoinBtn.setText(TextUtils.isEmpty(price) ? String.valueOf(info.getPrice()) : price);
        String desc = info.getDesc();
        binding.buyCoinsDiscount.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        binding.buyCoinsDiscount.setText(desc);
        // Visibility is set on every bind because holders are reused, and a tag would otherwise
        // carry over to another row.
        binding.tvBigCase.setVisibility(isFirstChargeItem(position) ? View.VISIBLE : View.GONE);
        binding.tvBigCase.setText(R.string.vst_string_first_charge_send_good_gift_an);
        // buyClickListener is read at click time, so a listener set after binding still receives
        // clicks.
        binding.getRoot().setOnClickListener(v -> {
            if (buyClickListener != null) {
                buyClickListener.onClickBuy(info);
            }
        });
    }

    /**
     * Only positions 0 and 1 can carry the tag, each by its own flag; position 1 does not depend
     * on the flag for position 0.
     */
    private boolean isFirstChargeItem(int position) {
        if (firstChargeStatus == null) {
            return false;
        }
        if (position == 0) {
            return firstChargeStatus.isFirstChargeForSixty();
        }
        return position == 1 && firstChargeStatus.isFirstChargeForOneHundredEighty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemBuyCoinNewBinding binding;

        ViewHolder(ItemBuyCoinNewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
