/*
 * Shows in-app purchase products from the Play Billing library in a grid, one cell per SkuDetails.
 * Tapping a cell reports that product's SKU string to the listener given at construction.
 * updateDataSet replaces the whole list, and both binding and clicks read it by position.
 */
package pt.ixvilix.cardscanner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.listener.StringListener;

public class SalesBuyAdapter extends RecyclerView.Adapter {

    private StringListener skuListener;
    private List<SkuDetails> skuDetailsList = new ArrayList<>();

    public SalesBuyAdapter(StringListener skuListener){
        this.skuListener = skuListener;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every cell.
     */
    public void updateDataSet(List<SkuDetails> skuDetailsList){
        this.skuDetailsList = skuDetailsList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderCeld(LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_grid_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HolderCeld holderCeld = (HolderCeld) holder;
        SkuDetails skuDetails = skuDetailsList.get(position);

        // The product description fills the sales-count label, and the formatted price string from
        // billing fills the cost.
        holderCeld.tvSalesNumber.setText(skuDetails.getDescription());
        holderCeld.tvCost.setText(skuDetails.getPrice());
    }

    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }

    class HolderCeld extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView ivGoldIcon;
        private TextView tvSalesNumber;
        private TextView tvCost;

        public HolderCeld(View itemView) {
            super(itemView);

            ivGoldIcon = itemView.findViewById(R.id.iv_bag_of_gold);
            tvSalesNumber = itemView.findViewById(R.id.tv_sales_number);
            tvCost = itemView.findViewById(R.id.tv_money_cost);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position read at tap time picks the product, so the SKU sent matches the cell's
            // current place.
            int position = getAdapterPosition();
            skuListener.onClick(skuDetailsList.get(position).getSku());
        }
    }
}
