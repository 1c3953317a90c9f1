/*
 * Shows one of three delivery-task lists, chosen by a page index kept in the fragment arguments:
 * open orders to accept (0), orders waiting for pickup (1), or orders waiting for delivery (any
 * other value). Each resume and each pull-to-refresh fetches that page's list from the API. The
 * result replaces the contents of the shared mDatas list, which the single adapter built in
 * onCreateView also holds. The fragment then switches between the list and the empty view and
 * requests task counts, which go out as a local broadcast. Adapter callbacks open confirm or
 * detail dialogs that lead to follow-up requests (accept, arrived at store, pick up, delivered,
 * forced delivery), and a success in most of them reloads a list.
 */
package com.mitario.deliver.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mylhyl.circledialog.CircleDialog;
import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.api.HttpNoDataObserver;
import com.mitario.deliver.data.api.result.TaskCountResult;
import com.mitario.deliver.data.model.Order;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.data.prefs.SpeakPrefs;
import com.mitario.deliver.ui.activity.TaskDetailActivity;
import com.mitario.deliver.ui.adapter.OrderArrivedAdapter;
import com.mitario.deliver.ui.adapter.OrderPickRecyclerAdapter;
import com.mitario.deliver.ui.adapter.OrderRecyclerAdapter;
import com.mitario.deliver.ui.widget.dialog.ContactDialog;
import com.mitario.deliver.ui.widget.dialog.ForceArrivedDialog;
import com.mitario.deliver.ui.widget.dialog.GoodsDialog;
import com.mitario.deliver.util.ColorUtils;
import com.mitario.deliver.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the click listeners of all three adapters. Only the adapter that matches index is
 * created, and only that adapter is given this fragment as its listener.
 */
