/*
 * Central place that swaps screens in the activity's single container, R.id.container, through the
 * framework FragmentManager. Each public navigateTo method builds its fragment with that
 * fragment's newInstance factory and hands it to one of five private helpers. The helpers differ
 * only in add versus replace, whether the back-stack entry gets a name, and which slide animations
 * run. Every transaction is pushed on the back stack, so Back undoes it, and a commit that throws
 * IllegalStateException leaves the current screen in place.
 */
package pt.ixvilix.cardscanner.navigation;

import android.app.Activity;
import android.app.Fragment;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.api.model.SaleModel;
import pt.ixvilix.cardscanner.camera.FotoapparatCameraFragmentRS;
import pt.ixvilix.cardscanner.fragments.AboutFragment;
import pt.ixvilix.cardscanner.fragments.CardDetailFragment;
import pt.ixvilix.cardscanner.fragments.CardDetailPagerFragment;
import pt.ixvilix.cardscanner.fragments.CardHistoryFragment;
import pt.ixvilix.cardscanner.fragments.CardSearchFragment;
import pt.ixvilix.cardscanner.fragments.ConnectWithProviderFragment;
import pt.ixvilix.cardscanner.fragments.CreateSaleFragment;
import pt.ixvilix.cardscanner.fragments.DeckCardConfirmation;
import pt.ixvilix.cardscanner.fragments.DeckCardPagerFragment;
import pt.ixvilix.cardscanner.fragments.LoginFragment;
import pt.ixvilix.cardscanner.fragments.ProfileFragment;
import pt.ixvilix.cardscanner.fragments.PublicTournamentDetail;
import pt.ixvilix.cardscanner.fragments.PublicTournamentsFragment;
import pt.ixvilix.cardscanner.fragments.QrCodeScanFragment;
import pt.ixvilix.cardscanner.fragments.SaleDetail;
import pt.ixvilix.cardscanner.fragments.SalesBuyFragment;
import pt.ixvilix.cardscanner.fragments.SalesFragment;
import pt.ixvilix.cardscanner.fragments.SettingsFragment;
import pt.ixvilix.cardscanner.fragments.TournamentExportConfirmationFragment;
import pt.ixvilix.cardscanner.fragments.TutorialFragment;
import pt.ixvilix.cardscanner.model.PublicTournamentModel;

public class Navigator {


    // region Cameras

    public static void navigateToCameraFragment(Activity activity, String cameraAction) {
        // Calls the same factory as navigateToCameraSale. The two differ only in the back-stack
        // name, so a popBackStack by name can tell them apart.
        baseNavigationReplace(FotoapparatCameraFragmentRS.newInstance(cameraAction), activity, "camera");
    }

    public static void navigateToCameraDecks(Activity activity, String cameraAction, int deckId, int deckType, int maxQuantity) {
        // deckId, deckType and maxQuantity are passed straight into the camera fragment, and the
        // entry is named cameraDecks.
        baseNavigationReplace(FotoapparatCameraFragmentRS.newInstance(cameraAction, deckId, deckType, maxQuantity), activity, "cameraDecks");
    }

    public static void navigateToCameraSale(Activity activity, String cameraAction) {
        baseNavigationReplace(FotoapparatCameraFragmentRS.newInstance(cameraAction), activity, "cameraSale");
    }

    // endregion

    // region Search

    public static void navigateToCardConfirmation(Activity activity, int cardId, int deckId, int deckType, int maxQuantity) {
        // The confirmation is added over the current screen instead of replacing it, so the screen
        // below keeps its view and reappears on Back.
        baseNavigationAddUntagged(DeckCardConfirmation.newInstance(cardId, deckId, deckType, maxQuantity), activity, "cardConfirmation");
    }

    public static void navigateToCardDetailFragment(Activity activity, int cardId) {
        baseNavigationAddUntagged(CardDetailFragment.newInstance(cardId), activity, "detail");
    }

