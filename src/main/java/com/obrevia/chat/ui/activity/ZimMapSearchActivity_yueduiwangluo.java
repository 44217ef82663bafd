/*
 * Location picker screen built on AMap. When the map activates its location source, a single
 * high-accuracy fix is taken; on success the coordinates are stored, the map zooms in, and a POI
 * search for "美食" (food) runs around them, appending results to mData for searchRecycler. Typing
 * in edtSearch requests input tips listed in poiRecycler from pData, and picking one inserts it at
 * the top of mData. Choosing an entry in either list records its name, selects it and moves the
 * map to a single marker there. tvSure returns that name to the caller.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevia.chat.R;
import com.obrevia.chat.emoji.utils.ViewUtils;
import com.obrevia.chat.ui.adapter.ZimSearchMapAddressAdapter;
import com.obrevia.chat.ui.entity.ZimSearchMapAddressEntity;
import com.obrevia.chat.utils.ChatUtils;

import java.util.ArrayList;
import java.util.List;

public class ZimMapSearchActivity_yueduiwangluo extends AppCompatActivity implements LocationSource,
        AMapLocationListener, View.OnClickListener, PoiSearch.OnPoiSearchListener,
        Inputtips.InputtipsListener,
        TextWatcher {

    /**
     * Obtained once by initMapIfNeeded; moveToEntity and onLocationChanged use it without a null
     * check, so it must be set first.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, then destroyed and nulled in deactivate, so a later activate
     * builds a new client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption locationOption;
    @BindView(R.id.searchRecycler)
    RecyclerView searchRecycler;
    private ZimSearchMapAddressAdapter searchAdapter;
    /**
     * Backing list passed to searchAdapter; holds POI results, with picked tips inserted at the
     * front. Code mutates it and then calls notifyDataSetChanged.
     */
    private List<ZimSearchMapAddressEntity> mData = new ArrayList<>();
    @BindView(R.id.edtSearch)
    AutoCompleteTextView edtSearch;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    private PoiSearch.Query query;
    @BindView(R.id.poiRecycler)
    RecyclerView poiRecycler;
    private ZimSearchMapAddressAdapter poiAdapter;
    /**
     * Input tip entries for poiAdapter, rebuilt on each successful tip response and cleared when
     * the search text is blank.
     */
    private List<ZimSearchMapAddressEntity> pData = new ArrayList<>();

    private PoiSearch poiSearch;

    /**
     * Last successful fix; both stay 0.0 until one arrives, and searchPoi and tip queries use them
     * as the centre.
     */
    private double latitude;
    private double longitude;
    @BindView(R.id.tvSure)
    TextView tvSure;

    /**
     * Name of the picked place; only the name, not its coordinates, is returned by tvSure.
     */
    private String selectLocation;

    /**
     * Set from the first POI's city name and passed as the input-tip city. It is null until a
     * POI search returns results.
     */
    private String city;//城市


    /* 构造包含中心点的矩形范围，用于移动地图的可视区域
     * @param centerLatitude 需要移动的地图中心点的纬度
     * @param centerLongitude 需要移动的地图中心点的经度
     * */
    private LatLngBounds getLatLngBounds(double centerLatitude, double centerLongitude) {
        // Bounds built from one point have both corners at it; for example, 39.9, 116.4 gives a
        // zero-size box, so newLatLngBounds centres the camera on that point.
        LatLng center = new LatLng(centerLatitude, centerLongitude);

        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        latLngBoundsBuilder.include(center);
        return latLngBoundsBuilder.build();
    }


    /**
     * 初始化AMap对象
     */
    private void initMapIfNeeded() {

        // Guard so setUpMap runs only once; mapView must already have had onCreate called.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

    }


    //自定义地址图标小蓝点
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_map));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1.0f);
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source makes the map call activate and
        // deactivate, which start and stop the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
    }

    public void initSearchRecycler() {
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new ZimSearchMapAddressAdapter(mData);
        searchRecycler.setAdapter(searchAdapter);
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every selection is cleared first so only the tapped row ends up selected.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSelect(false);
                }
                // Taps at a position beyond the list's size are ignored.
                if (position < mData.size()) {
                    mData.get(position).setSelect(true);
                    searchAdapter.notifyDataSetChanged();
                    selectLocation = mData.get(position).getName();
                    moveToEntity(mData.get(position));
                }
            }
        });

    }


    public void searchPoi() {
        // Query text "美食" with empty type and city, one page of at most 25 items, page 0. A single
        // search therefore adds up to 25 entries.
        query = new PoiSearch.Query("美食", "", "");
        query.setPageSize(25);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Search circle of 20000 metres around the last fix; before any fix that centre is 0.0,
        // 0.0.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 20000));
        poiSearch.searchPOIAsyn();
    }

    public void initPoiRecycler() {
        poiRecycler.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new ZimSearchMapAddressAdapter(pData);
        poiRecycler.setAdapter(poiAdapter);
        poiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Hides the tip list and deselects mData, then inserts the tapped tip at index 0
                // of mData so it shows first and selected; the same entity object now sits in both
                // lists.
                poiRecycler.setVisibility(View.GONE);
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSelect(false);
                }
                ZimSearchMapAddressEntity entity = pData.get(position);
                entity.setSelect(true);
                mData.add(0, entity);
                searchAdapter.notifyDataSetChanged();
                selectLocation = entity.getName();
                moveToEntity(entity);
            }
        });
    }

    public void moveToEntity(ZimSearchMapAddressEntity entity) {
        // clear removes the previous marker, so only the newest pick is marked; the camera padding
        // is 100 pixels.
        aMap.clear();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(entity.getLatitude(), entity.getLongitude()), 100));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.anchor(0.5f, 0.5f);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map)));
        markerOption.position(new LatLng(entity.getLatitude(), entity.getLongitude()));
        markerOption.title(entity.getName());
        Marker marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();
    }


    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // A client is created only when none exists, so repeated activate calls do not start a
        // second one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            locationOption.setOnceLocation(true);
            //设置为单次定位模式下获取最近的位置信息
            locationOption.setOnceLocationLatest(true);
            // With once mode set, each startLocation delivers a single fix, so onLocationChanged
            // triggers one POI search per activation.
            mlocationClient.setLocationOption(locationOption);
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            // The client is stopped and destroyed before nulling, so the next activate builds a
            // fresh one.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getIgnoredTouchViews returns null. The keyboard helper runs before the normal dispatch,
        // so touches still reach their views.
        List<View> ignoredViews = getIgnoredTouchViews();
        ViewUtils.hideKeyboardOnTouch(this, ev, ignoredViews);
        return super.dispatchTouchEvent(ev);
    }

    private List<View> getIgnoredTouchViews() {

        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvSure:
                // Nothing is returned until a row has been picked; the screen stays open and shows
                // a toast.
                if (TextUtils.isEmpty(selectLocation)) {
                    ChatUtils.showToast(this, "请选择位置");
                    return;
                }
                Intent intent = new Intent();
                // The caller reads the place name from the "locationPoint" extra.
                intent.putExtra("locationPoint", selectLocation);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout is set before ButterKnife.bind, mapView.onCreate runs before
        // getMap in initMapIfNeeded, and both adapters exist before the click and text listeners
        // are attached.
        setContentView(R.layout.activity_map_search_yueduiwangluo);
        ButterKnife.bind(this);
        ChatUtils.setTransparentStatusBar(this);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMapIfNeeded();
        initSearchRecycler();
        initPoiRecycler();
        ivLeft.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        edtSearch.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // 1000 is handled as success, as the inline comment says; other codes are ignored and
        // leave the tip list unchanged.
        if (i == 1000) {// 正确返回
            if (list != null && list.size() > 0) {
                poiRecycler.setVisibility(View.VISIBLE);
                pData.clear();
                for (int m = 0; m < list.size(); m++) {
                    // Tips without a point are skipped since each entry needs coordinates; for
                    // example, 5 tips with 2 lacking points list 3.
                    if (list.get(m).getPoint() == null) {
                        continue;
                    }
                    ZimSearchMapAddressEntity entity = new ZimSearchMapAddressEntity();
                    entity.setName(list.get(m).getName());
                    entity.setSelect(false);
                    entity.setLatitude(list.get(m).getPoint().getLatitude());
                    entity.setLongitude(list.get(m).getPoint().getLongitude());
                    // The address is the district and address joined without a separator.
                    entity.setAddress(list.get(m).getDistrict() + list.get(m).getAddress());
                    pData.add(entity);
                }
                poiAdapter.notifyDataSetChanged();
            } else {
                poiRecycler.setVisibility(View.GONE);
                ChatUtils.showToast(this, "POI搜索无数据");
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes arriving after deactivate, while mListener is null, are dropped.
        if (mListener != null && aMapLocation != null) {
            // Error code 0 is success; anything else is only logged, and no search runs.
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                // Forwarding to the map listener draws the location dot, then the zoom to 18 and
                // the POI search use the new coordinates.
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
                searchPoi();
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.d("AmapErr", errText);
            }

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location here ends the client whenever the screen leaves the foreground.
        deactivate();
    }

    @Override
    public void onPoiSearched(PoiResult result, int i) {
        if (i == 1000) {// 正确返回
            // A null result or query, or a result with no POIs, shows a no-data toast instead.
            if (result != null && result.getQuery() != null && result.getPois().size() > 0) {
                // The first POI's city limits later input tips; until this runs, city is null.
                city = result.getPois().get(0).getCityName();
                for (int m = 0; m < result.getPois().size(); m++) {
                    PoiItem poiItem = result.getPois().get(m);
                    ZimSearchMapAddressEntity entity = new ZimSearchMapAddressEntity();
                    entity.setName(result.getPois().get(m).getTitle());
                    // The address joins province, district, business area and snippet without
                    // separators.
                    entity.setAddress(result.getPois().get(m).getProvinceName() + result.getPois().get(m).getAdName() + result.getPois().get(m).getBusinessArea() + result.getPois().get(m).getSnippet());
                    entity.setSelect(false);
                    entity.setLatitude(poiItem.getLatLonPoint().getLatitude());
                    entity.setLongitude(poiItem.getLatLonPoint().getLongitude());
                    // Entries are appended without clearing, so each successful search adds to
                    // those already listed.
                    mData.add(entity);
                }
                searchAdapter.notifyDataSetChanged();

            } else {
                ChatUtils.showToast(this, "POI搜索无数据");
            }

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's state is saved with the activity's, so mapView.onCreate can receive it
        // back.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text decides: non-blank text starts a new tip request, while blank text
        // clears and hides the tips.
        String newText = s.toString().trim();
        if (!TextUtils.isEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
            // Tips are limited to city, which is null before the first POI search returns; results
            // arrive in onGetInputtips.
            inputquery.setCityLimit(true);
            inputquery.setLocation(new LatLonPoint(latitude, longitude));//设置当前位置经纬度
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        } else {
            pData.clear();
            poiAdapter.notifyDataSetChanged();
            poiRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
