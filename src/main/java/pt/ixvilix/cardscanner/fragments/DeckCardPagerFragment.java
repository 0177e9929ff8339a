/*
 * Shows the cards of one deck on swipeable pages, one page per deck type read from a remote config
 * JSON string, with a TabLayout kept in step with a ViewPager. Once the view exists, init reads
 * the deck id, parses the deck types, sets up both toolbars, then the tabs and the pager, whose
 * adapter is filled from the parsed list. Toolbar actions are passed to every page's
 * DeckCardsFragment for edit, done, view switch and delete. Export builds the deck text from the
 * database with type ids swapped for names, then copies it, shares it as a file, or opens QR
 * scanning.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.TabPagerAdapter;
import pt.ixvilix.cardscanner.helpers.AnalyticsHelper;
import pt.ixvilix.cardscanner.helpers.AssetsLoader;
import pt.ixvilix.cardscanner.helpers.database.DeckDataBaseHelper;
import pt.ixvilix.cardscanner.model.remoteconfig.RemoteConfigDeckType;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.AnimUtils;

public class DeckCardPagerFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

  /**
   * Bundle key that newInstance writes and init reads back.
   */
  private static final String DECK_ID = "deck_id";

  /**
   * The edit toolbar is shown and hidden with AnimUtils.circleReveal when edit mode starts or
   * ends; both toolbars route menu clicks to onMenuItemClick.
   */
  private Toolbar toolbar, toolbarEdit;
  private ViewPager viewPager;
  private TabLayout tabLayout;

  /**
   * Set in init from the fragment arguments, then used for database queries and passed to every
   * page.
   */
  private int deckId; // current deck to display the cards
  /**
   * Filled by parseRemoteConfigData; its order sets the tab order, and it stays empty if the
   * remote JSON cannot be parsed at all.
   */
  private List<RemoteConfigDeckType> remoteConfigDeckTypeList;
  private TabPagerAdapter tabPagerAdapter;
  /**
   * Only assigned when the export sheet is shown; exportClickListener dismisses it, so export
   * clicks depend on it being set first.
   */
  private BottomSheetDialog dialog;
  private FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();


  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DeckCardPagerFragment.
   */
  public static DeckCardPagerFragment newInstance(int deckId) {
    // The deck id travels in the arguments Bundle so the fragment can be recreated with it later.
    Bundle args = new Bundle();
    args.putInt(DECK_ID, deckId);

    DeckCardPagerFragment fragment = new DeckCardPagerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // setupViews must run first because init uses the views it looks up; getView is non-null here
    // since onCreateView returned the inflated layout.
    setupViews();
    init();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.deck_card_pager, container, false);
  }

  private void setupViews() {
    toolbar = getView().findViewById(R.id.toolbar);
    toolbarEdit = getView().findViewById(R.id.toolbar_edit);
    viewPager = getView().findViewById(R.id.deck_viewpager);
    tabLayout = getView().findViewById(R.id.deck_tabs);
  }

  private void init() {
    // Needs the fragment to have been created through newInstance, otherwise there are no
    // arguments to read.
    this.deckId = getArguments().getInt(DECK_ID);

    // Parsing has to come before setupViewPager, because configTabs builds one page per parsed
    // deck type.
    parseRemoteConfigData();
    configToolbar();
    setupTabLayout();
    setupViewPager();
  }

  private void setupTabLayout() {
    tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    tabLayout.setupWithViewPager(viewPager);
  }

  private void setupViewPager() {
    // Adding ViewPager Page Change Listener
    viewPager.addOnPageChangeListener(onPageChangeListener);
    // Keeps up to five pages on each side alive instead of destroying them off-screen, so toolbar
    // actions can reach pages the user is not viewing.
    viewPager.setOffscreenPageLimit(5);

    // The child fragment manager is used because the pages are fragments nested inside this one.
    tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    configTabs();
    viewPager.setAdapter(tabPagerAdapter);
  }

  private void configTabs() {
    for (RemoteConfigDeckType remoteConfigDeckType : remoteConfigDeckTypeList) {
      // Each deck type becomes one page, created with the deck id, the type id and its maximum
      // quantity, and titled with the type's name.
      tabPagerAdapter.addFragment(
          DeckCardsFragment.newInstance(deckId, remoteConfigDeckType.getId(),
              remoteConfigDeckType.getMaxQuantity()), remoteConfigDeckType.getDeckName());
    }

    // With zero or one deck type the tab strip is hidden, since there is nothing to switch
    // between.
    if (remoteConfigDeckTypeList.size() <= 1) {
      tabLayout.setVisibility(View.GONE);
      viewPager.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          return false;
        }
      });
    }
  }


  private void configToolbar() {
    toolbar.inflateMenu(R.menu.toolbar_with_switch_list);
    toolbar.setOnMenuItemClickListener(this);
    toolbar.setTitle(R.string.decks);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The navigation icon behaves like the system back button.
        getActivity().onBackPressed();
      }
    });

    toolbarEdit.inflateMenu(R.menu.toolbar_edit_deck);
    toolbarEdit.setOnMenuItemClickListener(this);
    toolbarEdit.setTitle(R.string.edit_deck);
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    final int itemId = menuItem.getItemId();

    // Entering edit mode asks every page to switch into editing and reveals the edit toolbar.
    if (itemId == R.id.menu_edit) {
      for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
        DeckCardsFragment deckCardsFragment =
            (DeckCardsFragment) tabPagerAdapter.getRegisteredFragment(i);
        deckCardsFragment.clickToolbarEdit();

        AnimUtils.circleReveal(toolbarEdit, 1, true, true, getActivity().getApplicationContext());
      }
      return true;
    } else if (itemId == R.id.menu_edit_done) {
      for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
        DeckCardsFragment deckCardsFragment =
            (DeckCardsFragment) tabPagerAdapter.getRegisteredFragment(i);
        deckCardsFragment.clickToolbarDone();

        AnimUtils.circleReveal(toolbarEdit, 1, true, false, getActivity().getApplicationContext());
      }
      return true;
    } else if (itemId == R.id.menu_edit_delete_all) {
      showDeleteDeckDialog();
      return true;
    } else if (itemId == R.id.menu_export_deck) {
      showExportBottomSheetDialog();
      return true;
    } else if (itemId == R.id.menu_switch_view) {
      // Each page toggles its own layout, so the icon ends up matching the state returned by the
      // last page; with three pages the icon is set three times and the last call wins.
      boolean grid;
      for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
        DeckCardsFragment deckCardsFragment =
            (DeckCardsFragment) tabPagerAdapter.getRegisteredFragment(i);
        grid = deckCardsFragment.switchGallery();
        if (grid) {
          menuItem.setIcon(R.drawable.ic_view_grid_white_24dp);
        } else {
          menuItem.setIcon(R.drawable.ic_view_list_white_24dp);
        }
      }

      return true;
    }

    // Returning false lets other handlers deal with menu items that are not handled here.
    return false;
  }


  /**
   * Gets the plain-text deck from the database and replaces each "#" plus type id with "#" plus
   * type name; for example, a type with id 2 and name "Side" turns "#2" into "#Side".
   */
  private String deckToText() {
    String deck =
        DeckDataBaseHelper.getInstance(getActivity().getApplicationContext()).deckToText(deckId);
    for (RemoteConfigDeckType remoteConfigDeckType : remoteConfigDeckTypeList) {
      deck = deck.replace("#" + remoteConfigDeckType.getId(),
          "#" + remoteConfigDeckType.getDeckName());
    }

    return deck;
  }

  private void showSnackbar() {
    Snackbar snackbar =
        Snackbar.make(getActivity().findViewById(R.id.deck_overview_layout), getString(R.string.copied_to_clipboard),
            Snackbar.LENGTH_SHORT);
    View snackbarView = snackbar.getView();
    // Dark background so the snackbar matches the app theme instead of the default colour.
    snackbarView.setBackgroundColor(Color.parseColor("#1a1a1a"));
    snackbar.show();
  }

  private void showExportBottomSheetDialog() {
    View view = getActivity().getLayoutInflater().inflate(R.layout.deck_export_bottom_sheet, null);

    TextView tvTitle = view.findViewById(R.id.tv_title);
    TextView tvCopyToClipBoard = view.findViewById(R.id.tv_copy_clipboard);
    TextView tvExportAsFile = view.findViewById(R.id.tv_export_as_file);
    TextView tvExportAsTournament = view.findViewById(R.id.tv_export_as_tournament);

    tvTitle.setText(R.string.export_deck);
    tvCopyToClipBoard.setOnClickListener(exportClickListener);
    tvExportAsFile.setOnClickListener(exportClickListener);
    tvExportAsTournament.setOnClickListener(exportClickListener);

    // A remote config flag decides whether the tournament export option is offered.
    if (!firebaseRemoteConfig.getBoolean(Constants.EXPORT_TOURNAMENT)) {
      tvExportAsTournament.setVisibility(View.GONE);
    }

    dialog = new BottomSheetDialog(getActivity());
    dialog.setContentView(view);
    dialog.show();
  }

  private final View.OnClickListener exportClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      switch (v.getId()) {
        // Copies the deck text to the clipboard, closes the sheet, confirms with a snackbar and
        // logs the export method.
        case R.id.tv_copy_clipboard:
          ((ClipboardManager) getActivity().getApplicationContext()
              .getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
              ClipData.newPlainText("deck", deckToText()));

          dialog.dismiss();
          showSnackbar();

          AnalyticsHelper.getInstance()
              .exportedDeck(getString(R.string.copy_to_clipboard));
          break;

        case R.id.tv_export_as_file:
          dialog.dismiss();
          // The file is written before the share Uri is built, so the receiving app reads the
          // current deck; the Uri is served through the FileProvider authority package name +
          // ".provider".
          writeDeckToFile(deckToText());

          Intent shareIntent = new Intent();
          shareIntent.setAction(Intent.ACTION_SEND);

          Uri uri = FileProvider.getUriForFile(getActivity().getApplicationContext(),
              getActivity().getApplicationContext().getPackageName() + ".provider",
              new File(AssetsLoader.getSaveFilePath(getActivity().getApplicationContext()) + getString(R.string.app_name) + " Deck.txt"));

          shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
          shareIntent.setType("text/plain");
          // Lets the chosen receiving app read the shared file through the content Uri.
          shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

          startActivity(Intent.createChooser(shareIntent, getString(R.string.export_deck)));

          AnalyticsHelper.getInstance()
              .exportedDeck(getString(R.string.export_as_file));
          break;

        case R.id.tv_export_as_tournament:
          dialog.dismiss();
          // Tournament export only opens the QR scanner and logs no analytics event.
          Navigator.navigateToQRCodeScan(getActivity());

          break;
      }
    }
  };


  /**
   * Overwrites "<app name> Deck.txt" in the save directory; on failure it only prints the stack
   * trace, so the share that follows may send an old or missing file.
   */
  private void writeDeckToFile(String deck) {
    File path = new File(AssetsLoader.getSaveFilePath(getActivity().getApplicationContext()),
        getString(R.string.app_name) + " Deck.txt");

    try (FileOutputStream fos = new FileOutputStream(path)) {
      OutputStreamWriter sw = new OutputStreamWriter(fos);
      sw.write(deck);
      sw.flush();
      // Forces the written bytes to disk before the file is shared.
      fos.getFD().sync();
      sw.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  /**
   * On confirmation the deck is deleted from the database, and every page is emptied, shows its
   * empty view and leaves edit mode; cancel only closes the dialog.
   */
  private void showDeleteDeckDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.delete_deck);
    builder.setMessage(R.string.delete_deck_body);
    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int which) {
        DeckDataBaseHelper.getInstance(getActivity().getApplicationContext())
            .deleteDeck(deckId);

        for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
          DeckCardsFragment deckCardsFragment =
              (DeckCardsFragment) tabPagerAdapter.getRegisteredFragment(i);

          // Clears the page's list in place instead of reloading it from the database.
          deckCardsFragment.mAdapter.updateDataSet(new ArrayList<>());
          deckCardsFragment.forceShowEmptyView();
          deckCardsFragment.clickToolbarDone();

          AnimUtils.circleReveal(toolbarEdit, 1, true, false, getActivity().getApplicationContext());
        }
      }
    });

    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.show();
  }

  /**
   * Expects a JSON array of objects, each with an id, a total and a name. The first entry that
   * fails to parse stops the loop, and the list keeps the types parsed before it: with three
   * entries where the second has no name, one type remains.
   */
  private void parseRemoteConfigData() {
    remoteConfigDeckTypeList = new ArrayList<>();

    try {
      JSONArray jsonArray = new JSONArray(firebaseRemoteConfig.getString(Constants.DECK_TYPES));

      int id;
      int total;
      String title;
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        id = jsonObject.getInt(Constants.DECK_TYPE_ID);
        total = jsonObject.getInt(Constants.DECK_TYPE_TOTAL);
        title = jsonObject.getString(Constants.DECK_TYPE_NAME);

        remoteConfigDeckTypeList.add(new RemoteConfigDeckType(id, total, title));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private final ViewPager.OnPageChangeListener onPageChangeListener =
      new ViewPager.OnPageChangeListener() {

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Keeps the selected tab in step with the page the user swiped to.
        public void onPageSelected(int position) {
          // on changing the page
          // make respected tab selected
          tabLayout.getTabAt(position).select();
        }

        public void onPageScrollStateChanged(int state) {
        }
      };

  private final TabLayout.OnTabSelectedListener onTabSelectedListener =
      new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          // A tab tap jumps straight to its page without smooth scrolling.
          viewPager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
      };

  /**
   * Only defers to the superclass; this fragment holds no work to stop here.
   */
  @Override
  public void onStop() {
    super.onStop();
  }
}
