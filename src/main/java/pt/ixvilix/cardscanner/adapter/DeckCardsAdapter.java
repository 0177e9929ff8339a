/*
 * Shows the cards of a deck either as a list or as a grid, loading each card image with Picasso
 * from a URL made of a stored prefix, the card id and ".jpg". The view mode is read from
 * preferences at construction. It decides both the row layout, through getItemViewType, and which
 * views the holder looks up. The grid layout has no name or frame views, so every use of them is
 * guarded by the list mode. An edit mode shows per-row add, remove and delete buttons. Their taps
 * go to the listener, which must change the shared list before the row reads it back.
 */
package pt.ixvilix.cardscanner.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixravia.appbase.helper.PreferencesHelper;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.listener.RecyclerViewDeckCardsClickListener;
import pt.ixvilix.cardscanner.model.CardDeck;

public class DeckCardsAdapter extends RecyclerView.Adapter {

    private RecyclerViewDeckCardsClickListener mListener;
    private ArrayList<CardDeck> deck = new ArrayList<>();
    /**
     * Entry bound last. It is overwritten on every bind and only read within that bind.
     */
    private CardDeck deckCard;
    /**
     * URL prefix for card images, read once at construction, so a later change to the preference
     * needs a new adapter.
     */
    private String tscgBlob;
    /**
     * True for list mode, false for grid mode.
     */
    private boolean isSwitchView = true;
    private boolean isEditing = false;
    private Context mContext;
    private int lastPosition = -1;
    private int representationCards = 0; //Numero de cartas que são representação de deck

    public DeckCardsAdapter(RecyclerViewDeckCardsClickListener listener, Context context) {
        mListener = listener;
        tscgBlob = PreferencesHelper.getPreferences(context, "tscgBLOB", "");
        mContext = context;
        isSwitchView = PreferencesHelper.getPreferences(context, "deckViewType", true);
    }

    public void updateDataSet(ArrayList<CardDeck> cards) {
        deck = cards;
        notifyDataSetChanged();
    }

    /**
     * Number of deck representation entries. Binding gives the row at position number - 1 an 8dp
     * bottom gap, which closes off these entries when they lead the list.
     */
    public void setRepresentationCards(int number) {
        this.representationCards = number;
    }

    /**
     * Flips edit mode and rebinds every row so the edit controls appear or disappear, then returns
     * the new state.
     */
    public boolean toggleEdit() {
        this.isEditing = !this.isEditing;
        notifyDataSetChanged();
        return this.isEditing;
    }

    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A holder's type records the mode it was built in, and RecyclerView only reuses it for
        // rows of the same type.
        if (viewType == LIST_ITEM)
            return new HolderCeld(LayoutInflater.from(parent.getContext()).inflate(R.layout.deck_cards_list_layout, parent, false), mListener);

