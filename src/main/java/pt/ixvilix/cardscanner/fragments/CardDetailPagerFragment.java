/*
 * Shows one card's detail screen: a collapsing app bar with the card's image and name, above a
 * two-page pager for prices and description. When the view is created it hides the activity's
 * bottom navigation and reads the card id and history flag from the arguments. It then starts the
 * image load and the name lookup, and wires up the tabs and the pager, passing the same id to both
 * child pages. The tab listener and the page listener each move the other, so the selected tab and
 * the shown page stay in step.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.nvanbenschoten.motion.ParallaxImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixravia.appbase.helper.PreferencesHelper;
import com.ixravia.appbase.helper.ResourceHelper;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.TabPagerAdapter;
import pt.ixvilix.cardscanner.helpers.database.CardDataBaseHelper;
import pt.ixvilix.cardscanner.listener.AppBarStateChangeListener;
import pt.ixvilix.cardscanner.model.DatabaseCard;
import pt.ixvilix.cardscanner.navigation.Navigator;

public class CardDetailPagerFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys. newInstance writes them and init reads them back, so the two must stay the
     * same.
     */
    private static final String CARD_ID = "card_id";
    private static final String ADD_HISTORY = "add_history";
    private ViewPager viewPager;
    private ParallaxImageView cardImage;
    private CardDataBaseHelper cardDataBaseHelper;

    private DatabaseCard card;
    private int cardId;
    private boolean addToHistory;
    private BottomNavigationViewEx bottomNavigationViewEx;
    private TabLayout tabLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TabPagerAdapter tabPagerAdapter;
    private MaterialProgressBar circleProgress;
    private Toolbar toolbar;

    public CardDetailPagerFragment() {
    }

    /**
     * The values go into the arguments Bundle rather than the constructor, so a fragment the
     * system rebuilds with the empty constructor still finds its card id and history flag.
     */
    public static CardDetailPagerFragment newInstance(int cardId, boolean addToHistory) {
        final Bundle args = new Bundle();
        args.putInt(CARD_ID, cardId);
        args.putBoolean(ADD_HISTORY, addToHistory);
        final CardDetailPagerFragment fragment = new CardDetailPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run first, because init and every step it calls use the views it looks
        // up.
        setupViews();
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_detail_pager, container, false);
    }

    private void setupViews() {
        final AppBarLayout appBarLayout = getView().findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);
        viewPager = getView().findViewById(R.id.card_detail_viewpager);
        tabLayout = getView().findViewById(R.id.detail_tabs);
        collapsingToolbar = getView().findViewById(R.id.collapsing_toolbar);
        cardImage = getView().findViewById(R.id.place_image);
        toolbar = getView().findViewById(R.id.tool_bar);
        circleProgress = getView().findViewById(R.id.card_detail_progress_bar);
        // The bottom navigation belongs to the hosting activity, not to this fragment's layout, so
        // it is looked up on the activity; init hides it.
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
    }

    private void init() {
        bottomNavigationViewEx.setVisibility(View.GONE);
        cardDataBaseHelper = CardDataBaseHelper.getInstance(getActivity().getApplicationContext());
        // The arguments are read before the loaders and child pages start, since each of them uses
        // cardId.
        cardId = getArguments().getInt(CARD_ID);
        addToHistory = getArguments().getBoolean(ADD_HISTORY);
        configToolbar();
        loadCardImage();
        loadCardRelatedObjects();
        cardImage.setOnClickListener(this);
        setupTabLayout();
        setupViewPager();
    }

    /**
     * Setup the tabs for scrollview
     * Description and Prices - Prices is main displayed page
     */
    private void setupTabLayout() {
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // The tabs are linked to the pager before the adapter exists; they take their titles from
        // the adapter once setupViewPager sets it.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Setup the ViewPager object in order to scroll tabs
     */
    private void setupViewPager() {
        viewPager.addOnPageChangeListener(onPageChangeListener);
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Pages appear in the order they are added, so prices is page 0 and opens first, and
        // description is page 1. Only the prices page receives the history flag.
        tabPagerAdapter.addFragment(CardDetailPricesFragment.newInstance(cardId, addToHistory),
                ResourceHelper.getText(getActivity().getApplicationContext(), R.string.tab_prices));
        tabPagerAdapter.addFragment(CardDetailDescriptionFragment.newInstance(cardId),
                ResourceHelper.getText(getActivity().getApplicationContext(), R.string.tab_detail));
        viewPager.setAdapter(tabPagerAdapter);
    }

    /**
     * Config toolbar back navigation
     */
    private void configToolbar() {
        // The toolbar's back arrow acts like the system back. An IllegalStateException, which back
        // navigation can throw once the activity's state is saved, is dropped.
        toolbar.setNavigationOnClickListener(view -> {
            try {
                getActivity().onBackPressed();
            } catch (IllegalStateException ignore) {
            }
        });
    }

    private void loadCardRelatedObjects() {
        // The card lookup runs on a new thread, keeping the database read off the main thread. The
        // collapsing title is set on the main thread once the lookup returns.
        new Thread(() -> {
            // The card field is written only on this worker thread, and nothing else in this class
            // reads it; only the name reaches the view, through post.
            card = cardDataBaseHelper.getSingleCard(cardId);
            collapsingToolbar.post(() -> collapsingToolbar.setTitle(card.name));
        })
                .start();
    }


    /**
     * Load card image with picasso
     */
    private void loadCardImage() {
        // The image address is the stored preference value followed by the card id and .jpg, so
        // for a stored prefix P and card 42 Picasso loads P42.jpg. noFade shows the image at once,
        // without the fade-in.
        if (getActivity().getApplicationContext() != null)
            Picasso.with(getActivity().getApplicationContext())
                    .load(PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "tscgBLOB", "") + cardId + ".jpg")
                    .noFade().into(cardImage, new Callback() {
                @Override
                public void onSuccess() {
                    // The spinner is hidden whether the load succeeds or fails; on failure a
                    // placeholder drawable replaces the image.
                    circleProgress.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    circleProgress.setVisibility(View.GONE);
                    cardImage.setImageResource(R.drawable.ic_no_img);
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The parallax image's sensor listener is registered only while the fragment is resumed
        // and removed in onPause, so the two calls must stay paired.
        cardImage.registerSensorManager();
    }

    @Override
    public void onPause() {
        super.onPause();
        cardImage.unregisterSensorManager();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == cardImage.getId()) {
            // Tapping the image opens the card detail screen for the same card id.
            Navigator.navigateToCardDetailFragment(getActivity(), cardId);
        }
    }

    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Switches page without animation. When the change came from a swipe, the pager is
            // already on that page.
            viewPager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selecting the tab for a swiped page fires onTabSelected, which asks the pager for
            // the page it already shows, so the two listeners stop there and do not loop.
            tabLayout.getTabAt(position).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private final AppBarStateChangeListener appBarStateChangeListener = new AppBarStateChangeListener() {

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
        }

        @Override
        public void onVerticalScroll(int verticalOffset) {
            // Once the collapsing offset reaches 83, the title's bottom margin is set to 16; it is
            // not set back here when the offset falls again.
            if (verticalOffset >= 83) {
                toolbar.setTitleMarginBottom(16);
            }
        }
    };
}
