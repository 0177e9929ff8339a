/*
 * Runs MapExampleActivity under Robolectric. setUp resets Host, grants permissions and simulates a
 * GPS fix, then builds the activity. It gets the GoogleMap through getMapAsync and idles until the
 * three markers, the polygon and the polyline are drawn. The tests then read or drive that map
 * directly. They check the shapes and colours, taps inside and outside the activation radius, the
 * centre-on-user button, the camera position across a stop and restart, the MapConfig pin
 * settings, and the shared LocationHelper's listener after destroy.
 */
package pt.ixvilix.cardscanner.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.ixravia.maps.library.config.MapConfig;
import com.ixravia.maps.library.helper.LocationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import pt.ixvilix.cardscanner.host.Host;
import pt.ixvilix.maps.library.R;

/**
 * The maps library through its example: points, polygon and polyline on the map, selection,
 * activation radius and centring on the user.
 */
@RunWith(RobolectricTestRunner.class)
public class MapExampleTest {

    /**
     * Kept so a test can step the same activity through further lifecycle calls.
     */
    private org.robolectric.android.controller.ActivityController<MapExampleActivity> controller;
    private MapExampleActivity activity;
    private GoogleMap map;

    @Before
    public void open() {
        Host.forgetSingletons();
        Host.grantPermissions();
        // The fix is set before the activity is built. It lies about 240 m from Dragon's Den
        // (roughly 178 m north and 156 m west), inside that shop's 2000 m radius, and roughly 270
        // km from Invicta Cards.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.7120);
        here.setLongitude(-9.1390);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        controller = Robolectric.buildActivity(MapExampleActivity.class).setup();
        activity = controller.get();
        List<GoogleMap> maps = new ArrayList<>();
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(maps::add);
        // Three markers is the length of SHOPS.
        assertTrue(Host.idleUntil(() -> !maps.isEmpty() && maps.get(0).getMarkers().size() == 3
                && !maps.get(0).getPolygons().isEmpty() && !maps.get(0).getPolylines().isEmpty(), 10000));
        map = maps.get(0);
    }

    private Marker marker(String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        // An AssertionError makes a missing marker fail the test like any assertion.
        throw new AssertionError("No marker " + title);
    }

    @Test
    public void theMapShowsThePointsTheAreaAndTheRoute() {
        // Called only for its lookup, which fails the test if the title is absent.
        marker("Dragon's Den");
        marker("Invicta Cards");
        assertEquals(1, map.getPolygons().size());
        assertEquals(0x3300FF00, map.getPolygons().get(0).getFillColor());
        assertEquals(1, map.getPolylines().size());
        // Color.RED is 0xFFFF0000, and both are ints.
        assertEquals(0xFFFF0000, map.getPolylines().get(0).getColor());
    }

    @Test
    public void aTapSelectsAnActivePointButNotOneOutsideItsRadius() {
        map.performMarkerClick(marker("Dragon's Den"));
        assertEquals(1, activity.clickedPois.size());
        assertEquals("Dragon's Den", activity.clickedPois.get(0).getTitle());
        map.performMarkerClick(marker("Invicta Cards"));
        // The count stays 1, because Invicta Cards is about 270 km from the fix, well beyond its
        // 2000 m radius.
        assertEquals(1, activity.clickedPois.size());
    }

    @Test
    public void centreOnUserMovesTheCameraToTheDevice() {
        // The button comes from the maps library's layout, map_view_layout.
        activity.findViewById(R.id.floatingActionButtonCenterOnUser).performClick();
        assertEquals(38.7120, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(-9.1390, map.getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void comingBackToTheMapKeepsTheCameraWhereTheUserLeftIt() {
        // Zoom 12 at Invicta Cards' coordinates, away from the user's fix.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(41.1496, -8.6063), 12));
        // The same controller and activity go through a full background and return, so the same
        // map object is read afterwards.
        controller.pause().stop().restart().start().resume();
        Host.idleUntil(() -> false, 200);
        assertEquals(41.1496, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void pinSettingsMadeAfterTheConfigReachItsBehaviour() {
        // A separate config with no saved state, not the one the activity uses.
        MapConfig config = new MapConfig(activity.findViewById(android.R.id.content), activity, null);
        config.setPinVisitEnabled(true);
        config.setPinActivationEnabled(true);
        assertTrue(config.getMapBehavior().isPinVisitEnabled());
        assertTrue(config.getMapBehavior().isPinActivationEnabled());
    }

    @Test
    public void closingTheMapLetsGoOfTheSharedLocationHelper() {
        // The setUp activity is only finished. A second instance is run all the way to destroy,
        // after which the shared helper's listener must be null.
        activity.finish();
        Robolectric.buildActivity(MapExampleActivity.class).setup().pause().stop().destroy();
        assertNull(LocationHelper.getInstance().getLocationHelperListener());
    }
}
