/*
 * Robolectric tests of the sales flow with the "mtg4all" store. A user signs in through a browser
 * and links a provider account by its number. The tests then create, edit and delete a sale and
 * redeem a coupon, and check the state the server recorded alongside the screen. signInAndConnect
 * is the shared entry point: it leaves the empty sales list shown with the add button visible, so
 * any test that needs a signed-in user calls it first. One test drives EnumAdapter directly inside
 * a bare RecyclerView to check that its choice callback fires only once.
 */
package pt.ixvilix.cardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.support.v7.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import pt.ixvilix.cardscanner.camera.CameraActivity;
import pt.ixvilix.cardscanner.camera.FotoapparatCameraFragmentRS;
import pt.ixvilix.cardscanner.fragments.CreateSaleFragment;
import pt.ixvilix.cardscanner.fragments.ProfileFragment;
import pt.ixvilix.cardscanner.fragments.SaleDetail;
import pt.ixvilix.cardscanner.fragments.SalesBuyFragment;
import pt.ixvilix.cardscanner.host.Cards;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.appauth.AuthStateManager;
import pt.ixvilix.cardscanner.fragments.ConnectWithProviderFragment;
import pt.ixvilix.cardscanner.fragments.LoginFragment;
import pt.ixvilix.cardscanner.fragments.SalesFragment;
import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.cardscanner.host.StandInServer;

