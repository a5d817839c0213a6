// Stand-in for AMap's OfflineMapManager (com.amap.api.maps.offlinemap): the provinces and cities
// of the stand-in's place table (PlaceTable) as offline maps. A download (or update) of a city or
// province reports its progress to the listener on the main looper, 10 % every 100 ms, in state
// STATE_DOWNLOADING, then 100 % in STATE_INSTALLED; pause() and stop() halt it where it is (a new
// download of it goes on from there), remove() sets it back to nothing downloaded. An unknown name
// throws AMapException.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;

public class OfflineMapManager {
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_INSTALLED = 4;
    public static final int STATE_NOT_DOWNLOADED = 5;

    /** Told of each step of a download: the state, the percent complete and the city or province name. */
    public interface OfflineMapDownloadListener {
        void onDownload(int state, int completeCode, String name);
    }

    private static final long STEP_MILLIS = 100;

    private final OfflineMapDownloadListener listener;
    private final ArrayList<OfflineMapProvince> provinces = new ArrayList<OfflineMapProvince>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable running;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
        for (PlaceTable.Place province : PlaceTable.all()) {
            if (PlaceTable.PROVINCE.equals(province.level)) {
                OfflineMapProvince offlineProvince = new OfflineMapProvince(province.name);
                for (PlaceTable.Place city : PlaceTable.children(province)) {
                    offlineProvince.getCityList().add(new OfflineMapCity(city.name, Long.parseLong(city.extra)));
                }
                provinces.add(offlineProvince);
            }
        }
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        return provinces;
    }

    public boolean downloadByCityName(String name) throws AMapException {
        return start(name);
    }

    public boolean downloadByProvinceName(String name) throws AMapException {
        return start(name);
    }

    public boolean updateOfflineCityByName(String name) throws AMapException {
        return start(name);
    }

    public boolean updateOfflineMapProvinceByName(String name) throws AMapException {
        return start(name);
    }

    public void pause() {
        halt();
    }

    public void stop() {
        halt();
    }

    public boolean remove(String name) {
        if (!known(name)) {
            return false;
        }
        halt();
        set(name, STATE_NOT_DOWNLOADED, 0);
        return true;
    }

    private void halt() {
        if (running != null) {
            mainHandler.removeCallbacks(running);
            running = null;
        }
    }

    private boolean known(String name) {
        for (OfflineMapProvince province : provinces) {
            if (province.getProvinceName().equals(name)) {
                return true;
            }
            for (OfflineMapCity city : province.getCityList()) {
                if (city.getCity().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int completeCodeOf(String name) {
        for (OfflineMapProvince province : provinces) {
            if (province.getProvinceName().equals(name)) {
                return province.getcompleteCode();
            }
            for (OfflineMapCity city : province.getCityList()) {
                if (city.getCity().equals(name)) {
                    return city.getcompleteCode();
                }
            }
        }
        return 0;
    }

    /** Sets the state of the named province (and its cities) or city. */
    private void set(String name, int state, int completeCode) {
        for (OfflineMapProvince province : provinces) {
            boolean whole = province.getProvinceName().equals(name);
            if (whole) {
                province.setState(state);
                province.setCompleteCode(completeCode);
            }
            for (OfflineMapCity city : province.getCityList()) {
                if (whole || city.getCity().equals(name)) {
                    city.setState(state);
                    city.setCompleteCode(completeCode);
                }
            }
        }
    }

    private boolean start(final String name) throws AMapException {
        if (!known(name)) {
            throw new AMapException("无此离线地图: " + name);
        }
        halt();
        final int resumeFrom = completeCodeOf(name);
        running = new Runnable() {
            private int progress = resumeFrom < 100 ? resumeFrom : 0;

            @Override
            public void run() {
                progress = Math.min(100, progress + 10);
                int state = progress < 100 ? STATE_DOWNLOADING : STATE_INSTALLED;
                set(name, state, progress);
                if (listener != null) {
                    listener.onDownload(state, progress, name);
                }
                if (progress < 100) {
                    mainHandler.postDelayed(this, STEP_MILLIS);
                } else {
                    running = null;
                }
            }
        };
        mainHandler.postDelayed(running, STEP_MILLIS);
        return true;
    }
}
