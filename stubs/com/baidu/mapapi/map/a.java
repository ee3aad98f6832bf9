package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map controller (BaiduMap), under the obfuscated name the app
 * calls. It keeps what the map shows (centre, zoom, markers, an info window, the my-location
 * layer) and has its MapView draw it; the map has no tiles, so its only named places are those
 * given to addMapPoi, which a tap on the map reports to the click listener.
 */
public class a {
    /**
     * Stand-in for the map click listener: a(MapPoi) for a tap on a named place (true when
     * handled), a(LatLng) for a tap anywhere else.
     */
    public interface a_2 {
        boolean a(f poi);

        void a(com.baidu.mapapi.a.a point);
    }

    static final float MIN_ZOOM = 3.0F;

    static final float MAX_ZOOM = 21.0F;

    private final MapView view;

    private final r uiSettings;

    com.baidu.mapapi.a.a center = new com.baidu.mapapi.a.a(0.0, 0.0);

    float zoom = 12.0F;

    final List<l> markers = new ArrayList<l>();

    final List<f> pois = new ArrayList<f>();

    e infoWindow;

    boolean myLocationEnabled;

    m locationConfig;

    n locationData;

    a_2 clickListener;

    a(MapView view) {
        this.view = view;
        this.uiSettings = new r(this);
    }

    public void a(a_2 listener) {
        clickListener = listener;
    }

    public r c() {
        return uiSettings;
    }

    boolean compassEnabled() {
        return uiSettings.compassEnabled;
    }

    /**
     * Shows or hides the my-location layer.
     */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
        refresh();
    }

    public void a(m config) {
        locationConfig = config;
        followLocation();
        refresh();
    }

    /**
     * Sets the map status at once.
     */
    public void a(h update) {
        apply(update);
    }

    /**
     * Moves the map to the status; the stand-in does not animate, so it is the same as a(h).
     */
    public void b(h update) {
        apply(update);
    }

    public void a(n data) {
        locationData = data;
        followLocation();
        refresh();
    }

    /**
     * Removes every marker and the info window.
     */
    public void a() {
        markers.clear();
        infoWindow = null;
        view.showInfoWindow(null);
        refresh();
    }

    public void a(l options) {
        if (options.position == null) {
            throw new IllegalArgumentException("marker position can not be null");
        }
        markers.add(options);
        refresh();
    }

    /**
     * Shows the info window, in place of the one shown before.
     */
    public void a(e window) {
        infoWindow = window;
        view.showInfoWindow(window);
        refresh();
    }

    /**
     * Adds a named place to the map (the data a real map would have from its tiles), so that a
     * tap on it reaches the click listener as a MapPoi.
     */
    public f addMapPoi(String name, com.baidu.mapapi.a.a position) {
        f poi = new f(name, position);
        pois.add(poi);
        refresh();
        return poi;
    }

    private void apply(h update) {
        if (update.zoom != null) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        if (update.center != null) {
            center = update.center;
        }
        refresh();
    }

    private void followLocation() {
        if (locationData != null && locationConfig != null
                && locationConfig.mode == m.a.FOLLOWING) {
            center = new com.baidu.mapapi.a.a(locationData.latitude, locationData.longitude);
        }
    }

    void refresh() {
        view.refresh();
    }
}
