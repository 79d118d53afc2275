/*
 * Tests the message centre: the unread badge, the system and business message lists with paging
 * and pull-to-refresh, the detail screens, and marking a message read. The list adapters count one
 * header and one footer row besides the messages, so loaded() subtracts 2 and open() shifts
 * indices by 1. Screens whose reload matters are held through ActivityController so that pause and
 * resume can be driven, and each resume makes the screen fetch its data again after a detail has
 * been seen.
 */
package com.obsavia.borrowers.msgpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavia.borrowers.JobTestSupport;
import com.obsavia.borrowers.R;
import com.obsavia.borrowers.framework.prefs.PrefsManager;
import com.obsavia.borrowers.main.activity.MainActivity;
import com.obsavia.borrowers.msgpush.activity.BusinessMsgActivity;
import com.obsavia.borrowers.msgpush.activity.BusinessMsgDetailActivity;
import com.obsavia.borrowers.msgpush.activity.MsgPushActivity;
import com.obsavia.borrowers.msgpush.activity.SysMsgDetailActivity;
import com.obsavia.borrowers.msgpush.activity.SysMsgListActivity;
import com.obsavia.borrowers.msgpush.bean.MsgBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A 2000dp tall screen lets the list lay out its rows as child views, which getChildAt in
 * openingBusinessMessageMarksItRead relies on.
 */
@Config(qualifiers = "h2000dp")
public class MessageJobTest extends JobTestSupport {

    static ListView loaded(Activity act, int rows) throws Exception {
        ListView list = act.findViewById(R.id.msgLv);
        // For example, 15 messages means an adapter count of 17.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == rows);
        // Moves the main looper 100 ms forward so work posted after the data arrived has run
        // before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    static String text(Object root, int id) {
        // Takes either an activity, searched from its decor view, or a row view.
        View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the list row of a message (the list's header row comes first). */
    static Intent open(Activity act, ListView list, int index) {
        list.performItemClick(null, index + 1, index + 1);
        return shadowOf(act).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the create, start and resume steps; returning the controller lets callers
        // pause and resume the screen later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    @Test
    public void messageCentreShowsHomeUnreadCountAndOpensBothLists() throws Exception {
        login(PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class, null);
        // The home screen stores the unread count in prefs once its request returns.
        waitFor(() -> PrefsManager.getInstance().getUnReadMessageCount() == 3);
        click(main, R.id.common_title_bar_right_rl);
        ActivityController<MsgPushActivity> centre = nextController(main, MsgPushActivity.class);
        MsgPushActivity act = centre.get();
        assertEquals(View.VISIBLE, act.findViewById(R.id.busi_msg_num).getVisibility());
        assertEquals("3", text(act, R.id.busi_msg_num));
        click(act, R.id.ll_msg_system);
        loaded(next(act, SysMsgListActivity.class), 15);
        // Visiting the system list and coming back leaves the business count unchanged.
        centre.pause().resume();
        assertEquals("3", text(act, R.id.busi_msg_num));
        click(act, R.id.ll_msg_takegood);
        ActivityController<BusinessMsgActivity> list = nextController(act, BusinessMsgActivity.class);
        ListView lv = loaded(list.get(), 7);
        for (int i = 0; i < 7; i++) {
            // Opens a detail only for messages flagged "0" (unread), which marks them read.
            if ("0".equals(((MsgBean) lv.getItemAtPosition(i + 1)).receflag)) start(BusinessMsgDetailActivity.class, open(list.get(), lv, i));
        }
        list.pause().resume();
        // After the reload there are 7 messages plus header and footer, and the first is flagged
        // "1".
        waitFor(() -> lv.getAdapter().getCount() == 9 && "1".equals(((MsgBean) lv.getItemAtPosition(1)).receflag));
        centre.pause().resume();
        // With nothing left unread, the badge is hidden rather than showing zero.
        assertEquals(View.GONE, act.findViewById(R.id.busi_msg_num).getVisibility());
    }

    @Test
    public void systemMessagesPageRefreshAndOpen() throws Exception {
        login(PHONE, PASSWORD);
        SysMsgListActivity act = start(SysMsgListActivity.class, null);
        ListView list = loaded(act, 15);
        // The footer is built by the adapter; clicking its first child loads the next page, taking
        // 15 rows to 20.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
        loaded(act, 20);
        long t = SystemClock.uptimeMillis();
        // A downward drag from y 10 to 400 at x 50 triggers pull-to-refresh, which reloads only
        // the first page of 15.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        loaded(act, 15);
        SysMsgDetailActivity detail = start(SysMsgDetailActivity.class, open(act, list, 1));
        assertEquals("春节期间客服安排", text(detail, R.id.tv_title));
        // trim() ignores surrounding whitespace in how the content is laid out.
        assertEquals("春节期间客服安排：请留意本条系统消息（第19号）。如有疑问请联系客服。", text(detail, R.id.tv_content).trim());
    }

    @Test
    public void openingBusinessMessageMarksItRead() throws Exception {
        login(PHONE, PASSWORD);
        ActivityController<BusinessMsgActivity> list = Robolectric.buildActivity(BusinessMsgActivity.class).setup();
        ListView lv = loaded(list.get(), 7);
        // Child 0 is the header, so child 1 is the first message.
        View first = lv.getChildAt(1);
        int unread = ((TextView) first.findViewById(R.id.tv_title)).getCurrentTextColor();
        BusinessMsgDetailActivity detail = start(BusinessMsgDetailActivity.class, open(list.get(), lv, 0));
        assertEquals("借款申请已审批", text(detail, R.id.tv_title));
        list.pause().resume();
        // The title colour changes only after resume has reloaded the list with the message
        // flagged read.
        waitFor(() -> lv.getChildAt(1) != null && ((TextView) lv.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor() != unread);
        assertEquals(list.get().getResources().getColor(R.color.font_gray), ((TextView) lv.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void messageWithoutTextOpensWithItsTitle() throws Exception {
        login(PHONE, PASSWORD);
        MsgBean msg = new MsgBean();
        msg.msgid = "B008";
        msg.msgtitle = "借款申请已审批";
        msg.receflag = "0";
        // A bean with a title and no content, passed the same way the lists pass it.
        Intent intent = new Intent().putExtra("serializableBean", msg);
        assertEquals("借款申请已审批", text(start(SysMsgDetailActivity.class, intent), R.id.tv_title));
        BusinessMsgDetailActivity detail = start(BusinessMsgDetailActivity.class, intent);
        assertEquals("借款申请已审批", text(detail, R.id.tv_title));
        assertEquals("", text(detail, R.id.tv_content));
    }
}