public class TaskFragment extends Fragment implements DeliverPrefs.OnlineStatusListener, OrderRecyclerAdapter.OnOrderItemClickLitener, OrderPickRecyclerAdapter.OnPickupItemClickLitener, OrderArrivedAdapter.OnArrivedItemClickLitener {
    /**
     * Set by the two-argument constructor, then replaced in onAttach by the context the fragment
     * is actually attached to.
     */
    Context mContext;
    @BindView(R.id.nodata_fragment)
    View nodataView;
    @BindView(R.id.nodata_title_tv)
    TextView nodata_title_tv;
    @BindView(R.id.nodata_subTitle_tv)
    TextView nodata_subTitle_tv;
    @BindView(R.id.order_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    //上线btn
    @BindView(R.id.online_btn)
    Button onlineBt;
    //页面root
    @BindView(R.id.fragment_task)
    LinearLayout fragment_task;

    // 页面index 型号
    //0：待接单页面，1：待取货页面，其他：待送达页面
    int index;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to set the bound view
     * fields back to null.
     */
    private Unbinder unbinder;
    /** Requests whose answers touch the current view or open dialogs; disposed with the view. */
    private CompositeDisposable disposables;

    /**
     * Obtained in onCreateView, before configNodataView is first called. Supplies the user's token
     * and online flag, the API, and the online listener registration.
     */
    DeliverPrefs deliverPrefs;
    /**
     * The same list instance is handed to whichever adapter is created. Fetches therefore clear
     * and refill it rather than assign a new list, so that notifyDataSetChanged shows the new
     * rows.
     */
    List<Order> mDatas;
    private OrderRecyclerAdapter recycleAdapter;
    private OrderPickRecyclerAdapter pickAdapter;
    private OrderArrivedAdapter arrivedAdapter;
    boolean isCreateView;
    /**
     * True only between onResume and onPause. The online and offline callbacks use it to ignore
     * state changes while the page is not in front.
     */
    boolean isResume = false;

    /**
     * For the system, which recreates this fragment with its arguments; onAttach sets the context.
     */
    public TaskFragment() {
    }

    /**
     * The context is kept for the fragment's whole life and used for adapters, prefs, toasts and
     * dialogs. The index also goes into the arguments, so a recreated fragment keeps its page.
     */
    public TaskFragment(Context context, int index) {
        this.mContext = context;
        this.index = index;
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        setArguments(arguments);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The context passed here is the one the fragment runs in, so it overwrites any context
        // given to the constructor.
        super.onAttach(context);
        mContext = context;
        // requireArguments throws if no arguments were set. The two-argument constructor sets
        // them, and the system restores them when it recreates the fragment through the empty
        // constructor.
        index = requireArguments().getInt("index");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned instance is discarded; this line only calls getInstance with the context
        // before any speech request is made.
        SpeakPrefs.getInstance(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        // Binding must come before any use of the @BindView fields below, such as recyclerView and
        // the views that configNodataView sets.
        unbinder = ButterKnife.bind(this, view);
        disposables = new CompositeDisposable();
        // configNodataView, called a few lines below, reads the user from deliverPrefs, so it has
        // to be assigned first.
        deliverPrefs = DeliverPrefs.get(mContext);
        //创建recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setBackgroundColor(ColorUtils.getResColor(mContext, R.color.colorLightGray));
        isCreateView = true;
        // Created before the adapters, because each adapter is given this exact list.
        mDatas = new ArrayList<>();
        // Sets the empty-view texts and the button style now, so the first frame is right even
        // before any data arrives.
        configNodataView();

        //根据index 页面Index 型号选择相对应的adapter
        if (index == 0) {
            recycleAdapter = new OrderRecyclerAdapter(mDatas, mContext);
            recyclerView.setAdapter(recycleAdapter);
            recycleAdapter.setOnOrderItemClickListener(this);
        } else if (index == 1) {
            pickAdapter = new OrderPickRecyclerAdapter(mDatas, mContext, true);
            pickAdapter.setOnPickupItemClickListener(this);
            recyclerView.setAdapter(pickAdapter);
        } else {
            arrivedAdapter = new OrderArrivedAdapter(mContext, mDatas);
            arrivedAdapter.setOnArrivedItemClickListener(this);
            recyclerView.setAdapter(arrivedAdapter);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setColorSchemeResources(R.color.colorYellow);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (index == 0) {
                    getOrderData();
                } else if (index == 1) {
                    getPickupDataList();
                } else {
                    getArrivedDataList();
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        LogUtils.e("onResume" + index);
        // Runs before the fetch starts, using whatever mDatas holds now. On a fresh view the list
        // is empty, so the empty view shows until the first response arrives.
        changeNoDataViewHidden();
        // Registered again on every resume. Callbacks that arrive while paused are dropped by the
        // isResume check in online and offline.
        deliverPrefs.setOnlineListener(this);
        LogUtils.e("getOnline():" + deliverPrefs.isOnline() + "     getUser().online:" + deliverPrefs.getUser().online);

        // Reloads the list each time the page comes to the front, so changes made on the detail
        // screen or on other pages show up.
        if (index == 0) {
            getOrderData();
        } else if (index == 1) {
            getPickupDataList();
        } else {
            getArrivedDataList();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        LogUtils.e("onPause" + index);
    }

    @Override
    public void onDestroyView() {
        // Sets the bound views to null. The requests still in flight are disposed first, so their
        // callbacks never run on the null views.
        disposables.dispose();
        unbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public void online() {
        // Outside the resumed window the UI is not updated here; the next onResume redraws it from
        // the stored state anyway.
        if (!isResume) return;
        changeNoDataViewHidden();
        Log.e("123", "visibility: " + recyclerView.getVisibility());
    }

    @Override
    public void offline() {
        if (!isResume) return;
        changeNoDataViewHidden();
        Log.e("123", "visibility: " + recyclerView.getVisibility());
    }

    //根据datas数组长度，还有online状态展示相对应的ui
    private void changeNoDataViewHidden() {
        LogUtils.e("getOnline():" + deliverPrefs.isOnline() + "     getUser().online:" + deliverPrefs.getUser().online);

        if (deliverPrefs.getUser().online == 0) {
            if (mDatas.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                nodataView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                nodataView.setVisibility(View.GONE);
            }
        } else {
            if (mDatas.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                nodataView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                nodataView.setVisibility(View.GONE);
            }
        }
        configNodataView();
    }

    /**
     * Only page 0 has a subtitle that depends on the online flag: the offline text says no orders
     * will be assigned, and the online text suggests refreshing later. The other pages point the
     * user to the task tab instead.
     */
    private void configNodataView() {
        if (index == 0) {
            nodata_title_tv.setText("附近暂时没有任务");
            String str = deliverPrefs.getUser().online == 0 ? "您处于下线状态，系统不再为您接单，并停止新单提醒" : "休息一会再刷新列表试试";
            nodata_subTitle_tv.setText(str);
        } else {
            nodata_title_tv.setText("暂时没有任务");
            nodata_subTitle_tv.setText("快去" + getResources().getString(R.string.task) + "抢一个");
        }
        //接单页面显示上线按钮
        if (index != 0) {
            onlineBt.setVisibility(View.GONE);
        } else {
            onlineBt.setVisibility(View.VISIBLE);
        }
        //根据上线状态，切换上线btn样式
        if (deliverPrefs.getUser().online == 0) {
            onlineBt.setText("点击上线");
            onlineBt.setBackgroundColor(ColorUtils.getResColor(mContext, R.color.colorYellow));
        } else {
            onlineBt.setText("刷新列表");
            onlineBt.setBackgroundColor(ColorUtils.getResColor(mContext, R.color.colorLightGray));
        }
    }

    @OnClick(R.id.online_btn)
    public void onlineBtnAction() {
        // Reads DeliverPrefs.isOnline, whereas the button style above is chosen from
        // getUser().online.
        if (!deliverPrefs.isOnline()) {
            //上线
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setWidth(0.5f)
                    .setText("上线后系统将为您自动接单")
                    .setPositive("确定", v -> {
                        //上线
                        goToOnline();
                    })
                    .setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .show(getFragmentManager());
        } else {
            // When online the button acts as a refresh. Only page 0 reloads here, which matches
            // the button being visible only on that page.
            if (index == 0) {
                getOrderData();
            }
        }
    }

    //上线逻辑
    private void goToOnline() {
        Map<String, String> params = new HashMap<>(2);
        // The online flag is sent as the string 1, the same value that is stored locally on
        // success.
        params.put("online", "1");
        params.put("token", deliverPrefs.getUser().token);
        deliverPrefs.getApi().online(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(mContext, true) {
                    @Override
                    public void onSuccess() {
                        // Records the new online state in DeliverPrefs. No list is reloaded here.
                        deliverPrefs.refreshOnline(1);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    //获取接单页面数据
    private void getOrderData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        deliverPrefs.getApi().newstasklist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new HttpDefaultObserver<List<Order>>(mContext, true) {
                    @Override
                    public void onSuccess(List<Order> t) {
                        // Refills the shared list in place. recycleAdapter exists only on page 0,
                        // the only page that calls this method from onResume, refresh and the
                        // button.
                        mDatas.clear();
                        mDatas.addAll(t);
                        recycleAdapter.notifyDataSetChanged();
                        // Also stops the spinner from a pull-to-refresh, as onFailure does.
                        refreshLayout.setRefreshing(false);
                        changeNoDataViewHidden();
                        // Each successful list load is followed by a count request, so other
                        // listeners see up-to-date totals.
                        refreshTaskCount();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    //获取待取货页面数据
    private void getPickupDataList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        deliverPrefs.getApi().waittakelist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new HttpDefaultObserver<List<Order>>(mContext, true) {
                    @Override
                    public void onSuccess(List<Order> t) {
                        mDatas.clear();
                        mDatas.addAll(t);
                        // pickAdapter exists only on page 1. This method is called from onResume
                        // and refresh only when index is 1, and from the pickup flows, which are
                        // reached only through pickAdapter's callbacks.
                        pickAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        changeNoDataViewHidden();
                        refreshTaskCount();

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    //获取待送达页面数据
    private void getArrivedDataList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        deliverPrefs.getApi().waitsendlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new HttpDefaultObserver<List<Order>>(mContext, true) {
                    @Override
                    public void onSuccess(List<Order> t) {
                        mDatas.clear();
                        mDatas.addAll(t);
                        // arrivedAdapter exists only when index is neither 0 nor 1. This method is
                        // reached from onResume, refresh and reachedOrder, and reachedOrder is
                        // reached only through that adapter's callbacks.
                        arrivedAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        changeNoDataViewHidden();
                        refreshTaskCount();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    //获取任务数目
    private void refreshTaskCount() {
        Map<String, String> params = new HashMap<>(1);
        params.put("token", deliverPrefs.getUser().token);
        deliverPrefs.getApi().gettaskcount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpDefaultObserver<TaskCountResult>(mContext, false) {
                    @Override
                    public void onSuccess(TaskCountResult t) {
                        // 通过本地广播发送任务数目
                        Intent intent = new Intent();
                        intent.setAction("refreshTaskCount");
                        intent.putExtra("TaskCountResult", t);
                        // LocalBroadcastManager delivers only to receivers registered in this
                        // app's process.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                });

    }



    // 待抢单  item点击
    @Override
    public void onItemClick(View view, Order order) {
        // The tapped order is passed to the detail screen under the extra key order.
        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
    }


    /**
     * Called only from the page 0 adapter. The confirm dialog's positive button starts the accept
     * request; the negative button just closes the dialog.
     */
    @Override
    public void onPickBtnClick(Order order) {
        //接单
        new CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.5f)
                .setText("您确定接单吗？")
                .setPositive("确定", v -> {
                    //接单请求网络
                    pickUpTask(order);
                })
                .setNegative("取消", view -> {
                }).show(getFragmentManager());
    }


    //    接单
    void pickUpTask(Order order) {
        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        params.put("orderid", order.order_id);
        deliverPrefs.getApi().receiveorder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(mContext, true) {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(mContext, "您已成功接单，请尽快送达！", Toast.LENGTH_SHORT).show();
                        SpeakPrefs.getInstance(mContext).startSpeak("您已成功接单，请尽快前往" + order.sender_address);
                        SpeakPrefs.getInstance(mContext).startSpeak("您已成功接单，请尽快前往" + order.sender_address);
                        getOrderData();
                    }
                });
    }


    //OK按钮点击
    @Override
    public void onPickupBtnClick(Order order) {
        // State code 3 sends the arrived-at-store request. Every other code first loads the order
        // details and shows the goods dialog, whose OK button confirms the pickup.
        if (order.order_state_code == 3) {
            arrivalstore(order);
        } else {
            getOrderdetail(order);
        }
    }

    @Override
    public void onPickupContactBtnClick(Order order) {
        showContactDialog(order);
    }

    //联系人弹框
    private void showContactDialog(Order order) {
        // The dialog works on the order that was tapped. Its two buttons dial the sender or the
        // receiver.
        ContactDialog contactDialog = new ContactDialog(mContext, order);
        Window dialogWindow = contactDialog.getWindow();
        // The window is bottom-aligned, full width and without padding, so the dialog slides up as
        // a bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);  //底部对齐
        dialogWindow.setWindowAnimations(R.style.dialog_menu_animStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0); //设置对话框内部边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        contactDialog.show();
        // The listener is set after show(). This still works because the buttons can only be
        // pressed after the dialog is visible.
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

    //打电话
    private void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Same behavior as onItemClick, for the pickup page.
     */
    @Override
    public void onPickupItemClick(View view, Order order) {
        //点击先跳转
        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
    }

    //已到店
    private void arrivalstore(Order order) {
        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        params.put("orderid", order.order_id);
        deliverPrefs.getApi().arrivalstore(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(mContext, true) {
                    @Override
                    public void onSuccess() {
                        // After the server records the arrival, the pickup list is reloaded so the
                        // order shows its new state and the next tap goes to the goods dialog.
                        SpeakPrefs.getInstance(mContext).startSpeak("您已到店，请尽快取货！");
                        //刷新当前页面列表
                        getPickupDataList();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    //点击OK按钮，先弹框显示详情
    private void getOrderdetail(Order pickupOrder) {
        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        params.put("orderid", pickupOrder.order_id);
        deliverPrefs.getApi().orderdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new HttpDefaultObserver<Order>(mContext, true) {
                    @Override
                    public void onSuccess(Order order) {
                        GoodsDialog goodsDialog = new GoodsDialog(mContext, order);
                        Window dialogWindow = goodsDialog.getWindow();
                        dialogWindow.setGravity(Gravity.CENTER);  //居中
                        dialogWindow.getDecorView().setPadding(30, 30, 30, 30); //设置对话框内部边距
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        goodsDialog.show();
                        goodsDialog.setOnItemClickListener(new GoodsDialog.onGoodsDialogItemClickListener() {
                            @Override
                            public void onBtnOKClick(Order order) {
                                //确认取货，进行网络请求
                                pickinggoods(order);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    //取货请求
    private void pickinggoods(Order order) {
        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        params.put("orderid", order.order_id);
        deliverPrefs.getApi().pickinggoods(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(mContext, true) {
                    @Override
                    public void onSuccess() {
                        SpeakPrefs.getInstance(mContext).startSpeak("您已成功取货，请尽快前往！" + order.receiver_address);
                        //取货成功，进行页面刷新请求网络
                        getPickupDataList();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //联系人
    @Override
    public void onArrivedContactBtnClick(Order order) {
        showContactDialog(order);
    }

    //Item点击事件
    @Override
    public void onArrivedItemClick(View view, Order order) {
        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
    }

    //OK按钮点击事件
    @Override
    public void onArrivedOKBtnClick(Order order) {
        // A first attempt, so no reason is sent; the empty reason string is not used.
        reachedOrder(order, true, "");
    }

    // isFirst为false时携带异常送达原因
    private void reachedOrder(Order order, boolean isFirst, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        params.put("orderid", order.order_id);
        if (!isFirst) {
            params.put("except", reason);
        }
        deliverPrefs.getApi().reachedorder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new HttpNoDataObserver(mContext, true) {
                    @Override
                    public void onSuccess() {
                        getArrivedDataList();
                        Toast.makeText(mContext, "恭喜您完成该订单任务！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        if (isFirst) {
                            //异常送达请求
                            ForceArrivedDialog forceArrivedDialog = new ForceArrivedDialog(mContext, order);
                            Window dialogWindow = forceArrivedDialog.getWindow();
                            dialogWindow.setGravity(Gravity.CENTER);  //居中
                            dialogWindow.getDecorView().setPadding(30, 30, 30, 30); //设置对话框内部边距
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            forceArrivedDialog.show();
                            forceArrivedDialog.setOnForceArrivedDialogBtnClickListener(new ForceArrivedDialog.onForceArrivedDialogBtnClickListener() {
                                @Override
                                public void onBtnOKClick(Order order, String etReason) {
                                    //明确开启异常送达，要进行网络请求
                                    reachedOrder(order, false, etReason);
                                }
                            });
                        }
                    }
                });
    }
}
