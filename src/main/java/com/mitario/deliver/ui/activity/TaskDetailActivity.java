/*
 * Shows one delivery order and moves it through its steps. The order passed in the intent is
 * replaced by a fresh copy from the server. That copy fills the text fields and the goods list. On
 * the first load it also starts a single location fix, which places the rider marker, the sender
 * and receiver markers, two driving routes and a pulsing circle on the map. The bottom button
 * sends the request for the order's current state code (below 3, 3, 4, or 5 and above), and most
 * successes refresh the order again with getOrderdetail(false). mOrder is shared by every step, so
 * location work and button actions read whatever copy the last refresh stored.
 */
package com.mitario.deliver.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.mylhyl.circledialog.CircleDialog;
import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.api.HttpNoDataObserver;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.data.model.OrderAction;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.data.prefs.SpeakPrefs;
import com.mitario.deliver.map.MapAppManager;
import com.mitario.deliver.map.MarkerOverlay;
import com.mitario.deliver.map.MyPoint;
import com.mitario.deliver.map.overlay.DrivingRouteOverlay;
import com.mitario.deliver.ui.layout.ScrollLayout;
import com.mitario.deliver.ui.widget.dialog.ContactDialog;
import com.mitario.deliver.ui.widget.dialog.ForceArrivedDialog;
import com.mitario.deliver.ui.widget.dialog.GoodsDialogAdapter;
import com.mitario.deliver.ui.widget.view.PlainHandleView;
import com.mitario.deliver.util.ColorUtils;
import com.mitario.deliver.util.DateUtils;
import com.mitario.deliver.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acting as the map's LocationSource means the map's own location layer only shows fixes that
 * onLocationChanged forwards. The scroll listener lets the map centre follow the sliding panel.
 */
