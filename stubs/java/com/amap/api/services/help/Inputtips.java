package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap search's Inputtips: suggests the places of the POI table (PoiTable) whose
 * name starts with the typed keyword, in the query's city (province, city, city code or
 * district; an empty city means everywhere). Answers on the main thread with code 1000.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onGetInputtips(tips(), 1000);
            }
        });
    }

    private List<Tip> tips() {
        List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        for (PoiItem item : PoiTable.all()) {
            if (!keyword.isEmpty() && item.getTitle().startsWith(keyword) && PoiTable.inCity(item, query.getCity()))
                tips.add(new Tip(item.getTitle(), item.getLatLonPoint(),
                        item.getProvinceName() + item.getCityName() + item.getAdName(), item.getSnippet()));
        }
        return tips;
    }
}
