/*
 * Builds a map through the maps library from three sets of data. Each item passes through an
 * adapter lambda that turns it into a MapPoi, MapPolygon or MapPolyline, and a manager holds the
 * items. All three managers are set on one MapConfig before MapManager is created from it and
 * setupMap runs. Lifecycle calls are forwarded to mapManager, after super on the way up and before
 * super on the way down. Of the listener callbacks, only marker taps do anything: they are
 * recorded in clickedPois, which MapExampleTest reads.
 */
package pt.ixvilix.cardscanner.maps;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.ixravia.maps.library.adapter.MapPoiAdapter;
import com.ixravia.maps.library.adapter.MapPolygonAdapter;
import com.ixravia.maps.library.adapter.MapPolylineAdapter;
import com.ixravia.maps.library.config.MapConfig;
import com.ixravia.maps.library.listener.MapListener;
import com.ixravia.maps.library.manager.MapManager;
import com.ixravia.maps.library.manager.MapPoiManager;
import com.ixravia.maps.library.manager.MapPolygonManager;
import com.ixravia.maps.library.manager.MapPolylineManager;
import com.ixravia.maps.library.model.MapPoi;
import com.ixravia.maps.library.model.MapPolygon;
import com.ixravia.maps.library.model.MapPolyline;

import java.util.ArrayList;
import java.util.List;

import pt.ixvilix.maps.library.R;

/**
 * The maps library's example: a map of game shops (points of interest that come active within
 * their radius), the city's area (a polygon) and a walking route (a polyline).
 */
public class MapExampleActivity extends Activity implements MapListener {

    /** name, latitude, longitude, activation radius in metres */
    static final Object[][] SHOPS = {
            {"Dragon's Den", 38.7104, -9.1372, 2000f},
            {"Game Point", 38.6790, -9.1569, 2000f},
            {"Invicta Cards", 41.1496, -8.6063, 2000f},
    };

    /**
     * Package-private so the test can read it; it gains one entry for each onMapPoiClick call.
     */
    final List<MapPoi> clickedPois = new ArrayList<>();
    /**
     * Assigned in onCreate, which every forwarded lifecycle call depends on.
     */
    private MapManager mapManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view_layout);
        MapConfig config = new MapConfig(findViewById(android.R.id.content), this, savedInstanceState);
        config.setCenterOnUser(true, Color.WHITE, Color.BLUE);

        // Casts follow the SHOPS column order: 1 is latitude, 2 is longitude and 3 is the radius.
        // The radius must be written as a float literal such as 2000f, because a double would box
        // to Double and fail the Float cast.
        MapPoiAdapter<Object[]> shopPoi = shop -> {
            MapPoi poi = new MapPoi((Double) shop[1], (Double) shop[2]);
            // The id comes from the name's hashCode, so two shops with the same name would share
            // an id.
            poi.setId((long) shop[0].hashCode());
            poi.setTitle((String) shop[0]);
            poi.setActivationRadius((Float) shop[3]);
            return poi;
        };
        MapPoiManager<Object[]> shops = new MapPoiManager<>(this, shopPoi);
        shops.addAll(SHOPS);
        config.setMapPoiManager(shops);

        MapPolygonAdapter<LatLng[]> areaPolygon = corners -> {
            MapPolygon polygon = new MapPolygon(corners);
            polygon.setId(1L);
            // The alpha byte 0x33 is 51 of 255, about 20 percent opacity over a pure green.
            polygon.setFillColor(0x3300FF00);
            polygon.setStrokeColor(Color.GREEN);
            return polygon;
        };
        MapPolygonManager<LatLng[]> area = new MapPolygonManager<>(this, areaPolygon);
        // Four corners make a rectangle, from latitude 38.69 to 38.80 and from longitude -9.23 to
        // -9.09.
        area.add(new LatLng[]{new LatLng(38.69, -9.23), new LatLng(38.80, -9.23), new LatLng(38.80, -9.09), new LatLng(38.69, -9.09)});
        config.setMapPolygonManager(area);

        MapPolylineAdapter<LatLng[]> routePolyline = points -> {
            MapPolyline polyline = new MapPolyline(points);
            // The id 1L is reused here, but it lives in a separate manager from the polygon's.
            polyline.setId(1L);
            polyline.setColor(Color.RED);
            return polyline;
        };
        MapPolylineManager<LatLng[]> route = new MapPolylineManager<>(this, routePolyline);
        // The route starts at Dragon's Den's own coordinates.
        route.add(new LatLng[]{new LatLng(38.7104, -9.1372), new LatLng(38.7139, -9.1334)});
        config.setMapPolylineManager(route);

        // Created only after all three managers are on the config, so setupMap has them all.
        mapManager = new MapManager(this, config, savedInstanceState);
        mapManager.setupMap();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapManager.onResume();
    }

    @Override
    protected void onPause() {
        mapManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady() {
    }

    @Override
    public void onMapClick() {
    }

    @Override
    public void onMapPoiClick(MapPoi poi) {
        clickedPois.add(poi);
    }
}
