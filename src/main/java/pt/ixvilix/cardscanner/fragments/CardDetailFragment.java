/*
 * Shows the full image of one card, fetched with Picasso from the store's base address plus the
 * card id and .jpg. onCreateView binds the views, reads the id from the arguments and sets up the
 * toolbar. configStore must run before loadCardImage, because the request URL begins with the base
 * address that configStore sets. A spinner covers the wait and is hidden once loading ends,
 * whether it succeeds or fails.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.helpers.AssetsLoader;

public class CardDetailFragment extends Fragment {


    private Context mContext;

    private ImageView cardImage;

    private MaterialProgressBar circleProgress;
    private Toolbar toolbar;

    /**
     * Base image address for the current store, set by configStore.
     */
    private String TSCG_BLOB;
    private int cardId;
    private static final String CARD_ID = "card_id";


    public CardDetailFragment() {

    }

    public static CardDetailFragment newInstance(int cardId){
        Bundle args = new Bundle();
        args.putInt(CARD_ID, cardId);
        CardDetailFragment fragment = new CardDetailFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        setupViews(view);
        init();
        return view;
    }

    private void setupViews(View view) {
        cardImage = view.findViewById(R.id.iv_card_image);
        toolbar = view.findViewById(R.id.toolbar);
        circleProgress = view.findViewById(R.id.card_detail_progress_bar);
    }

    private void init() {

        // Requires the arguments set by newInstance; otherwise getArguments returns null here.
        cardId = getArguments().getInt(CARD_ID);

        configToolbar();

        if(mContext != null){
            configStore();
            loadCardImage();
        }
    }

    private void configStore() {
        try {

            // STORE_IN_USE picks the resource: mkm, tcgplayer and mtg4all each have their own, and
            // any other value falls back to the mint address. A null STORE_IN_USE throws
            // NullPointerException on equals, which is printed and leaves TSCG_BLOB unset.
            if (AssetsLoader.STORE_IN_USE.equals("mkm")) {
                TSCG_BLOB = getString(R.string.TSCG_MKM_BLOB_URL);
            } else if (AssetsLoader.STORE_IN_USE.equals("tcgplayer")) {
                TSCG_BLOB = getString(R.string.TSCG_TCGPLAYER_BLOB_URL);
            } else if (AssetsLoader.STORE_IN_USE.equals("mtg4all")){
                TSCG_BLOB = getString(R.string.TSCG_MTG4ALL_BLOB_URL);
            }else{
                TSCG_BLOB = getString(R.string.TSCG_MINT_BLOB_URL);
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    private void configToolbar() {
        toolbar.setTitle(R.string.card_image_detail);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    private void loadCardImage() {

        // For cardId 123 the request is TSCG_BLOB + "123.jpg"; noFade shows the image without
        // Picasso's fade-in.
        Picasso.with(mContext).load(TSCG_BLOB+cardId+".jpg")
                .noFade().into(cardImage, new Callback() {
            @Override
            public void onSuccess() {
                circleProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // On failure the no-image drawable takes the place of the card.
                circleProgress.setVisibility(View.GONE);
                cardImage.setImageResource(R.drawable.ic_no_img);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Both overloads store the host, so mContext is set whichever one the platform calls.
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }
}
