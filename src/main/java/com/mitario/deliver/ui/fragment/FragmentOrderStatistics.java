/*
 * Lists orders with summary totals for a time range and a status filter, fetched page by page from
 * the order-list API. The range starts as today or the current month, depending on type, and
 * setTimeStampParam can later replace it from the arguments. The order list and the
 * OrderStatistics object are created once and shared with the adapter; each response changes them
 * in place and notifies the adapter. Loading waits until the view is built and the fragment is
 * visible, and each new load resets the page index to 0 so that the next answer replaces the list
 * rather than adding to it.
 */
package com.mitario.deliver.ui.fragment;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.data.model.OrderStatistics;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.ui.adapter.FragmentOrderStatisticsAdapter;
import com.mitario.deliver.util.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentOrderStatistics extends Fragment{

    /**
     * Chooses the starting range in initValue: 0 means from midnight today until now, and any
     * other value means the whole current month.
     */
    private int type;

    /**
     * Set at the end of onViewCreated, once the views, adapter and prefs exist; lazyLoad does
     * nothing before then.
     */
    private boolean isPrepared;


    /**
     * Set by onVisible and cleared by onHidden; together with isPrepared it decides whether
     * lazyLoad fetches.
     */
    private boolean isVisibleToUser;

    private ConnectivityManager connectivityManager;

    private boolean connected = true;

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView mRecyclerView;

    private FragmentOrderStatisticsAdapter mAdapter;

    private List<Order> dataList;

    /**
     * Page index sent as "index". A value of 0 marks a fresh load whose answer clears the list;
     * after each answer it holds the index the server returned, which is used for the next page.
     */
    private int mPage;

    /**
     * Status filter sent with each request and set from the popup menu: 0 for the first entry, 1
     * to 3 for the other three.
     */
    private int mStatus;

    private View mRecyHeaderView;

    private Button mStatusBtn;

    /**
     * Range bounds sent as "starttime" and "endtime", as the strings DateUtil returns; initValue
     * sets them and setTimeStampParam can replace them.
     */
    private String startTimeStamp;

    private String endTimeStamp;

    private DeliverPrefs deliverPrefs;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The same instance the adapter receives; onSuccess copies the totals into it instead of
     * replacing it, so the adapter sees the new numbers.
     */
    private OrderStatistics mOrderStatistics ;


    /**
     * For the system, which recreates this fragment; onCreate then takes the type from the saved
     * state.
     */
    public FragmentOrderStatistics() {
    }

    /**
     * The type is held in the field and kept in the saved state, not in the arguments, which the
     * activity replaces with each picked range.
     */
    public FragmentOrderStatistics(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_statistics,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("FragmentHistoryOrder", "onViewCreated");

        initValue();

        deliverPrefs = DeliverPrefs.get(getActivity());

        mRecyclerView = view.findViewById(R.id.fragment_order_statistics_recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.fragment_order_statistics_swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("FragmentHistoryOrder", "onRefresh");
                loadNewData();
            }
        });


        setupMyRecyView();
        initLoadMoreListener();

        isPrepared = true;
        lazyLoad();
    }


    /**
     * Builds the range as local date strings and converts them with DateUtil. For type 0 it runs
     * from midnight today to now; otherwise it runs from day 01 at 00:00:00 to the last day at
     * 23:59:59, where a value of 30 from DateUtil.getMonthOfDay gives day 30. mPage is reset so
     * the first request asks for index 0.
     */
    private void initValue() {
        mPage = 0;

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // 正好是整数0～11
        int month = calendar.get(Calendar.MONTH) + 1;
        // 正好是1~31
        if (type == 0) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String currentDay = year + "-" + month + "-" + day + " 00:00:00";
            startTimeStamp = DateUtil.dateStringToTimeStamp(currentDay, "yyyy-MM-dd HH:mm:ss");
            endTimeStamp = String.valueOf(DateUtil.getCurrentTimeStamp());
        } else {
            int dayOfMonth = DateUtil.getMonthOfDay(year, month);
            String startTimeStampDate = year +"-" + month + "-" + "01 00:00:00";
            startTimeStamp = DateUtil.dateStringToTimeStamp(startTimeStampDate, "yyyy-MM-dd HH:mm:ss");

            String endTimeStampDate = year + "-" + month + "-"  + dayOfMonth + " 23:59:59";
            endTimeStamp = DateUtil.dateStringToTimeStamp(endTimeStampDate, "yyyy-MM-dd HH:mm:ss");
        }

    }

    /**
     * Fetches the next page when scrolling stops with the last adapter item visible, as tracked in
     * onScrolled; the cast there relies on the LinearLayoutManager set in setupMyRecyView.
     */
    private void initLoadMoreListener() {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("FragmentHistoryOrder", "newState");
                if(newState  == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem  + 1 == mAdapter.getItemCount()) {
                    // count is the number of orders left after the loaded pages, copied from
                    // each answer in onSuccess.
                    if (mOrderStatistics.count > 0) {
                        loadMoreData();
                    } else {
                        Toast.makeText(getActivity(), "没有更多数据啦~", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Creates the list and the zeroed statistics object once and hands both to the adapter; later
     * loads fill these same objects, so they must not be replaced. The header is attached only
     * after the adapter exists, because setHeaderView calls into it.
     */
    private void setupMyRecyView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        dataList = new ArrayList<>();
        mOrderStatistics = new OrderStatistics(0.00, 0, 0, 0, 0, dataList);
        mAdapter = new FragmentOrderStatisticsAdapter(dataList, mOrderStatistics);
        setHeaderView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setHeaderView(RecyclerView view){
        mRecyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_statistics_headerview, view, false);
        mAdapter.setHeaderView(mRecyHeaderView);
        mStatusBtn = mRecyHeaderView.findViewById(R.id.button_order_statistics_frag_status);

        mStatusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 创建弹出式菜单
                showPopMenu(view);
            }
        });
    }

    /**
     * Requests one page for the current range, status and mPage on an IO thread and handles the
     * answer on the main thread. Both success and failure stop the swipe-refresh spinner.
     */
    protected void loadData(final int page) {

        Map<String,String> params = new HashMap<>(5);
        params.put("index", String.valueOf(mPage));
        params.put("token", deliverPrefs.getToken());
        params.put("status", String.valueOf(mStatus));
        params.put("starttime", startTimeStamp);
        params.put("endtime", endTimeStamp);
        // 日志中不输出token
        Map<String,String> logParams = new HashMap<>(params);
        logParams.remove("token");
        Log.e("1111111", "入参params："+logParams);
        deliverPrefs.getApi().orderlist(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpDefaultObserver<OrderStatistics>(getActivity(), true) {
                @Override
                public void onSuccess(OrderStatistics orderStatistics) {
                    swipeRefreshLayout.setRefreshing(false);
                    mOrderStatistics.defray = orderStatistics.defray;
                    mOrderStatistics.success = orderStatistics.success;
                    mOrderStatistics.cannel = orderStatistics.cannel;
                    mOrderStatistics.count = orderStatistics.count;
                    // A page index of 0 marks a fresh load, so the old rows are dropped; this
                    // check must run before mPage is overwritten with the server's index.
                    if (mPage == 0) {
                        dataList.clear();
                    }
                    // The next loadMoreData asks for exactly this index, so paging follows
                    // whatever index the server returns.
                    mPage = orderStatistics.index;
                    dataList.addAll(orderStatistics.list);

                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
    }

    /**
     * Leaves mPage unchanged, so the existing rows stay and the answer is appended to them.
     */
    protected void loadMoreData() {
        loadData(mPage);
    }

    /**
     * Resetting mPage to 0 makes onSuccess clear the list before adding the answer.
     */
    protected void loadNewData() {

        mPage = 0;
        loadData(mPage);
    }

    /**
     * Shows the status menu. Picking a known entry sets mStatus and the button label, and every
     * pick reloads from the first page; an unknown item reloads with the old status.
     */
    protected void showPopMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.order_statistics_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.all:
                        mStatus = 0;
                        mStatusBtn.setText("全部");
                        break;
                    case R.id.arrived:
                        mStatusBtn.setText("已送达");
                        mStatus = 1;
                        break;
                    case R.id.sign:
                        mStatusBtn.setText("已完成");
                        mStatus = 2;
                        break;
                    case R.id.cancel:
                        mStatusBtn.setText("已取消");
                        mStatus = 3;
                        break;
                    default:
                        break;
                }
                loadNewData();
                return true;
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                Log.e("setOnDismissListener", "menu:"+menu);
            }
        });
    }


    /**
     * Called from outside once the arguments hold a new range; if there are no arguments, the
     * current range is kept. In both cases the list reloads from the first page.
     */
    public void setTimeStampParam() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            startTimeStamp = arguments.getString("startTimeStamp");
            endTimeStamp = arguments.getString("endTimeStamp");

            Log.e("setTimeStampParam", "type:"+type);
            Log.e("setTimeStampParam", "startTimeStamp:"+startTimeStamp+"endTimeStamp"+endTimeStamp);
        }
        loadNewData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("FragmentHistoryOrder", "onStart");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("FragmentHistoryOrder", "onDestroy---->orderType"+type);
    }

    /**
     * Reached from onViewCreated, onActivityCreated and onVisible. It fetches only when the view
     * is built and the fragment is visible, so each return to view reloads the first page.
     */
    void lazyLoad() {
        Log.e("FragmentHistoryOrder", "lazyLoad---->orderType"+type);

        if (!isPrepared || !isVisibleToUser) {
            return;
        }
        loadNewData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("FragmentHistoryOrder", "onActivityCreated---->orderType"+type);

        lazyLoad();
    }



    /**
     * A fragment that is added and not hidden counts as visible, and this triggers the lazy load.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("FragmentHistoryOrder", "onResume---->orderType"+type);
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    /**
     * Clears the visibility flag while the fragment is paused, so that lazyLoad skips fetching
     * until it becomes visible again.
     */
    @Override
    public void onPause() {
        Log.e("FragmentHistoryOrder", "onPause---->orderType"+type);
        if (isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("FragmentHistoryOrder", "onHiddenChanged---->orderType"+type);

        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }

    protected void onVisible() {
        Log.e("FragmentHistoryOrder", "onVisible---->orderType"+type);
        isVisibleToUser  = true;
        lazyLoad();
    }

    protected void onHidden() {
        isVisibleToUser  = false;
    }

}
