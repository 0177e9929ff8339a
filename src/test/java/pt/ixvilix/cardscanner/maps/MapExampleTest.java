package pt.ixvilix.cardscanner.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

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

    private MapExampleActivity activity;
    private GoogleMap map;

    @Before
    public void open() {
        Host.forgetSingletons();
        Host.grantPermissions();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.7120);
        here.setLongitude(-9.1390);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        activity = Robolectric.buildActivity(MapExampleActivity.class).setup().get();
        List<GoogleMap> maps = new ArrayList<>();
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(maps::add);
        assertTrue(Host.idleUntil(() -> !maps.isEmpty() && maps.get(0).getMarkers().size() == 3, 10000));
        map = maps.get(0);
    }

    private Marker marker(String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("No marker " + title);
    }

    @Test
    public void theMapShowsThePointsTheAreaAndTheRoute() {
        marker("Dragon's Den");
        marker("Invicta Cards");
        assertEquals(1, map.getPolygons().size());
        assertEquals(0x3300FF00, map.getPolygons().get(0).getFillColor());
        assertEquals(1, map.getPolylines().size());
        assertEquals(0xFFFF0000, map.getPolylines().get(0).getColor());
    }

    @Test
    public void aTapSelectsAnActivePointButNotOneOutsideItsRadius() {
        map.performMarkerClick(marker("Dragon's Den"));
        assertEquals(1, activity.clickedPois.size());
        assertEquals("Dragon's Den", activity.clickedPois.get(0).getTitle());
        map.performMarkerClick(marker("Invicta Cards"));
        assertEquals(1, activity.clickedPois.size());
    }

    @Test
    public void centreOnUserMovesTheCameraToTheDevice() {
        activity.findViewById(R.id.floatingActionButtonCenterOnUser).performClick();
        assertEquals(38.7120, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(-9.1390, map.getCameraPosition().target.longitude, 1e-6);
    }
}