public class TaskDetailActivity extends BaseActivity
        implements AMap.OnMapLoadedListener, LocationSource, AMapLocationListener, ScrollLayout.OnScrollChangedListener {

    /**
     * Found in onCreate after the server request has already started. Every map lifecycle call
     * here goes through this view.
     */
    MapView mMapView = null;
    private AMap map;
    /**
     * Set on the first fix with error code 0, so the rider marker and the sender and receiver
     * overlay are added once per activity.
     */
    private boolean isAddMarker = false;
    /**
     * Guards addRoute in the same way, so both route searches run only once, from the first good
     * fix.
     */
    private boolean isInitializeRoute = false;
    /**
     * Given by the map in activate and cleared in deactivate. While it is null, onLocationChanged
     * drops every fix.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Both circles are created on the first fix and only moved on later fixes.
     */
    private Circle accuracyCircle;
    private Circle haloCircle;
    /**
     * Linear, so getInterpolation returns its input unchanged and the pulse grows at a steady
     * rate.
     */
    private final Interpolator interpolator = new LinearInterpolator();
    /**
     * One background thread runs every pulse task. It is cancelled in onDestroy, which also stops
     * every task scheduled on it.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;
    /**
     * Written on the main thread by scaleCircle and on the timer thread by CircleTask, hence
     * volatile.
     */
    private volatile long start;
    private Marker marker;
    /**
     * Latest fix position, read by addRoute as the start of the first leg.
     */
    private LatLng location;
    /**
     * Builds exactly two points, sender first and receiver second, each with its own icon. It
     * reads mOrder, so it must run after the order detail has arrived.
     */
    private List<MyPoint> getPoints() {
        List<MyPoint> points = new ArrayList<MyPoint>();
        final LatLonPoint senderPoint = mOrder.getSenderLocationPoint();
        points.add(new MyPoint(new LatLng(senderPoint.getLatitude(), senderPoint.getLongitude()), BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.waybill_ic_map_route_sender))));



        final LatLonPoint receiverPoint = mOrder.getReceiverLocationPoint();
        points.add(new MyPoint(new LatLng(receiverPoint.getLatitude(), receiverPoint.getLongitude()), BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.waybill_ic_map_route_recipient))));
        return points;
    }
    /**
     * These views are bound by ButterKnife in onCreate and stay valid until unbind in onDestroy.
     */
    @BindView(R.id.serial_id) AppCompatTextView serial_id;
    @BindView(R.id.store_address) AppCompatTextView store_address;
    @BindView(R.id.store_name) AppCompatTextView store_name;
    @BindView(R.id.delivery_name) AppCompatTextView delivery_name;
    @BindView(R.id.custom_info) AppCompatTextView custom_info;
    @BindView(R.id.remarks) AppCompatTextView remarks;
    @BindView(R.id.order_sn) AppCompatTextView order_sn;
    @BindView(R.id.expected_delivery) AppCompatTextView expected_delivery;
    @BindView(R.id.profit_tv) AppCompatTextView profit_tv;
    @BindView(R.id.pickup_time) AppCompatTextView pickup_time;
    @BindView(R.id.arrive_store_time) AppCompatTextView arrive_store_time;
    @BindView(R.id.pick_goods_time) AppCompatTextView pick_goods_time;
    @BindView(R.id.arrive_reciver_time) AppCompatTextView arrive_reciver_time;
    @BindView(R.id.service_time_text) AppCompatTextView service_time_text;
    @BindView(R.id.fetch_image) AppCompatImageView fetch_image;
    @BindView(R.id.delivery_image) AppCompatImageView delivery_image;
    @BindView(R.id.operation_button) AppCompatButton operation_button;
    @BindView(R.id.scroll) ScrollLayout scroll;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.problem_bt)AppCompatButton problem_bt;
    @BindView(R.id.contact)AppCompatButton contact;
    @BindView(R.id.plain_handler) PlainHandleView plainHandleView;
    @BindView(R.id.delivery_navigation)AppCompatButton delivery_navigation;
    @BindView(R.id.fetch_navigation)AppCompatButton fetch_navigation;
    private DeliverPrefs deliverPrefs ;
    private Unbinder unbinder;
    /** Requests whose answers touch this screen; disposed when it is destroyed. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts as the serialized order from the intent, which must carry order_id. Each successful
     * detail request replaces it.
     */
    private Order mOrder;
    /**
     * The same list object the adapter holds. It is cleared and refilled in place so the adapter
     * sees the new goods.
     */
    List mDatas;
    private GoodsDialogAdapter adapter;
    /**
     * Binding comes before the adapter setup because recycler is a bound view. The map view is set
     * up in the same call, so it is ready before the asynchronous answer is handled.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        mOrder = (Order)getIntent().getSerializableExtra("order");
        unbinder = ButterKnife.bind(this);
        deliverPrefs = DeliverPrefs.get(this);

        mDatas = new ArrayList<>();
        adapter = new GoodsDialogAdapter(mDatas,this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        // The answer is observed on the main thread, so onSuccess cannot run until onCreate has
        // returned and setupMap has finished.
        getOrderdetail(true);
        mMapView = findViewById(R.id.map_view);
        // The MapView must get onCreate with the saved state before getMap is called in setupMap.
        mMapView.onCreate(savedInstanceState);
        setupMap();
        SpeakPrefs.getInstance(this);
    }
    private void setupMap() {
        if (map == null) {
            map = mMapView.getMap();
        }
        map.setOnMapLoadedListener(this);
        // From here on the map asks this activity for positions through activate and deactivate.
        map.setLocationSource(this);
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Sets the location layer's interval to 2000 ms. This client itself is set for one fix per
        // start.
        myLocationStyle.interval(2000);
        // A 0.5, 0.5 anchor centres the inflated arrow icon on the position.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.location_arror, mMapView, false)));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        map.setMyLocationStyle(myLocationStyle);

        // Scroll positions now reach onScrollTo, which hides or shows the handle and recentres the
        // map.
        scroll.setOnScrollChangedListener(this);

    }
    /**
     * Posts the token and order id, then on success replaces mOrder, redraws every field and
     * refills the goods list. Only the call from onCreate passes true. The step actions pass
     * false, so the location fix and route drawing are not started again.
     */
    private void getOrderdetail(boolean isInit){
        Map<String, String> map = new HashMap<>();
        map.put("token", deliverPrefs.getUser().token);
        map.put("orderid", mOrder.order_id);
        deliverPrefs.getApi().orderdetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new HttpDefaultObserver<Order>(this, true) {
                    @Override
                    public void onSuccess(Order value) {
                        Log.e("onSuccess","order:"+value);
                        mOrder = value;

                        setupUI();

                        /// 设置数据
                        mDatas.clear();
                        // goodslist from the fresh order replaces the whole list, so goods removed
                        // on the server disappear here too.
                        mDatas.addAll(mOrder.goodslist);
                        adapter.notifyDataSetChanged();

                        // Location waits for the first detail because getPoints and addRoute both
                        // read the sender and receiver points of mOrder.
                        if(isInit)
                            startLocation();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped, and the pulse timer, location client and map
        // are released with the view bindings.
        disposables.dispose();
        // Cancelling the timer stops every pulse task, including those added by repeated
        // scaleCircle calls.
        mTimer.cancel();
        // Stops and destroys the location client before the map view itself is destroyed.
        deactivate();
        mMapView.onDestroy();
        unbinder.unbind();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle that onCreate later hands back to
        // it.
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    public void onMapLoaded() {

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Kept until deactivate. onLocationChanged checks it before doing anything.
        mListener = listener;
    }

    /**
     * The location client is destroyed and cleared so that a later startLocation builds a new one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Creates the client on first use and reuses it after. It is set up for one high-accuracy fix
     * per start, so each call to startLocation gives at most one onLocationChanged.
     */
    private void startLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只是一次定位
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }
        mLocationClient.startLocation();
    }


    /**
     * The avatar layout is turned into a bitmap. A centre anchor puts the middle of the image on
     * the fix.
     */
    private Marker addMarker(LatLng latLng) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.location_avatar, mMapView, false));
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor).anchor(0.5f, 0.5f);
        return map.addMarker(options);
    }
    /**
     * Handles each fix. The marker, overlay and route are only added on a fix with error code 0;
     * the route is built once, from that fix's coordinates.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix with a non-zero error code still passes this check. It moves the camera and the
        // circles, but it never creates the marker or the routes.
        if (mListener != null && amapLocation != null) {
            location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

            // Both the flag and the marker check must agree, so a second good fix never adds a
            // duplicate overlay.
            if (!isAddMarker && marker == null && amapLocation.getErrorCode() == 0) {
                marker = addMarker(location);
                // The overlay gets the sender and receiver points plus the rider's position.
                MarkerOverlay markerOverlay = new MarkerOverlay(map, getPoints(), location);
                markerOverlay.addToMap();
                markerOverlay.zoomToSpanWithCenter();
                isAddMarker = true;
            }

            // Kept separate from the marker flag, so the routes are drawn from the first
            // error-free fix even if the marker block had already run.
            if(!isInitializeRoute && amapLocation.getErrorCode() == 0){
                addRoute();
                isInitializeRoute = true;
            }

            if (marker != null) {
                marker.setPosition(location);
            }

            // Forwarding the fix lets the map's own location layer draw it with the style from
            // setupMap.
            mListener.onLocationChanged(amapLocation);
            //移动到自己的位置
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12));
            //画定位圈
            if (accuracyCircle == null) {
                // The radius is a fixed 500 m, not the fix's reported accuracy.
                accuracyCircle = map.addCircle(new CircleOptions()
                        .center(location)
                        .fillColor(Color.argb(100, 255, 218, 185))
                        .radius(500)
                        .strokeColor(Color.argb(255, 255, 228, 185))
                        .strokeWidth(5));
            } else {
                accuracyCircle.setCenter(location);
                accuracyCircle.setRadius(500);
            }
            //画定位圈背景
            if (haloCircle == null) {
                haloCircle = map.addCircle(new CircleOptions()
                        .center(location)
                        .fillColor(Color.argb(70, 255, 218, 185))
                        .radius(500)
                        .strokeColor(Color.argb(255, 255, 228, 185))
                        .strokeWidth(0));
            } else {
                haloCircle.setCenter(location);
                // Resetting to 500 before scaleCircle means the new pulse task reads 500 as its
                // base radius.
                haloCircle.setRadius(500);
            }
            // Each fix schedules one more task on the same timer. Earlier tasks keep running, and
            // all of them follow the shared start time.
            scaleCircle(haloCircle);

            // The scroll offset is negated here, just as onScrollTo does, before it reaches
            // setMapCenter.
            setMapCenter(-scroll.getScrollY());
        }
    }
    /**
     * With screen height H and status bar height T, yy works out to y + T and mapY to half of
     * that. For example, with H = 2000 and T = 80, the cutoff is 960. A y of 1200 puts the map
     * centre at vertical pixel 640, and at half the screen width across.
     */
    private void setMapCenter(int y) {
        int height = ScreenUtils.getScreenHeight(this);
        int width = ScreenUtils.getScreenWidth(this) / 2;
        int top = ScreenUtils.getStatusBarHeight(this);
        int yy = height - (height - y - top);
        int mapY = yy / 2;
        // Below the cutoff nothing changes, so the map keeps the centre it had last.
        if (y < (height - top) / 2) {
            return;
        }
        map.setPointToCenter(width, mapY);
    }

    @Override
    public void onScrollTo(int x, int y) {
        // At scroll 0 the handle view is removed from layout. Any other offset shows it.
        if (y == 0){
            plainHandleView.setVisibility(View.GONE);
        }else {
            plainHandleView.setVisibility(View.VISIBLE);
        }
        setMapCenter(-y);
    }

    @Override
    public void onScrollFinished(ScrollLayout.Status currentStatus) {

    }

    @Override
    public void onChildScroll(int top) {

    }

    @Override
    public void onScrollProgressChanged(float progress) {

    }

    /**
     * Grows a circle from its base radius r in a repeating cycle.
     */
    private class CircleTask extends TimerTask {
        private Circle circle;
        private double r;
        private long duration = 1000;

        /**
         * A duration of zero or less keeps the default of 1000 ms.
         */
        public CircleTask(Circle circle, long duration) {
            this.circle = circle;
            // The base radius is read once, when the task is built.
            r = circle.getRadius();
            if (duration > 0) {
                this.duration = duration;
            }
        }

        @Override
        public void run() {
            try {
                // input is the elapsed time since the shared start divided by duration, so at 500
                // ms it is 0.5.
                float input = (float) (SystemClock.uptimeMillis() - start)
                        / duration;
                float t = interpolator.getInterpolation(input);
                double radius = t * r;
                // The radius is r plus t·r. With r = 500 and duration 1000, it is 500 at the
                // start, 1000 after 1 s and 1500 after 2 s.
                circle.setRadius(radius + r);
                // Once input passes 2, start is reset and the next tick jumps back to about r, so
                // each cycle lasts a little over two durations.
                if (input > 2.0f) {
                    start = SystemClock.uptimeMillis();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

    /**
     * Resetting the shared start restarts the phase of every pulse task already running, not only
     * the new one.
     */
    public void scaleCircle(Circle circle) {
        start = SystemClock.uptimeMillis();
        mTimerTask = new CircleTask(circle, 1000);
        // Runs at once and then at a fixed delay of 30 ms on the timer thread.
        mTimer.schedule(mTimerTask, 0, 30);
    }

    @OnClick(R.id.fetch_navigation)
    void onFetchNavigation(){
        MapAppManager manager = new MapAppManager(this);
        // Passes the sender point and address to the external map app helper.
        manager.navigation(mOrder.getSenderLocationPoint(),mOrder.sender_address);
    }
    @OnClick(R.id.delivery_navigation)
    void onDeliveryNavigation(){
        MapAppManager manager = new MapAppManager(this);
        // Passes the receiver point and address.
        manager.navigation(mOrder.getReceiverLocationPoint(),mOrder.receiver_address);
    }
    /**
     * Holds whichever route leg's overlay was built last.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    /**
     * Starts two independent searches: rider to sender in the primary colour, then sender to
     * receiver in green. Their results can arrive in either order.
     */
    private void addRoute(){
        onRoute(new LatLonPoint(location.latitude,location.longitude),mOrder.getSenderLocationPoint(), ContextCompat.getColor(this,R.color.colorPrimary));
        onRoute(new LatLonPoint(mOrder.getSenderLocationPoint().getLatitude(),mOrder.getSenderLocationPoint().getLongitude()),mOrder.getReceiverLocationPoint(), ContextCompat.getColor(this,R.color.pickupGreenColor));
    }
    private void onRoute(LatLonPoint start,LatLonPoint end,int color){
        // A new RouteSearch for each leg gives each leg its own listener, which keeps its own
        // colour.
        RouteSearch routeSearch = new RouteSearch(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);

        // The default mode with no waypoints, no avoid areas and no avoid road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路

        routeSearch.calculateDriveRouteAsyn(query);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int i) {
                // Any code other than success leaves the route off the map.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        // Only the first path returned is drawn.
                        final DrivePath drivePath = result.getPaths().get(0);
                        drivingRouteOverlay = new DrivingRouteOverlay(
                                TaskDetailActivity.this, map, drivePath,
                                result.getStartPos(),
                                result.getTargetPos(), null,color);
                        // Clears anything this new overlay object holds. The other leg's overlay
                        // is a separate object and stays on the map.
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen. Every other item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home://点击返回图标触发
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @OnClick(R.id.operation_button)
    void onOperation(){
        // Below 3, a confirm dialog is shown, and only its positive button calls pickUpTask.
        if (mOrder.order_state_code < 3){// 未接单
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setWidth(.5f)
                    .setText("您确定接单吗？")
                    .setPositive("确定", (view1) -> {
                        pickUpTask(mOrder);
                    })
                    .setNegative("取消", (view) -> {

                    })
                    .show(getSupportFragmentManager());
            return;
        }
        // Each branch returns, so one press sends at most one request. The codes checked are below
        // 3, exactly 3, exactly 4, and 5 or more.
        if (mOrder.order_state_code == 3){// 已接单
            arrivalstore(mOrder);
            return;
        }
        if (mOrder.order_state_code == 4){// 已到店
            pickinggoods(mOrder);
            return;
        }
        if (mOrder.order_state_code >= 5){//已取货
            // true lets a failed arrival open the force-arrived dialog.
            reachedOrder(mOrder, true,"");
            return;
        }
    }
    /**
     * Posts the token and order id. On success it shows a toast, speaks a message with the sender
     * address and refreshes the order without restarting location.
     */
    void pickUpTask(Order order){

        Map<String, String> map = new HashMap<>();
        map.put("token", deliverPrefs.getUser().token);
        map.put("orderid", order.order_id);
        deliverPrefs.getApi().receiveorder(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(this, true) {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(TaskDetailActivity.this, "您已成功接单，请尽快送达！", Toast.LENGTH_SHORT).show();
                        SpeakPrefs.getInstance(TaskDetailActivity.this).startSpeak("您已成功接单，请尽快前往" + order.sender_address);
                        getOrderdetail(false);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        // Shows the server message as well as whatever the base observer does.
                        Toast.makeText(TaskDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Reports arrival at the store. The success path is the same as pickUpTask: toast, spoken
     * message, refresh.
     */
    private void arrivalstore(Order order){
        Map<String, String> map = new HashMap<>();
        map.put("token", deliverPrefs.getUser().token);
        map.put("orderid", order.order_id);
        deliverPrefs.getApi().arrivalstore(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(this, true) {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(TaskDetailActivity.this, "成功到店，请取货！", Toast.LENGTH_SHORT).show();
                        SpeakPrefs.getInstance(TaskDetailActivity.this).startSpeak("您已到店，请尽快取货！");
                        getOrderdetail(false);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        Toast.makeText(TaskDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reports that the goods were picked up. It speaks the receiver address and then closes the
     * screen.
     */
    private void pickinggoods(Order order){

        Map<String, String> map = new HashMap<>();
        map.put("token", deliverPrefs.getUser().token);
        map.put("orderid", order.order_id);
        deliverPrefs.getApi().pickinggoods(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(this, true) {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(TaskDetailActivity.this, "成功取货，请尽快到达！", Toast.LENGTH_SHORT).show();
                        SpeakPrefs.getInstance(TaskDetailActivity.this).startSpeak("您已成功取货，请尽快前往！" + order.receiver_address);
                        getOrderdetail(false);
                        // The activity closes right after starting the refresh; a refresh result
                        // that comes in after onDestroy is dropped.
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        Toast.makeText(TaskDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * showDialog is true for a normal button press. The dialog path calls this again with false
     * and the user's reason. A failure on that second call only shows a toast, so one press leads
     * to at most one dialog.
     */
    private void reachedOrder(Order order, boolean showDialog,String reason){
        Map<String, String> map = new HashMap<>();
        map.put("token", deliverPrefs.getUser().token);
        map.put("orderid", order.order_id);
        // except is sent only on the forced path, where reason comes from the dialog.
        if(!showDialog)
            map.put("except", reason);
        deliverPrefs.getApi().reachedorder(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new HttpNoDataObserver(this, true) {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(TaskDetailActivity.this, "恭喜您完成该订单任务！", Toast.LENGTH_SHORT).show();
                        // The order is finished, so the screen closes and no refresh follows.
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        Toast.makeText(TaskDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                        if(!showDialog)
                            return;
                        // The dialog gets mOrder, and its OK callback sends the order it hands
                        // back.
                        ForceArrivedDialog forceArrivedDialog = new ForceArrivedDialog(TaskDetailActivity.this, mOrder);
                        Window window = forceArrivedDialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        window.getDecorView().setPadding(30, 30, 30, 30);
                        // The width and height are written into the window's own attributes object
                        // before show.
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        forceArrivedDialog.show();
                        forceArrivedDialog.setOnForceArrivedDialogBtnClickListener(new ForceArrivedDialog.onForceArrivedDialogBtnClickListener() {
                            @Override
                            public void onBtnOKClick(Order order,String reason) {
                                reachedOrder(order, false,reason);
                            }
                        });
                    }
                });
    }

    /**
     * Shows a dialog docked at the bottom, full width and with no padding. Its two buttons dial
     * the sender or the receiver phone.
     */
    private void showContactDialog(Order order){
        ContactDialog contactDialog = new ContactDialog(this,order);
        Window window = contactDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_menu_animStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        contactDialog.show();
        contactDialog.setOnItemClickListener(new ContactDialog.OnItemClickListener() {
            @Override
            public void onBtnContactSenderClick(Order order) {
                callPhone(order.sender_phone);
            }

            @Override
            public void onBtnContactReceiverClick(Order order) {
                callPhone(order.receiver_phone);
            }
        });
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    private void callPhone(String number) {
        // 意图 去拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        //URI 统一资源标识Uniform Resource Identifier
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }
    @OnClick(R.id.contact)
    public void contactBtnAction() {
        showContactDialog(mOrder);
    }
    @OnClick(R.id.problem_bt)
    public void problemBtnAction() {
        Intent intent=new Intent(this,QuestionActivity.class);
        // Passes the current mOrder, which may already be a refreshed copy.
        intent.putExtra("order",mOrder);
        startActivity(intent);
    }

    /**
     * Rebuilds every field from mOrder. It runs after each detail refresh, so it must reset
     * anything an earlier state set.
     */
    private void setupUI(){
        String time = DateUtils.getCurrentDate("");
        String order_expect = DateUtils.stampToDate(mOrder.order_expect,"yyyy-MM-dd HH:mm:ss");
        String service_text = "立即(建议 "+  DateUtils.stampToDate(mOrder.order_expect,"HH:mm:ss")+" 前送达)";
        // When the compare helper returns 3, the label is replaced with the alternative text that
        // shows the expected time.
        int results = DateUtils.getTimeCompareSize(order_expect,time);

        if (results == 3){
            service_text = "已超时（"+ DateUtils.stampToDate(mOrder.order_expect,"HH:mm:ss") +"）";
        }
        service_time_text.setText(service_text);

        serial_id.setText("#"+ mOrder.order_serial);

        store_address.setText(mOrder.sender_address);
        store_name.setText(mOrder.sender_name);

        delivery_name.setText(mOrder.receiver_address);
        custom_info.setText(mOrder.receiver_name);

        String rem = "【如遇缺货】请及时电话与商家用户沟通联系";
        // An empty remark keeps the default text. Any other remark replaces it.
        if (!mOrder.order_remark.isEmpty())
            rem = "【备注】"+ mOrder.order_remark;
        remarks.setText(rem);

        order_sn.setText(mOrder.order_sn);
        expected_delivery.setText(order_expect);
        profit_tv.setText(mOrder.order_money);

        // All four step times are reset to a dash first, so a time from an earlier copy never
        // lingers.
        pickup_time.setText("—");    arrive_store_time.setText("—");   pick_goods_time.setText("—");    arrive_reciver_time.setText("—");
        // Action codes 3, 4, 5 and 7 fill the four time labels. Other codes are ignored, a later
        // action with the same code overwrites an earlier one, and an empty time shows a dash.
        for (int i = 0;i<mOrder.actionlist.size();i++){
            OrderAction orderAction = mOrder.actionlist.get(i);
            String date_time = DateUtils.stampToDate(orderAction.action_time,"HH:mm:ss");
            if (orderAction.action_time.isEmpty())
                date_time ="—";
            if (orderAction.action_code ==3){
                pickup_time.setText(date_time);
            } else if (orderAction.action_code ==4){
                arrive_store_time.setText(date_time);
            } else if (orderAction.action_code ==5){
                pick_goods_time.setText(date_time);
            } else if (orderAction.action_code ==7){
                arrive_reciver_time.setText(date_time);
            }
        }
        Log.e("123","pickup_time:"+pickup_time .getText());
        // The four state blocks test ranges that do not overlap, so exactly one runs. A view
        // hidden by one block stays hidden on later refreshes unless the block for the new state
        // makes it visible.
        if (mOrder.order_state_code < 3) {// 未接单
            fetch_image.setImageResource(R.mipmap.waybill_ic_take_sender);
            delivery_image.setImageResource(R.mipmap.waybill_ic_send_customer);

            store_address.setTextColor(ColorUtils.getResColor(this,R.color.colorMuted));
            delivery_name.setTextColor(ColorUtils.getResColor(this,R.color.colorPrimary));
            contact.setVisibility(View.GONE);
            problem_bt.setVisibility(View.GONE);
            operation_button.setTextColor(ColorUtils.getResColor(this,R.color.colorPrimary));
            operation_button.setText("收      到");
        }

        if (mOrder.order_state_code == 3){ // 已接单
            fetch_image.setImageResource(R.mipmap.waybill_ic_take_sender);
            delivery_image.setImageResource(R.mipmap.waybill_ic_send_customer_gray);
            delivery_name.setTypeface(Typeface.DEFAULT);
            custom_info.setVisibility(View.GONE);
            operation_button.setBackgroundColor(ColorUtils.getResColor(this,R.color.colorYellow));
            operation_button.setTextColor(ColorUtils.getResColor(this,R.color.colorPrimary));
            operation_button.setText("上报到店");

            problem_bt.setVisibility(View.VISIBLE);
            contact.setVisibility(View.VISIBLE);
            delivery_navigation.setVisibility(View.GONE);
            fetch_navigation.setVisibility(View.VISIBLE);
        }
        // Differs from state 3 only in the button's colours and label.
        if (mOrder.order_state_code == 4){ // 已到店
            fetch_image.setImageResource(R.mipmap.waybill_ic_take_sender);
            delivery_image.setImageResource(R.mipmap.waybill_ic_send_customer_gray);
            delivery_name.setTypeface(Typeface.DEFAULT);
            custom_info.setVisibility(View.GONE);
            operation_button.setBackgroundColor(ColorUtils.getResColor(this,R.color.pickupOrangeColor));
            operation_button.setTextColor(ColorUtils.getResColor(this,R.color.colorWhite));
            operation_button.setText("我已取货");

            problem_bt.setVisibility(View.VISIBLE);
            contact.setVisibility(View.VISIBLE);
            delivery_navigation.setVisibility(View.GONE);
            fetch_navigation.setVisibility(View.VISIBLE);
        }
        // From state 5 onward the store name label shows the sender address, the address line is
        // hidden and the receiver's name is shown again.
        if (mOrder.order_state_code >= 5){ // 已取货
            fetch_image.setImageResource(R.mipmap.waybill_ic_take_sender_gray);
            delivery_image.setImageResource(R.mipmap.waybill_ic_send_customer);
            store_name.setTypeface(Typeface.DEFAULT);
            store_name.setText(mOrder.sender_address);
            store_address.setVisibility(View.GONE);
            custom_info.setVisibility(View.VISIBLE);
            operation_button.setBackgroundColor(ColorUtils.getResColor(this,R.color.pickupGreenColor));
            operation_button.setTextColor(ColorUtils.getResColor(this,R.color.colorWhite));
            operation_button.setText("我已到达");

            problem_bt.setVisibility(View.VISIBLE);
            contact.setVisibility(View.VISIBLE);
            fetch_navigation.setVisibility(View.GONE);
            // Only the receiver navigation button stays visible once the goods are picked up.
            delivery_navigation.setVisibility(View.VISIBLE);

        }
    }


}