        //When view type == GRID_ITEM
        return new HolderCeld(LayoutInflater.from(parent.getContext()).inflate(R.layout.deck_cards_grid_layout, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolderCeld holderCeld = (HolderCeld) holder;
        // Height, margins and visibilities are set on every branch because holders are reused, so
        // each bind must undo what an earlier row set.
        this.deckCard = this.deck.get(position);
        holderCeld.loadCardImageAndText(deckCard);
        if (deckCard.isDeckRepresentation()) {
            if (isSwitchView) {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holderCeld.flDeckCard.getLayoutParams();
                // In list mode, representation rows are 75dp tall and other rows 64dp. dpToPx
                // converts these by screen density.
                param.height = dpToPx(75);
                // Example: with 3 representation entries, only position 2 gets the 8dp bottom gap.
                // With 0 entries the check is skipped, so no row gets it.
                if (representationCards > 0 && position == representationCards - 1) {
                    param.setMargins(0, 0, 0, dpToPx(8));
                } else {
                    param.setMargins(0, 0, 0, 0);
                }
                holderCeld.flDeckCard.setLayoutParams(param);
                holderCeld.ivDeckRepresentation.setVisibility(View.VISIBLE);
                holderCeld.cardQuantity.setVisibility(View.GONE);
            } else {
                holderCeld.ivDeckRepresentation.setVisibility(View.VISIBLE);
                holderCeld.cardQuantity.setVisibility(View.GONE);
            }
        } else {
            if (isSwitchView) {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holderCeld.flDeckCard.getLayoutParams();
                param.height = dpToPx(64);
                param.setMargins(0, 0, 0, 0);
                holderCeld.flDeckCard.setLayoutParams(param);
                holderCeld.ivDeckRepresentation.setVisibility(View.GONE);
                holderCeld.cardQuantity.setVisibility(View.VISIBLE);
            } else {
                holderCeld.ivDeckRepresentation.setVisibility(View.GONE);
                holderCeld.cardQuantity.setVisibility(View.VISIBLE);
            }
        }

        // In edit mode every row shows the edit strip and fades it in on each bind. Representation
        // rows keep the delete button but hide add and remove.
        if (isEditing) {
            if (deckCard.isDeckRepresentation()) {
                holderCeld.ibMinus.setVisibility(View.GONE);
                holderCeld.ibPlus.setVisibility(View.GONE);
            } else {
                holderCeld.ibMinus.setVisibility(View.VISIBLE);
                holderCeld.ibPlus.setVisibility(View.VISIBLE);
            }
            holderCeld.llEditCards.setVisibility(View.VISIBLE);
            setAnimation(holderCeld.llEditCards, position);
        } else {
            if (holderCeld.llEditCards.getVisibility() == View.VISIBLE) {
                holderCeld.llEditCards.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (this.isSwitchView) {
            return LIST_ITEM;
        } else {
            return GRID_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return this.deck.size();
    }

    class HolderCeld extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView cardName;
        private FrameLayout flDeckCard;
        private ImageView ivDeckRepresentation;
        private TextView cardQuantity;
        private ImageView cardImage;
        private MaterialProgressBar progressBar;
        private View llEditCards;
        private ImageButton ibMinus;
        private ImageButton ibPlus;
        private ImageButton ibDelete;
        private RecyclerViewDeckCardsClickListener mListener;

        public HolderCeld(View itemView, RecyclerViewDeckCardsClickListener listener) {
            super(itemView);
            this.mListener = listener;
            // The name and frame views exist only in the list layout, so in grid mode these fields
            // stay null.
            if (isSwitchView) {
                cardName = itemView.findViewById(R.id.tv_card_name);
                flDeckCard = itemView.findViewById(R.id.fl_deckcard_list_layout);
            }

            ivDeckRepresentation = itemView.findViewById(R.id.iv_decks_card_representation);
            cardQuantity = itemView.findViewById(R.id.tv_decks_card_quantity);
            llEditCards = itemView.findViewById(R.id.ll_edit);
            ibMinus = itemView.findViewById(R.id.ib_minus_card);
            ibPlus = itemView.findViewById(R.id.ib_more_card);
            ibDelete = itemView.findViewById(R.id.ib_delete_card);
            progressBar = itemView.findViewById(R.id.progress_deck_card);
            cardImage = itemView.findViewById(R.id.iv_card_image);
            // One listener handles the row and its three buttons, and onClick tells them apart by
            // view id.
            itemView.setOnClickListener(this);
            ibPlus.setOnClickListener(this);
            ibMinus.setOnClickListener(this);
            ibDelete.setOnClickListener(this);
        }

        private void loadCardImageAndText(CardDeck card) {
            // The progress bar is hidden on both outcomes. On failure, a placeholder image is
            // shown in place of the card.
            Picasso.with(mContext)
                    .load(tscgBlob + card.getCardId() + ".jpg")
                    .noFade()
                    .into(cardImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            progressBar.setVisibility(View.GONE);
                            cardImage.setImageResource(R.drawable.ic_no_img);
                        }
                    });
            if (isSwitchView)
                cardName.setText(card.getCardName());
            cardQuantity.setText(String.valueOf(card.getQuantity()));
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reflects pending list changes and is NO_POSITION while the row is
            // being removed, in which case the tap is ignored.
            int position = getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                switch (view.getId()) {
                    case R.id.ib_minus_card:
                        // The quantity is read back from the list right after the listener call,
                        // so the listener must update that CardDeck before returning for the new
                        // count to show.
                        mListener.onRemove(position);
                        CardDeck card = deck.get(position);
                        cardQuantity.setText(String.valueOf(card.getQuantity()));
                        cardQuantity.invalidate();
                        return;
                    case R.id.ib_more_card:
                        mListener.onAdd(position);
                        card = deck.get(position);
                        cardQuantity.setText(String.valueOf(card.getQuantity()));
                        cardQuantity.invalidate();
                        return;
                    case R.id.ib_delete_card:
                        // The removal is announced after the listener returns, so the listener
                        // must already have taken the entry out of the list for the item counts to
                        // match.
                        mListener.onDelete(position);
                        notifyItemRemoved(position);
                        return;
                    default:
                        break;
                }
                // Only taps on the row itself reach here, because button taps return above.
                mListener.onClick(position);
            }
        }
    }

    //Fade-in animation for the edit controls when they appear
    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
        viewToAnimate.startAnimation(animation);
        lastPosition = position;
    }

    private int dpToPx(int dp) {
        // Rounds dp times density. For example, 75dp at density 2.0 gives 150px, and at 1.5 gives
        // 112.5, which rounds to 113.
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    public boolean toggleItemViewType() {
        // Saves the new mode to preferences so later adapters start in it. The mode drives
        // getItemViewType for rows created from now on. Returns true for list mode.
        isSwitchView = !isSwitchView;
        PreferencesHelper.setPreferences(mContext, "deckViewType", isSwitchView);
        return isSwitchView;
    }
}