    public static void navigateToSearchCards(Activity activity, String cameraAction, int deckId, int deckType, int maxQuantity) {
        // The entry is unnamed, so popping back to a named entry beneath it also removes the
        // search screen.
        baseNavigationReplaceUntagged(CardSearchFragment.newInstance(cameraAction, deckId, deckType, maxQuantity), activity, "search");
    }

    // endregion

    // region History

    public static void navigateToCardHistory(Activity activity) {
        baseNavigationReplaceUntagged(CardHistoryFragment.newInstance(), activity, "history");
    }

    // endregion

    // region Settings

    public static void navigateToSettings(Activity activity) {
        baseNavigationReplace(SettingsFragment.newInstance(), activity, "settings");
    }

    // endregion

    // region Onboarding

    public static void navigateToOnboarding(Activity activity) {
        baseNavigationReplaceUntagged(TutorialFragment.newInstance(), activity, "onBoarding");
    }

    // endregion

    // region About

    public static void navigateToAbout(Activity activity) {
        baseNavigationAdd(AboutFragment.newInstance(), activity, "about");
    }

    // endregion

    // region Details/Decks

    public static void navigateToCardDetailPager(Activity activity, int cardId, boolean addToHistory) {
        // Takes the same fragment and arguments as navigateToCardDetailPagerAdd, but replaces the
        // current screen instead of stacking on top of it.
        baseNavigationReplaceUntagged(CardDetailPagerFragment.newInstance(cardId, addToHistory), activity, "detailPager");
    }

    public static void navigateToCardDetailPagerAdd(Activity activity, int cardId, boolean addToHistory) {
        baseNavigationAddUntagged(CardDetailPagerFragment.newInstance(cardId, addToHistory), activity, "detailPager");
    }

    public static void navigateToDeckCards(Activity activity, int deckId) {
        // The entry is named deckCards, so popBackStack with that name can unwind to this screen.
        baseNavigationReplace(DeckCardPagerFragment.newInstance(deckId), activity, "deckCards");
    }

    // endregion

    // region QRCode

    public static void navigateToQRCodeScan(Activity activity) {
        // With these flags the screen slides in when it opens but plays no exit animation when it
        // is popped.
        baseNavigationReplaceUntaggedCustomAnim(QrCodeScanFragment.newInstance(), activity, "qrCode", false, true);
    }

    // endregion

    // region TournamentExportConfirmation


    public static void navigateToTournamentExportConfirmation(Activity activity, String url) {
        // Pops the top back-stack entry before pushing the confirmation. Both operations are
        // queued and run in order, so Back from the confirmation returns to the screen beneath the
        // popped one.
        activity.getFragmentManager().popBackStack();
        // These flags are the reverse of the QR scan settings: no enter animation, but the screen
        // still slides out when popped.
        baseNavigationReplaceUntaggedCustomAnim(TournamentExportConfirmationFragment.newInstance(url), activity, "tournamentConfirmation", true, false);
    }

    // endregion

    // region Sales

    public static void navigateToSales(Activity activity) {
        baseNavigationReplace(SalesFragment.newInstance(), activity, "sales");
    }

    public static void navigateToBuyMoreSales(Activity activity) {
        baseNavigationReplace(SalesBuyFragment.newInstance(), activity, "buySales");
    }

    public static void navigateToSalesLogin(Activity activity) {
        baseNavigationReplace(LoginFragment.newInstance(), activity, "loginSales");
    }

    public static void navigateToCreateSale(Activity activity, int cardId) {
        // Creating a sale replaces the current screen, while editing one, below, is added on top
        // of it.
        baseNavigationReplace(CreateSaleFragment.newInstance(cardId), activity, "createSale");
    }

    public static void navigateToEditSale(Activity activity, SaleModel saleModel) {
        baseNavigationAdd(CreateSaleFragment.newInstance(saleModel), activity, "editSale");
    }

