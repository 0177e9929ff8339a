/*
 * Lists the description rows of one card in a vertical RecyclerView. The card id comes from the
 * arguments set by newInstance, and the view starts with an empty adapter. On each onResume, an
 * AsyncTask reads the rows from CardDataBaseHelper off the main thread and hands them to the
 * adapter.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.CardDetailDescriptionAdapter;
import pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper;
import pt.ixvilix.cardscanner.model.CardInfo;

public class CardDetailDescriptionFragment extends Fragment {

    private Context mContext;

    private RecyclerView rvDetailDescription;
    private CardDetailDescriptionAdapter mAdapter;
    /**
     * Written by the background task and read in onPostExecute on the main thread.
     */
    private ArrayList<CardInfo> cardInfoList;
    private CardDataBaseHelper cardDataBaseHelper;
    private int cardId;
    private static final String CARD_ID = "card_id";

    public CardDetailDescriptionFragment() {

    }

    /**
     * Stores cardId under card_id; if the fragment is built any other way, getArguments returns
     * null and init fails.
     */
    public static CardDetailDescriptionFragment newInstance(int cardId){
        Bundle args = new Bundle();
        args.putInt(CARD_ID, cardId);
        CardDetailDescriptionFragment fragment = new CardDetailDescriptionFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_description, container, false);
        setupViews(view);
        init();
        return view;
    }

    private void setupViews(View view) {
        rvDetailDescription = view.findViewById(R.id.rv_detail_description);
    }

    private void init() {
        cardDataBaseHelper = CardDataBaseHelper.getInstance(getActivity().getApplicationContext());

        // getInt returns 0 when the key is absent.
        cardId = getArguments().getInt(CARD_ID);

        configRecyclerView();
    }

    private void configRecyclerView() {
        // Without a context no adapter is made; the same check in onResume keeps the load task
        // from running in that case.
        if(mContext != null){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false);
            rvDetailDescription.setLayoutManager(mLayoutManager);

            mAdapter = new CardDetailDescriptionAdapter(new ArrayList<CardInfo>());

            rvDetailDescription.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mContext != null){
            // Runs on every resume, so returning to the screen reloads the rows and replaces the
            // list; the string parameter and the returned result are unused.
            new LoadCardRelatedObjects().execute("");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    private class LoadCardRelatedObjects extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            cardInfoList = cardDataBaseHelper.getCardDescription(cardId);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The adapter receives the whole list at once and then redraws every row.
            mAdapter.updateDataSet(cardInfoList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