/**
 * Sales for the MTG4All store: sign-in, connecting the account, the sales list with its credits,
 * a sale's life, coupons and sign-out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SalesTest {

    private CameraActivity activity;
    /**
     * Kept so tests can read the links, sales and credits that the server recorded.
     */
    private StandInServer server;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        activity = Host.openMainScreen("mtg4all");
        // Installed after the screen opens; the browser sign-in in signInAndConnect goes through
        // it.
        Host.installBrowser();
    }

    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private String screen() {
        // Takes the texts of the whole window, so messages shown outside the container fragment
        // match too.
        return Host.texts(activity.getWindow().getDecorView());
    }

    /**
     * The order is fixed: the sales tab shows the login screen, the login button hands off to the
     * browser sign-in, and only then does the connect screen appear to take the account number.
     * Success means the empty-sales message plus a visible add button.
     */
    private void signInAndConnect() throws Exception {
        activity.findViewById(R.id.navigation_sales).performClick();
        // Also waits for the fragment's view, because the next click needs it.
        assertTrue(Host.idleUntil(() -> shown() instanceof LoginFragment && shown().getView() != null, 5000));
        shown().getView().findViewById(R.id.btn_login).performClick();
        Host.signInThroughBrowser(activity);
        // A long timeout, because the browser sign-in and a server round trip both happen before
        // this screen.
        assertTrue(Host.idleUntil(() -> shown() instanceof ConnectWithProviderFragment && shown().getView() != null, 20000));
        ((EditText) shown().getView().findViewById(R.id.edit_number)).setText("MTG4ALL-4242");
        shown().getView().findViewById(R.id.btn_qr_validate).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof SalesFragment && screen().contains(activity.getString(R.string.no_sales_yet))
                && shown().getView().findViewById(R.id.fab_add_sale).isShown(), 20000));
    }

    @Test
    public void withoutSignInTheSalesTabAsksToSignIn() {
        activity.findViewById(R.id.navigation_sales).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof LoginFragment, 5000));
    }

    /**
     * Looks an id up in the current fragment's view; this fails on a null view if navigation has
     * not settled.
     */
    private android.view.View view(int id) {
        return shown().getView().findViewById(id);
    }

    /**
     * Clicks the first laid-out row whose texts contain the name. If no row matches it throws and
     * shows the list's texts, so a missing sale fails at once instead of clicking nothing.
     */
    private void tapSale(String name) {
        RecyclerView rows = (RecyclerView) view(R.id.rv_sales);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Host.texts(rows.getChildAt(i)).contains(name)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("No sale of " + name + " in " + Host.texts(rows));
    }

    /**
     * Waits for the sale form showing the scanned card. It then enters quantity and price, picks
     * the first language and the first condition, and confirms. The first call passes an empty
     * price to test the incomplete-form check.
     */
    private void fillSale(String quantity, String price) {
        assertTrue(Host.idleUntil(() -> shown() instanceof CreateSaleFragment && shown().getView() != null
                && Host.texts(shown().getView()).contains("Iron Golem"), 20000));
        ((EditText) view(R.id.edit_number)).setText(quantity);
        ((EditText) view(R.id.edit_price)).setText(price);
        ((RecyclerView) view(R.id.rv_language)).getChildAt(0).performClick();
        ((RecyclerView) view(R.id.rv_condition)).getChildAt(0).performClick();
        view(R.id.btn_confirm_sell).performClick();
    }

    @Test
    public void aSaleIsCreatedEditedAndDeletedAndCouponsAddCredits() throws Exception {
        signInAndConnect();
        // Connecting stores a link from the signed-in account to the provider username.
        assertEquals("ana_cards", server.sales.links.get("ana@example"));

        // a sale for a scanned card
        view(R.id.fab_add_sale).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof FotoapparatCameraFragmentRS, 5000));
        // Shows card 202 to the camera, so the scan opens the sale form for it.
        Cards.putInFrontOfCamera(Cards.scene(Cards.byId(202), 130, 150, 300, 0));
        fillSale("5", "");
        // With an empty price the form refuses, and no sale reaches the server.
        assertTrue(Host.idleUntil(() -> screen().contains("Please complete all fields of the sale"), 5000));
        assertTrue(server.sales.sales.get("ana@example").isEmpty());
        ((EditText) view(R.id.edit_number)).setText("2");
        ((EditText) view(R.id.edit_price)).setText("4.5");
        // Only the two fields are corrected; language and condition stay as picked on the first
        // try.
        view(R.id.btn_confirm_sell).performClick();
        // Empties the camera scene after the form is confirmed.
        Cards.putInFrontOfCamera(Cards.scene(null, 0, 0, 0, 0));
        assertTrue(Host.idleUntil(() -> shown() instanceof SalesFragment && screen().contains("Iron Golem"), 20000));
        assertTrue(Host.idleUntil(() -> screen().contains("2 sales left"), 5000));
        // The user's map holds a single sale here, so its first value is that sale.
        JSONObject sale = server.sales.sales.get("ana@example").values().iterator().next();
        assertEquals(2, sale.getInt("quantity"));
        assertEquals(4.5, sale.getDouble("price"), 1e-6);
        // The stored sale carries the provider's card id, which differs from the app's card id
        // 202.
        assertEquals(5202, sale.getJSONObject("mTG4ALLSaleData").getInt("providerCardId"));

        // its detail, then a new price
        tapSale("Iron Golem");
        assertTrue(Host.idleUntil(() -> shown() instanceof SaleDetail && shown().getView() != null, 5000));
        view(R.id.fab_edit_sale).performClick();
        fillSale("2", "6");
        // The edit sends price 6 again, and the first stored sale is polled until its price reads
        // 6.
        assertTrue(Host.idleUntil(() -> server.sales.sales.get("ana@example").values().iterator().next().optDouble("price") == 6.0, 20000));

        // deleted
        assertTrue(Host.idleUntil(() -> shown() instanceof SalesFragment && screen().contains("Iron Golem"), 20000));
        tapSale("Iron Golem");
        assertTrue(Host.idleUntil(() -> shown() instanceof SaleDetail && shown().getView() != null, 5000));
        view(R.id.fab_delete_sale).performClick();
        // button1 is the dialog's positive button, which confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(Host.idleUntil(() -> server.sales.sales.get("ana@example").isEmpty(), 20000));
        assertTrue(Host.idleUntil(() -> shown() instanceof SalesFragment, 10000));

        // a coupon, once
        Navigator.navigateToBuyMoreSales(activity);
        assertTrue(Host.idleUntil(() -> shown() instanceof SalesBuyFragment && shown().getView() != null, 5000));
        ((EditText) view(R.id.edit_number)).setText("welcome5");
        view(R.id.redeem_button).performClick();
        // The provider account's credits reach seven once the coupon is applied.
        assertTrue(Host.idleUntil(() -> server.sales.credits.get("ana_cards") == 7, 20000));
        // the redeemed coupon takes the app back from the buy screen
        assertTrue(Host.idleUntil(() -> !(shown() instanceof SalesBuyFragment), 20000));
        Navigator.navigateToBuyMoreSales(activity);
        assertTrue(Host.idleUntil(() -> shown() instanceof SalesBuyFragment && shown().getView() != null, 5000));
        ((EditText) view(R.id.edit_number)).setText("WELCOME5");
        view(R.id.redeem_button).performClick();
        assertTrue(Host.idleUntil(() -> "Coupon already redeemed".equals(String.valueOf(((EditText) view(R.id.edit_number)).getError())), 20000));
        // The refused second try leaves the credits unchanged.
        assertEquals(7, (int) server.sales.credits.get("ana_cards"));
    }

    @Test
    public void anEditedSalesChoiceIsReportedOnceHoweverOftenItsRowIsShown() {
        // Builds the adapter by hand, with a callback that records each value it reports.
        java.util.List<String> chosen = new java.util.ArrayList<>();
        pt.ixvilix.cardscanner.adapter.EnumAdapter languages = new pt.ixvilix.cardscanner.adapter.EnumAdapter("language",
                pt.ixvilix.cardscanner.api.enumeration.MTG4All_LanguagesServiceEnum.values(), (key, value) -> chosen.add(value));
        // Starts the adapter editing, with index 1 as the choice; the check expects that enum
        // constant's name reported exactly once.
        languages.editingCard(1);
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        row.setAdapter(languages);
        // Measure and layout make the RecyclerView bind its rows without being attached to a
        // window.
        row.measure(0, 0);
        row.layout(0, 0, 400, 2000);
        // Binding row 1 a second time must not add a second report to the list.
        languages.notifyItemChanged(1);
        row.measure(0, 0);
        row.layout(0, 0, 400, 2000);
        assertEquals(java.util.Collections.singletonList(
                pt.ixvilix.cardscanner.api.enumeration.MTG4All_LanguagesServiceEnum.values()[1].name()), chosen);
    }

    @Test
    public void signingOutFromTheProfileAsksToSignInAgain() throws Exception {
        signInAndConnect();
        ((android.support.v7.widget.Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_profile, 0);
        assertTrue(Host.idleUntil(() -> shown() instanceof ProfileFragment && screen().contains("ana_cards"), 5000));
        view(R.id.btn_logout).performClick();
        assertTrue(Host.idleUntil(() -> shown() instanceof LoginFragment, 5000));
        // Signing out also clears the stored authorization, not just the screen.
        assertFalse(AuthStateManager.getInstance(activity).getCurrent().isAuthorized());
    }
}