    public static void navigateToProfile(Activity activity) {
        baseNavigationAddUntagged(ProfileFragment.newInstance(), activity, "profile");
    }

    public static void navigateToSaleDetail(Activity activity, SaleModel saleModel) {
        baseNavigationReplace(SaleDetail.newInstance(saleModel), activity, "saleDetail");
    }

    // endregion

    // region PublicTournamentsDetail

    public static void navigateToPublicTournaments(Activity activity) {
        baseNavigationReplace(PublicTournamentsFragment.newInstance(), activity, "public_tournaments");
    }

    public static void navigateToPublicTournamentDetail(Activity activity, PublicTournamentModel tournament) {
        // The detail is added over the tournament list, so Back shows the list with its view still
        // in place.
        baseNavigationAdd(PublicTournamentDetail.newInstance(tournament), activity, "public_tournaments_detail");
    }

    // endregion


    // region ConnectWithProvider

    public static void navigateToConnectWithProvider(Activity activity) {
        baseNavigationReplace(ConnectWithProviderFragment.newInstance(), activity, "connect_with_provider");
    }

    // endregion


    // region Base Navigation Methods

    private static void baseNavigationReplace(Fragment fragment, Activity activity, String tag) {
        // Replace removes the fragment currently in the container and shows the new one.
        // addToBackStack(tag) names the entry so that popBackStack(tag, ...) can return to it or
        // past it. The animation slots are enter, exit, popEnter and popExit: the new screen
        // slides in from the right, the old one leaves with no animation, and on Back the popped
        // screen runs exit_from_right. commit throws IllegalStateException in cases such as after
        // the activity has saved its instance state, and the catch then drops the navigation.
        try {
            activity.getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.animator.enter_from_right, 0, 0, R.animator.exit_from_right)
                    .replace(R.id.container, fragment)
                    .addToBackStack(tag)
                    .commit();
        } catch (IllegalStateException e) {
            // transaction could not be committed; ignored
        }
    }

    private static void baseNavigationAdd(Fragment fragment, Activity activity, String tag) {
        // Add leaves the current fragment in the container and places the new one above it, so
        // both views stay attached until Back pops the new one.
        try {
            activity.getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.animator.enter_from_right, 0, 0, R.animator.exit_from_right)
                    .add(R.id.container, fragment)
                    .addToBackStack(tag)
                    .commit();
        } catch (IllegalStateException e) {
            // transaction could not be committed; ignored
        }
    }

    private static void baseNavigationAddUntagged(Fragment fragment, Activity activity, String tag) {
        // Same as baseNavigationAdd, but the back-stack entry has no name. It can only be removed
        // by a plain pop or by popping back to a named entry below it.
        try {
            activity.getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.animator.enter_from_right, 0, 0, R.animator.exit_from_right)
                    .add(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
            // transaction could not be committed; ignored
        }
    }

    private static void baseNavigationReplaceUntagged(Fragment fragment, Activity activity, String tag) {
        // Replace, with an unnamed back-stack entry as in baseNavigationAddUntagged.
        try {
            activity.getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.animator.enter_from_right, 0, 0, R.animator.exit_from_right)
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
            // transaction could not be committed; ignored
        }
    }

    private static void baseNavigationReplaceUntaggedCustomAnim(Fragment fragment, Activity activity, String tag,
                                                                        boolean noEnterAnimation, boolean noExitAnimation) {
        // An animation id of 0 means no animation in that slot. noEnterAnimation clears the enter
        // slide and noExitAnimation clears the popExit slide, while the exit and popEnter slots
        // are always 0. The entry is unnamed.
        try {
            activity.getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(noEnterAnimation ? 0 : R.animator.enter_from_right, 0, 0, noExitAnimation ? 0 : R.animator.exit_from_right)
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
            // transaction could not be committed; ignored
        }
    }

    // endregion
}
