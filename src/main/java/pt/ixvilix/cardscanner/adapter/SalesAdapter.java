/*
 * Lists the user's card sales in a staggered grid under a header that shows the user's credits and
 * a button to buy more sales. Position 0 always gets the header view type and every later position
 * a sale card. Each card loads its image through Picasso from a stored prefix plus the card id,
 * and shows the price, foil and auction markers and a status label; auction cards also run a live
 * countdown. Each countdown TextView keeps its timer in its tag, so a rebind can cancel the old
 * timer. The context passed in must be an Activity, since both click handlers cast it.
 */
package pt.ixvilix.cardscanner.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.api.enumeration.SaleStatesServiceEnum;
import pt.ixvilix.cardscanner.api.model.SaleModel;
import pt.ixvilix.cardscanner.navigation.Navigator;

public class SalesAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * Prefix read once from the preferences key "tscgBLOB" (empty if unset) and placed before each
     * card id to form the image URL.
     */
    private String tscgBlob;
    /**
     * Null until updateCredits is called, so the header shows no credits text before then.
     */
    private String userCredits;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int HEADER = 0;
    private final int SALES = 1;

    /**
     * Its size alone sets the row count, and the header occupies position 0 within that count.
     */
    private List<SaleModel> saleItems = new ArrayList<>();
    // Date.toString() always uses English day and month names
    private SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

    public SalesAdapter(Context context){
        this.mContext = context;
        this.tscgBlob = PreferencesHelper.getPreferences(mContext, "tscgBLOB", "");
    }

    public void updateDataSet(List<SaleModel> saleItems){
        this.saleItems = saleItems;
        notifyDataSetChanged();
    }

    /**
     * Notifies only position 0, the header, so the sale cards are not rebound.
     */
    public void updateCredits(String credits){
        this.userCredits = credits;
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType){
            case HEADER:
                viewHolder = new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_header_layout, parent, false));
                break;
            case SALES:
                viewHolder = new SalesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_overview_grid_layout, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof SalesHolder){
            SalesHolder salesHolder = (SalesHolder) holder;
            SaleModel saleModel = saleItems.get(position);

            // The image load starts before the try block, so it still runs when a null value ends
            // the binding below.
            salesHolder.loadCardImage(saleModel);

            // A null anywhere along these getter chains throws NullPointerException, which the
            // empty catch absorbs. Fields after the failing line keep whatever the recycled holder
            // last showed.
            try {
                salesHolder.cardPrice.setText(saleModel.getPrice()+" "+saleModel.getMTG4ALLSaleData().getCurrency());
                salesHolder.cardName.setText(saleModel.getCardName());
                salesHolder.expansionName.setText(saleModel.getExpansionName());


                if (saleModel.getMTG4ALLSaleData().getIsFoil()) {
                    salesHolder.ivFoil.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the foil marker's space in the layout, while the auction
                    // views below use GONE.
                    salesHolder.ivFoil.setVisibility(View.INVISIBLE);
                }

                if (saleModel.getMTG4ALLSaleData().getIsAuction()) {
                    // For auctions, the buy-now price replaces the price set above.
                    salesHolder.cardPrice.setText(saleModel.getMTG4ALLSaleData().getBuyNowPrice() + " " + saleModel.getMTG4ALLSaleData().getCurrency());
                    salesHolder.ivAuction.setVisibility(View.VISIBLE);
                    salesHolder.tvCountdown.setVisibility(View.VISIBLE);
                    // Each bind of an auction row starts a new timer that writes to this row's
                    // TextView, in place of the one it had.
                    startAuctionCountdown(saleModel.getMTG4ALLSaleData().getEndDate(), salesHolder.tvCountdown);
                } else {
                    salesHolder.ivAuction.setVisibility(View.GONE);
                    salesHolder.tvCountdown.setVisibility(View.GONE);
                }
                // These four states hide the price, which keeps its space, and show the state's
                // enum name instead; any other state shows the price.
                if (saleModel.getStatus().equals(SaleStatesServiceEnum.PendingRemove)
                        || saleModel.getStatus().equals(SaleStatesServiceEnum.Pending)
                        || saleModel.getStatus().equals(SaleStatesServiceEnum.ProviderError)
                        || saleModel.getStatus().equals(SaleStatesServiceEnum.Executing)) {
                    salesHolder.tvStatus.setText(saleModel.getStatus().name());
                    salesHolder.tvStatus.setVisibility(View.VISIBLE);
                    salesHolder.cardPrice.setVisibility(View.INVISIBLE);
                } else {
                    salesHolder.tvStatus.setVisibility(View.GONE);
                    salesHolder.cardPrice.setVisibility(View.VISIBLE);
                }
            }catch (NullPointerException e){}
        }else if(holder instanceof HeaderHolder){
            // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager; full span
            // stretches the header across every column.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);

            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.tvCredits.setText(userCredits);
        }
    }

    @Override
    public int getItemCount() {
        return saleItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header whatever the list holds.
        if (position == 0)
            return HEADER;

        return SALES;
    }

    class SalesHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView ivFoil, ivAuction;
        private TextView cardName;
        private TextView expansionName;
        private ImageView cardImage;
        private TextView cardPrice;
        private TextView tvCountdown;
        private TextView tvStatus;
        /**
         * Spinner over the card image, hidden once Picasso reports either success or failure.
         */
        private MaterialProgressBar progressBar;

        public SalesHolder(View itemView) {
            super(itemView);

            ivAuction = itemView.findViewById(R.id.auction_indicator);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            cardName = itemView.findViewById(R.id.tv_card_name);
            expansionName = itemView.findViewById(R.id.tv_expansion_name);
            cardImage = itemView.findViewById(R.id.iv_card_image);
            cardPrice = itemView.findViewById(R.id.tv_price);
            progressBar = itemView.findViewById(R.id.progress_deck_card);
            ivFoil = itemView.findViewById(R.id.foil_indicator);
            tvCountdown = itemView.findViewById(R.id.tv_countdown);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time, and the cast requires the constructor's
            // context to be an Activity.
            Navigator.navigateToSaleDetail((Activity) mContext, saleItems.get(getAdapterPosition()));
        }

        private void loadCardImage(SaleModel saleItem){

            try {
                // noFade drops Picasso's fade-in, so the image appears at once.
                Picasso.with(mContext)
                        .load(tscgBlob + saleItem.getCardId() + ".jpg")
                        .noFade()
                        .into(cardImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                progressBar.setVisibility(View.GONE);
                                // A failed load shows the ic_no_img placeholder instead.
                                cardImage.setImageResource(R.drawable.ic_no_img);
                            }
                        });
            }catch (NullPointerException e){ }
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvCredits;
        private Button btnBuyMore;

        public HeaderHolder(View itemView) {
            super(itemView);

            tvCredits = itemView.findViewById(R.id.tv_user_credits);
            btnBuyMore = itemView.findViewById(R.id.bt_buy_more);
            btnBuyMore.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The cast again requires the constructor's context to be an Activity.
            Navigator.navigateToBuyMoreSales((Activity) mContext);
        }
    }

    /**
     * Computes the time left as the end instant minus now. It then starts a one-second
     * CountDownTimer that writes days:hours:minutes:seconds into textView, and stores the timer as
     * the view's tag.
     */
    public void startAuctionCountdown(Date endDate, final TextView textView){
        // Stays 0 if the text can't be parsed, so the timer then starts with no time left.
        long endDateInMilliseconds = 0;

        try {
            // The Date is turned back into text with toString and reparsed with dateFormat, whose
            // pattern matches that text.
            Date endAuctionUTC = dateFormat.parse(endDate.toString());
            endDateInMilliseconds = endAuctionUTC.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A recycled row's text view still has the timer of the auction it showed before.
        if (textView.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) textView.getTag()).cancel();
        }
        textView.setTag(new CountDownTimer(endDateInMilliseconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each field subtracts the larger units already counted. For 90,061,000 ms left,
                // days is 1, hours 25−24=1, minutes 1501−1500=1 and seconds 90061−90060=1, shown
                // as "01:01:01:01"; 100 or more days show three digits.
                String days = String.format("%02d", TimeUnit.MILLISECONDS.toDays(millisUntilFinished));
                String hours = String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)));
                String minutes = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
                String seconds = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                textView.setText(days + ":" + hours + ":" + minutes + ":" + seconds);
            }

            @Override
            public void onFinish() {}

        }.start());
    }
}
