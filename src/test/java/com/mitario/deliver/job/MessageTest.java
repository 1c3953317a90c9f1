/*
 * Checks the message screen: unread, read and total counts in its tabs, the timestamp format, that
 * opening a message marks it read once the list resumes, and that deletion works both from a row
 * and on the server followed by pull-to-refresh. Each test first logs in and finishes the task
 * screen so only the stored token remains, then starts the message screen on its own.
 */
package com.mitario.deliver.job;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitario.deliver.AppTest;
import com.mitario.deliver.R;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.ui.activity.MessageActivity;
import com.mitario.deliver.ui.activity.MsgDetailActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageTest extends AppTest {

    @Test
    public void messagesShowCountsDatesOpenAndDelete() throws IOException {
        login().finish();
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity messages = controller.get();
        waitText(messages, "未读消息(2)");
        waitText(messages, "已读消息(1)");
        // screen() joins view texts with "|", so the title must be directly followed by a
        // yyyy-MM-dd HH:mm:ss timestamp.
        waitUntil(() -> screen(messages).matches(".*安全提醒\\|\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.*"));

        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        // The intent started by the row click is fed to a real detail activity so its own request
        // runs and shows the message body.
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();
        waitText(detail, "春节期间每单额外奖励2元。");
        // Pausing and resuming the list makes it reload, which moves the opened message from
        // unread to read: the read count goes from 1 to 2.
        controller.pause().resume();
        waitText(messages, "已读消息(2)");

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleted_btn).performClick();
        waitText(messages, "全部消息(2)");
        // Deleting notice 2 on the server behind the app's back, then refreshing, shows the list
        // follows the server: two rows drop to one.
        post("api/courier/noticedel", "noticeid=2&token=" + DeliverPrefs.get(messages).getToken());
        pullToRefresh((View) list.getParent());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void recreatedMessagesStillRecountAfterADelete() {
        login().finish();
        // After recreation, deleting the first of three messages must still update the total count
        // to 2.
        MessageActivity messages = recreated(MessageActivity.class, "全部消息(3)");
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleted_btn).performClick();
        waitText(messages, "全部消息(2)");
    }
}
