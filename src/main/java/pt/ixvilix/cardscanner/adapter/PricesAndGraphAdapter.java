/*
 * Shows one row per card. Each row holds a horizontal RecyclerView that pages one item at a time
 * through that card's prices using CardDetailPricesAdapterV2. cards and cardPrice are parallel
 * lists read at the same position. When a row is recycled, its first visible page is stored under
 * the row's position, and the next bind of that position scrolls back to it. All inner lists share
 * one RecycledViewPool.
 */
package pt.ixvilix.cardscanner.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivex.chromestickytabs.service.ChromeStickyTabs;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.model.DatabaseCard;
import pt.ixvilix.cardscanner.model.DatabaseCardPrice;
import pt.ixvilix.cardscanner.utils.LinePagerIndicatorDecoration;

public class PricesAndGraphAdapter extends RecyclerView.Adapter {

    private RecyclerView.RecycledViewPool viewPool;
    private ArrayList<DatabaseCard> cards = new ArrayList<>();
    private ArrayList<ArrayList<DatabaseCardPrice>> cardPrice = new ArrayList<>();
    private Context context;
    /**
     * Maps an outer row position to the inner page last shown there. Missing keys read as 0.
     */
    private SparseIntArray listPosition = new SparseIntArray();
    /**
     * Replaced on every onCreateViewHolder, so it refers only to the most recently built row's
     * adapter. Binds fetch the adapter from the holder instead.
     */
    private CardDetailPricesAdapterV2 mAdapter;
    private ChromeStickyTabs chromeStickyTabs;

    public PricesAndGraphAdapter(Context context, ChromeStickyTabs chromeStickyTabs) {
        this.context = context;
        viewPool = new RecyclerView.RecycledViewPool();
        this.chromeStickyTabs = chromeStickyTabs;
    }

    public void updateDataSet(ArrayList<DatabaseCard> cards, ArrayList<ArrayList<DatabaseCardPrice>> cardPrice) {
        this.cards = cards;
        this.cardPrice = cardPrice;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HolderCeld holderCeld = new HolderCeld(LayoutInflater.from(parent.getContext()).inflate(R.layout.prices_and_graphs_row, parent, false));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper makes each swipe settle on a single item.
        snapHelper.attachToRecyclerView(holderCeld.rvPricesAndGraphs);
        holderCeld.rvPricesAndGraphs.setRecycledViewPool(viewPool);
        mAdapter = new CardDetailPricesAdapterV2(context, chromeStickyTabs);
        holderCeld.rvPricesAndGraphs.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        // A prefetch count of 0 stops the layout manager from preparing inner items before the row
        // comes on screen.
        linearLayoutManager.setInitialPrefetchItemCount(0);
        holderCeld.rvPricesAndGraphs.setLayoutManager(linearLayoutManager);
        holderCeld.rvPricesAndGraphs.addItemDecoration(new LinePagerIndicatorDecoration());
        return holderCeld;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolderCeld holderCeld = (HolderCeld) holder;

        try {
            // If cardPrice has fewer entries than cards, get throws and the row keeps whatever the
            // inner adapter held before.
            CardDetailPricesAdapterV2 adapter = (CardDetailPricesAdapterV2) holderCeld.rvPricesAndGraphs.getAdapter();
            adapter.updateDataSet(cards.get(position), cardPrice.get(position));

            // Example: a row last left on page 3 scrolls back to page 3. Page 0 is the start
            // anyway, so no scroll is issued for it.
            int lastPosition = listPosition.get(position, 0);

            if (lastPosition > 0) {
                holderCeld.rvPricesAndGraphs.scrollToPosition(lastPosition);
            }
        } catch (IndexOutOfBoundsException exception) {
            System.out.println("");
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Recycling children on detach makes onViewRecycled run for each row when the list is
        // detached, so scroll pages are saved then too.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).setRecycleChildrenOnDetach(true);
        }
    }

    @Override
    public int getItemCount() {
        if (cards == null) {
            return 0;
        }

        return cards.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (listPosition != null) {
            HolderCeld holderRM = (HolderCeld) holder;
            int position = holder.getAdapterPosition();
            int scrollPosition = ((LinearLayoutManager) holderRM.rvPricesAndGraphs.getLayoutManager()).findFirstVisibleItemPosition();
            listPosition.put(position, scrollPosition);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they stay stable only while the list is not reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each row its own type, so a holder is only
        // reused for the same position and keeps that row's inner list.
        return position;
    }

    class HolderCeld extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecyclerView rvPricesAndGraphs;

        public HolderCeld(View itemView) {
            super(itemView);
            rvPricesAndGraphs = itemView.findViewById(R.id.rv_prices_and_graphs);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
