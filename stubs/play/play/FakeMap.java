// Stand-in for Google Play services' map engine, for Robolectric runs: the delegates behind GoogleMap, Marker,
// UiSettings, CameraUpdateFactory and BitmapDescriptorFactory. The camera moves to what it is told, then reports
// move-started and idle on the main thread; markers and settings are kept as plain values.
package play;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Every camera update lands at once, where a device's map animates over time, so
 * OnCameraMoveListener never fires and move-started, finish and idle all arrive together in one
 * later main-thread task.
 */
public final class FakeMap {
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    public final List<Marker> markers = new ArrayList<>();
    /** set...(v) / get... / is... values of the map, e.g. "MyLocationEnabled", "MapType", "OnCameraIdleListener". */
    public final Map<String, Object> props = new HashMap<>();
    public final Map<String, Object> ui = new HashMap<>();
    final IGoogleMapDelegate delegate;
    private final IUiSettingsDelegate uiDelegate;

    static {
        // A device's Play services sets these factories up when the first map is created.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, new HashMap<>(), (m, a) -> {
            switch (m.getName()) {
                case "newCameraPosition": return wrap(c -> (CameraPosition) a[0]);
                case "newLatLng": return wrap(c -> new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing));
                case "newLatLngZoom": return wrap(c -> new CameraPosition((LatLng) a[0], (float) a[1], c.tilt, c.bearing));
                case "newLatLngBounds": case "newLatLngBoundsWithSize":
                    // Centres on the bounds but keeps the current zoom and ignores padding and
                    // size; the real factory picks the zoom that fits the bounds.
                    return wrap(c -> new CameraPosition(((LatLngBounds) a[0]).getCenter(), c.zoom, c.tilt, c.bearing));
                case "zoomTo": return wrap(c -> new CameraPosition(c.target, (float) a[0], c.tilt, c.bearing));
                // The focus point is ignored, and here as below the zoom is never clamped to the
                // map's minimum and maximum as the SDK does.
                case "zoomBy": case "zoomByWithFocus": return wrap(c -> new CameraPosition(c.target, c.zoom + (float) a[0], c.tilt, c.bearing));
                case "zoomIn": return wrap(c -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing));
                case "zoomOut": return wrap(c -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing));
                // Any other update, such as scrollBy, leaves the camera where it was, unlike the
                // SDK.
                default: return wrap(c -> c);
            }
        }));
        BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zze.class, new HashMap<>(),
            (m, a) -> ObjectWrapper.wrap(a == null ? "default" : a[0])));
    }

    FakeMap() {
        props.put("MapType", GoogleMap.MAP_TYPE_NORMAL);
        uiDelegate = proxy(IUiSettingsDelegate.class, ui, (m, a) -> {
            if (!m.getName().equals("setAllGesturesEnabled")) return NOT_MINE;
            for (String g : new String[] {"Scroll", "Zoom", "Tilt", "Rotate"}) ui.put(g + "GesturesEnabled", a[0]);
            return null;
        });
        delegate = proxy(IGoogleMapDelegate.class, props, (m, a) -> {
            switch (m.getName()) {
                case "getCameraPosition": return camera;
                case "moveCamera": case "animateCamera": move(a[0], null); return null;
                case "animateCameraWithCallback": move(a[0], a[1]); return null;
                case "animateCameraWithDurationAndCallback": move(a[0], a[2]); return null;
                case "addMarker": return addMarker((MarkerOptions) a[0]);
                case "clear": markers.clear(); return null;
                case "getUiSettings": return uiDelegate;
                default: return NOT_MINE;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void move(Object update, Object callback) {
        camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) update)).apply(camera);
        new Handler(Looper.getMainLooper()).post(() -> {
            try { // the listeners GoogleMap registers are the SDK's internal binder interfaces
                Object started = props.get("OnCameraMoveStartedListener");
                if (started != null) ((com.google.android.gms.maps.internal.zzt) started)
                    .onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                // The callback always gets onFinish, never onCancel, since no move here can be
                // interrupted by another.
                if (callback != null) ((com.google.android.gms.maps.internal.zzc) callback).onFinish();
                Object idle = props.get("OnCameraIdleListener");
                if (idle != null) ((com.google.android.gms.maps.internal.zzn) idle).onCameraIdle();
            } catch (android.os.RemoteException e) {
                throw new RuntimeException(e);
            }
        });
    }

    private Object addMarker(MarkerOptions o) {
        Map<String, Object> p = new HashMap<>();
        p.put("Id", "m" + markers.size());
        p.put("Position", o.getPosition());
        p.put("Title", o.getTitle());
        p.put("Snippet", o.getSnippet());
        p.put("Visible", o.isVisible());
        p.put("Draggable", o.isDraggable());
        p.put("Alpha", o.getAlpha());
        p.put("Icon", o.getIcon());
        Object[] self = new Object[1];
        com.google.android.gms.internal.maps.zzt d = proxy(com.google.android.gms.internal.maps.zzt.class, p, (m, a) -> {
            if (m.getName().equals("remove")) markers.removeIf(k -> k.getId().equals(p.get("Id")));
            else if (m.getName().equals("zzj")) return a == null ? p.get("Id").hashCode() : a[0] == self[0];
            else return NOT_MINE;
            return null;
        });
        self[0] = d;
        markers.add(new Marker(d));
        return d;
    }

    private static IObjectWrapper wrap(UnaryOperator<CameraPosition> move) {
        return ObjectWrapper.wrap(move);
    }

    private static final Object NOT_MINE = new Object();

    interface Special { Object call(Method m, Object[] a) throws Exception; }

    /** An implementation of [type] whose setters store into [p], getters read it, the rest answer [special] or a default. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Map<String, Object> p, Special special) {
        InvocationHandler h = (self, m, a) -> {
            String n = m.getName();
            if (n.equals("equals")) return self == a[0];
            if (n.equals("hashCode")) return System.identityHashCode(self);
            if (n.equals("toString")) return type.getSimpleName() + p;
            Object r = special.call(m, a);
            if (r != NOT_MINE) return r;
            Class<?> t = m.getReturnType();
            if (n.startsWith("set") && a != null && a.length == 1) p.put(n.substring(3), a[0]);
            else if (n.startsWith("get") && p.containsKey(n.substring(3))) return p.get(n.substring(3));
            else if (n.startsWith("is") && p.containsKey(n.substring(2))) return p.get(n.substring(2));
            if (t == boolean.class) return n.startsWith("set");
            if (t == int.class) return 0;
            if (t == float.class) return 0f;
            return null;
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, h);
    }
}
