/*
 * Shows the messages for one status in a pull-to-refresh list. The list loads on every resume and
 * on every pull. The adapter's delete button sends a delete request, and after it the list reloads
 * and the host listener is told. Tapping an item opens the detail screen with that message.
 * onAttach restores status and the listener, and onCreateView sets up prefs, the list and the
 * adapter; these come before onResume starts the first load. Both network calls share mDatas and
 * the adapter.
 */
package com.mitario.deliver.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.api.HttpNoDataObserver;
import com.mitario.deliver.data.model.Message;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.ui.activity.MsgDetailActivity;
import com.mitario.deliver.ui.adapter.MessageRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMessage extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private Unbinder unbinder;
    /**
     * Set in onCreateView and read by both network calls for the user token and the API.
     */
    private DeliverPrefs deliverPrefs;
    private String status;
    private MessageRecyclerAdapter adapter;
    /**
     * The same list instance the adapter reads; each load refills it in place instead of replacing
     * it.
     */
    private List<Message> mDatas;

    /**
     * Told after every delete attempt, whether it succeeds or fails, so the host can refresh its
     * own view.
     */
    private onFragmentMsgLister listener;

    public void setListener(onFragmentMsgLister listener) {
        this.listener = listener;
    }

    /**
     * For the system, which recreates this fragment with its arguments.
     */
    public FragmentMessage() {
    }

    /**
     * Status is sent with every list request to pick which messages this page shows; it also goes
     * into the arguments, so a recreated fragment keeps it.
     */
    public FragmentMessage(String status) {
        this.status = status;
        Bundle arguments = new Bundle();
        arguments.putString("status", status);
        setArguments(arguments);
    }

    /**
     * A fragment that the system recreated has not been given its listener, so the activity that
     * holds it becomes the listener when it is one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        status = requireArguments().getString("status");
        if (context instanceof onFragmentMsgLister) {
            listener = (onFragmentMsgLister) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_message, container, false);
        unbinder  = ButterKnife.bind(this, view);
        // Must be set before onResume, because onResume calls noticelist, which reads
        // deliverPrefs.
        deliverPrefs = DeliverPrefs.get(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDatas = new ArrayList<>();
        adapter = new MessageRecyclerAdapter(mDatas,getContext());
        // A delete tap goes straight to the server; the item stays on screen until the reload that
        // follows a successful delete.
        adapter.setListener(new MessageRecyclerAdapter.onMsgItemClickListener() {
            @Override
            public void onMsgItemDeletedBtnClick(Message message) {
                noticedel(message);
            }

            @Override
            public void onMsgItemClick(Message message) {
                Intent intent = new Intent(getActivity(),MsgDetailActivity.class);
                // The whole Message is passed as an extra, so Message must be Parcelable or
                // Serializable for putExtra to accept it.
                intent.putExtra("message",message);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wired here, after onCreateView has bound refreshLayout; a pull runs the same load as
        // onResume.
        refreshLayout.setColorSchemeResources(R.color.colorYellow);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                noticelist();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment returns to the foreground, not just on first display.
        noticelist();
    }

    private void noticelist(){
        // The request body carries the stored user's token and this page's status.
        Map<String,String> map = new HashMap<>();
        map.put("token",deliverPrefs.getUser().token);
        map.put("status",this.status);
        // The request runs on an IO thread, and the callbacks run on the main thread, where
        // changing views and the adapter is allowed.
        deliverPrefs.getApi().noticelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpDefaultObserver<List<Message>>(getContext(),true) {
                    @Override
                    public void onSuccess(List<Message> data) {
                        refreshLayout.setRefreshing(false);
                        // Clearing and refilling the adapter's own list, then notifying, replaces
                        // the shown list with the server's result; an empty result leaves the page
                        // empty.
                        mDatas.clear();
                        mDatas.addAll(data);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The base observer handles the failure first; this only stops the spinner
                        // and leaves the previous list shown.
                        super.onFailure(code, message);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }


    private void noticedel(Message message){
        Map<String,String> map = new HashMap<>();
        map.put("token",deliverPrefs.getUser().token);
        map.put("noticeid",message.id);
        deliverPrefs.getApi().noticedel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpNoDataObserver(getContext(),true) {
                    @Override
                    public void onSuccess() {
                        // Reloading instead of removing the item locally keeps the list equal to
                        // what the server returns after the delete.
                        noticelist();
                        if(listener!=null){
                            listener.frgMsgRefresh();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // Shows the failure message text passed to this callback.
                        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
                        if(listener!=null){
                            listener.frgMsgRefresh();
                        }
                    }
                });
    }

    /**
     * Implemented by the host to hear about delete attempts; onAttach adopts the host activity
     * when it implements this.
     */
    public static interface onFragmentMsgLister{
        void frgMsgRefresh();
    }
}
