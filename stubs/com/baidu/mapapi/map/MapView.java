package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's MapView. A plain drawing of the map kept by getMap(): a
 * tile grid in Web Mercator at the map's zoom around its centre, the markers, the my-location dot
 * with its accuracy circle, a compass when enabled, and the info window's view placed above its
 * point. A tap reports a named place or the tapped point to the map's click listener; a tap on the
 * info window's view reaches the view's own listeners, then the window's listener.
 * a() is onDestroy, b() onPause, c() onResume, as the app calls them.
 */
public class MapView extends FrameLayout {
    private static final double TILE_SIZE = 256.0;

    private static final double MAX_LATITUDE = 85.05112878;

    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

    private a map;

    private float density;

    private int touchSlop;

    private boolean paused;

    private boolean destroyed;

    private View infoView;

    private e shownWindow;

    private float downX;

    private float downY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        com.baidu.platform.comapi.d.b.init(context);
        setWillNotDraw(false);
        setClickable(true);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new a(this);
    }

    public a getMap() {
        return map;
    }

    /**
     * onDestroy: the map is released and draws nothing more.
     */
    public void a() {
        destroyed = true;
        showInfoWindow(null);
        invalidate();
    }

    /**
     * onPause: changes are kept but not drawn until c().
     */
    public void b() {
        paused = true;
    }

    /**
     * onResume.
     */
    public void c() {
        paused = false;
        refresh();
    }

    void refresh() {
        if (!paused && !destroyed) {
            requestLayout();
            invalidate();
        }
    }

    void showInfoWindow(final e window) {
        if (infoView != null) {
            removeView(infoView);
            infoView = null;
        }
        shownWindow = null;
        if (window == null || window.view == null || destroyed) {
            return;
        }
        if (window.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        shownWindow = window;
        infoView = window.view;
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoView != null && shownWindow != null) {
            float[] p = toScreen(shownWindow.position);
            int w = infoView.getMeasuredWidth();
            int h = infoView.getMeasuredHeight();
            int x = Math.round(p[0] - w / 2f);
            // The window sits above the point, clear of a marker standing on it.
            int y = Math.round(p[1] - h - 48 * density);
            infoView.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(237, 232, 223));
        if (destroyed || width == 0 || height == 0) {
            return;
        }
        drawGrid(canvas, width, height);
        for (f poi : map.pois) {
            float[] p = toScreen(poi.b());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(120, 120, 120));
            canvas.drawCircle(p[0], p[1], 4 * density, paint);
            paint.setTextSize(12 * density);
            canvas.drawText(poi.a(), p[0] + 6 * density, p[1] + 4 * density, paint);
        }
        for (l marker : map.markers) {
            drawMarker(canvas, marker.icon, toScreen(marker.position));
        }
        if (map.myLocationEnabled && map.locationData != null) {
            drawMyLocation(canvas);
        }
        if (map.compassEnabled()) {
            drawCompass(canvas);
        }
    }

    private void drawGrid(Canvas canvas, int width, int height) {
        double world = worldSize();
        double tile = TILE_SIZE * density;
        double left = projectX(map.center.b, world) - width / 2.0;
        double top = projectY(map.center.a, world) - height / 2.0;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(214, 208, 196));
        float startX = (float) (-(((left % tile) + tile) % tile));
        for (float x = startX; x < width; x += tile) {
            canvas.drawLine(x, 0, x, height, paint);
        }
        float startY = (float) (-(((top % tile) + tile) % tile));
        for (float y = startY; y < height; y += tile) {
            canvas.drawLine(0, y, width, y, paint);
        }
    }

    private void drawMarker(Canvas canvas, c icon, float[] p) {
        Bitmap bitmap = icon == null ? null : icon.bitmap(getContext());
        if (bitmap != null) {
            // The image stands on the point, centred across it.
            canvas.drawBitmap(bitmap, p[0] - bitmap.getWidth() / 2f, p[1] - bitmap.getHeight(), null);
            return;
        }
        float r = 8 * density;
        Path pin = new Path();
        pin.moveTo(p[0], p[1]);
        pin.lineTo(p[0] - r, p[1] - 2 * r);
        pin.lineTo(p[0] + r, p[1] - 2 * r);
        pin.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(220, 60, 50));
        canvas.drawPath(pin, paint);
        canvas.drawCircle(p[0], p[1] - 2 * r, r, paint);
    }

    private void drawMyLocation(Canvas canvas) {
        n data = map.locationData;
        com.baidu.mapapi.a.a point = new com.baidu.mapapi.a.a(data.latitude, data.longitude);
        float[] p = toScreen(point);
        float radius = (float) (data.accuracy / metersPerPixel(data.latitude));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(48, 43, 123, 228));
        canvas.drawCircle(p[0], p[1], radius, paint);
        m config = map.locationConfig;
        if (config != null && config.marker != null) {
            drawMarker(canvas, config.marker, p);
            return;
        }
        paint.setColor(Color.rgb(43, 123, 228));
        canvas.drawCircle(p[0], p[1], 6 * density, paint);
        if (config != null && config.showDirection) {
            double angle = Math.toRadians(data.direction);
            float len = 14 * density;
            paint.setStrokeWidth(2 * density);
            canvas.drawLine(p[0], p[1], p[0] + (float) (Math.sin(angle) * len),
                    p[1] - (float) (Math.cos(angle) * len), paint);
        }
    }

    private void drawCompass(Canvas canvas) {
        float r = 16 * density;
        float cx = 12 * density + r;
        float cy = 12 * density + r;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        Path needle = new Path();
        needle.moveTo(cx, cy - r * 0.8f);
        needle.lineTo(cx - r * 0.3f, cy);
        needle.lineTo(cx + r * 0.3f, cy);
        needle.close();
        paint.setColor(Color.rgb(220, 60, 50));
        canvas.drawPath(needle, paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final e window = shownWindow;
        View view = infoView;
        boolean handled = super.dispatchTouchEvent(event);
        if (window != null && window == shownWindow && window.listener != null
                && event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() >= view.getLeft() && event.getX() < view.getRight()
                && event.getY() >= view.getTop() && event.getY() < view.getBottom()) {
            // Posted after the view's own click, which the view posts while handling the event.
            post(new Runnable() {
                @Override
                public void run() {
                    window.listener.a();
                }
            });
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this stub a drag neither pans nor zooms, unlike the Baidu MapView, which moves the
        // map with gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop
                        && Math.abs(event.getY() - downY) <= touchSlop) {
                    performClick();
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        a.a_2 listener = map.clickListener;
        if (listener == null || destroyed) {
            return;
        }
        f nearest = null;
        double best = 24 * density;
        for (f poi : map.pois) {
            float[] p = toScreen(poi.b());
            double d = Math.hypot(p[0] - x, p[1] - y);
            if (d <= best) {
                best = d;
                nearest = poi;
            }
        }
        if (nearest != null) {
            listener.a(nearest);
        } else {
            listener.a(fromScreen(x, y));
        }
    }

    private double worldSize() {
        return TILE_SIZE * density * Math.pow(2.0, map.zoom);
    }

    private static double projectX(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    private static double projectY(double latitude, double world) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
    }

    private double metersPerPixel(double latitude) {
        return EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(latitude)) / worldSize();
    }

    float[] toScreen(com.baidu.mapapi.a.a point) {
        double world = worldSize();
        double dx = projectX(point.b, world) - projectX(map.center.b, world);
        double dy = projectY(point.a, world) - projectY(map.center.a, world);
        return new float[] {(float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy)};
    }

    com.baidu.mapapi.a.a fromScreen(float x, float y) {
        double world = worldSize();
        double wx = projectX(map.center.b, world) + (x - getWidth() / 2.0);
        double wy = projectY(map.center.a, world) + (y - getHeight() / 2.0);
        double longitude = wx / world * 360.0 - 180.0;
        double t = Math.PI - 2 * Math.PI * wy / world;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(t)));
        return new com.baidu.mapapi.a.a(latitude, longitude);
    }
}
