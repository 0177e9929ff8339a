package pt.ixvilix.cardscanner.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pt.ixvilix.cardscanner.api.model.SalesCreditsModel;
import pt.ixvilix.cardscanner.api.model.TournamentPlayerInfoModel;
import pt.ixvilix.cardscanner.apibilling.model.CouponModel;

/**
 * The server models' JSON, which is also how they travel between screens: a model whose nested
 * parts are missing still writes its JSON, leaving those parts out.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    @Test
    public void modelsWithoutTheirNestedPartsStillWriteTheirJson() throws Exception {
        SalesCreditsModel credits = new SalesCreditsModel(new JSONObject("{\"username\":\"ana\",\"balance\":3}"));
        assertEquals(3, credits.toJson().getLong("balance"));
        assertFalse(credits.toJson().has("provider"));
        assertFalse(new CouponModel().toJson().has("provider"));
        JSONObject info = new TournamentPlayerInfoModel(new JSONObject("{\"computedInfo\":\"ok\"}")).toJson();
        assertEquals("ok", info.getString("computedInfo"));
        assertFalse(info.has("tournament") || info.has("player"));
    }
}
