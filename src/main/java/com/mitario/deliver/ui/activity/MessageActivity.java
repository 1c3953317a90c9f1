/*
 * Shows a three-tab message screen (all, read, unread) backed by a ViewPager whose pages are
 * FragmentMessage instances created with the status strings "all", "readed" and "unread". The
 * activity registers itself as the listener of all three fragments, so any of them can ask it to
 * refresh through frgMsgRefresh. On every resume and on each such request, noticelist fetches the
 * full message list with status "all" and uses the result only to rewrite the three tab titles
 * with counts. onCreate builds the adapter before onResume can run, so the adapter always exists
 * when a response arrives.
 */
package com.mitario.deliver.ui.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.model.Message;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.ui.adapter.MessageFragPagerAdapter;
import com.mitario.deliver.ui.fragment.FragmentMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity implements FragmentMessage.onFragmentMsgLister {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.back_bt)
    ImageButton back_bt;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Page order is fixed: all at index 0, read at 1, unread at 2, matching the title indices used
     * in noticelist.
     */
    private FragmentMessage frgAllMessage;
    private FragmentMessage frgReadMessage;
    private FragmentMessage frgUnreadMessage;
    private MessageFragPagerAdapter adapter;
    private DeliverPrefs deliverPrefs;
    /**
     * Holds the binding returned by ButterKnife.bind, whose unbind nulls the view fields and
     * removes the back-button listener.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must come before the two setup calls, which dereference mTabLayout and
        // mViewPager and would hit null fields otherwise.
        unbinder = ButterKnife.bind(this);
        // noticelist needs deliverPrefs for the token and the API, and it first runs from
        // onResume, right after this.
        deliverPrefs = DeliverPrefs.get(this);
        addTabToTabLayout();
        setupWithViewPager();
    }

    /**
     * TabLayout.setupWithViewPager later rebuilds the tabs from the adapter's page titles, so the
     * text shown on the tabs comes from the adapter.
     */
    private void addTabToTabLayout() {
        List<String> tabList = new ArrayList<>();
        tabList.add("全部消息");
        tabList.add("已读消息");
        tabList.add("未读消息");
        for (int i = 0; i < tabList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabList.get(i)));
        }
    }

    private void setupWithViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Each fragment gets its own status string, and all three report back to this activity
        // through setListener.
        frgAllMessage = new FragmentMessage("all");
        frgReadMessage = new FragmentMessage("readed");
        frgUnreadMessage = new FragmentMessage("unread");
        frgAllMessage.setListener(this);
        frgUnreadMessage.setListener(this);
        frgReadMessage.setListener(this);
        fragmentList.add(frgAllMessage);
        fragmentList.add(frgReadMessage);
        fragmentList.add(frgUnreadMessage);
        List<String> titles = new ArrayList<>();
        titles.add("全部消息");
        titles.add("已读消息");
        titles.add("未读消息");

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment reaches
        // RESUMED; the others stop at STARTED. The titles and fragmentList must stay the same
        // length and in the same order.
        adapter = new MessageFragPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles, fragmentList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * Called by whichever of the three fragments asks for a refresh; it only recounts the tab
     * titles.
     */
    @Override
    public void frgMsgRefresh() {
        noticelist();
    }

    @OnClick(R.id.back_bt)
    public void backBtnAction() {
        finish();
    }

    /**
     * Recounts on every return to the foreground, so the counts reflect changes made on other
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        noticelist();
    }

    /**
     * One request with status "all" supplies every count, and the read and unread totals are split
     * locally from that single list.
     */
    private void noticelist() {
        Map<String, String> params = new HashMap<>();
        params.put("token", deliverPrefs.getUser().token);
        params.put("status", "all");
        deliverPrefs.getApi().noticelist(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpDefaultObserver<List<Message>>(this, true) {
                    @Override
                    public void onSuccess(List<Message> msgList) {
                        List<Message> readList = new ArrayList<>();
                        List<Message> unreadList = new ArrayList<>();
                        // Example: 5 messages, 2 with readed == 0, give "全部消息(5)", "已读消息(3)" and
                        // "未读消息(2)". A zero count drops the bracketed suffix.
                        if (msgList.size() > 0) {
                            adapter.setPageTitle(0, "全部消息(" + msgList.size() + ")");
                        } else {
                            adapter.setPageTitle(0, "全部消息");
                        }
                        for (int i = 0; i < msgList.size(); i++) {
                            Message message = msgList.get(i);
                            // Only readed == 0 counts as unread; any other value counts as read.
                            if (message.readed == 0) {
                                unreadList.add(message);
                            } else {
                                readList.add(message);
                            }
                        }
                        if (readList.size() > 0) {
                            adapter.setPageTitle(1, "已读消息(" + readList.size() + ")");
                        } else {
                            adapter.setPageTitle(1, "已读消息");
                        }
                        if (unreadList.size() > 0) {
                            adapter.setPageTitle(2, "未读消息(" + unreadList.size() + ")");
                        } else {
                            adapter.setPageTitle(2, "未读消息");
                        }
                    }
                });
    }
}
