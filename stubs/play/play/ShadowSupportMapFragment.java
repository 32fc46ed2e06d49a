// Stand-in for Google Play services' map (a device's host program), for Robolectric runs (tests and the start command):
// a Robolectric shadow, registered in src/test/resources/robolectric.properties, that gives each SupportMapFragment
// (and subclass) a plain view and hands getMapAsync's callback a FakeMap-backed GoogleMap.
package play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    /** The fragment's map and its state (camera, markers, settings); created on the first getMapAsync. */
    public FakeMap fake;
    public GoogleMap map;

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** As on a device: the callback runs later on the main thread, with the same map each time. */
    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            fake = new FakeMap();
            map = new GoogleMap(fake.delegate);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
