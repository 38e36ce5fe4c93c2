/*
 * Robolectric tests of TaskCenterActivity, opened through GameAction.openTask after TestApp.start
 * and advertise. Once loaded, the list holds four rows: row 0 is a video task with a one-minute
 * countdown, row 1 shows a +0.30 reward, and rows 2 and 3 are finished tasks worth 10 cards each.
 * One test walks through the countdown, a refresh, the claims and the finish dialog. The other
 * returns from the video task's web page and claims with a wrong token. Rows are read through
 * mLinearLayoutManager, so only rows that are laid out can be found.
 */
package com.jalterel.cash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalterel.cash.entity.TaskListEntity;
import com.jalterel.xc.AppActivity;
import com.jalterel.xc.GameAction;
import com.jalterel.xc.TestApp;
import com.jalterel.xc.WebViewActivity;
import com.jalterel.xc.util.SharedPreferencesUtil;
import com.xx.zy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Job 13, the task center, opened as the game opens it for a member the game handed over. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    private AppActivity app;

    @Test
    public void listsTasksRefreshesAndCollectsCardsUpToTheFinishCard() throws Exception {
        TaskCenterActivity tc = open();
        assertEquals("闯过10关 (10/10)", text(tc, 2, R.id.tv_task_title));
        assertEquals("+10", text(tc, 2, R.id.tv_reward));
        assertEquals("+0.30", text(tc, 1, R.id.tv_reward));
        assertEquals("我的提现卡：0/20", tc.tvTxCardProgress.getText().toString());
        assertEquals("集齐20张提现卡即可提现", tc.tvTxCardTips.getText().toString());
        // The card tips show on the first visit only.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("什么是提现卡？", ((TextView) tips.findViewById(R.id.tv_title)).getText().toString());
        tips.findViewById(R.id.btn_ok).performClick();
        assertFalse(tips.isShowing());
        // The video task counts down its minute, then may be claimed.
        assertTrue(text(tc, 0, R.id.btn_get_reward).matches("\\(5\\d秒\\)"));
        // Left and opened again within the minute, the row resumes the saved countdown.
        TestApp.idle(20_000);
        tc.onPause();
        GameAction.openTask();
        TaskCenterActivity back = loaded(TestApp.next(app, TaskCenterActivity.class));
        // About 20 s have passed, so the pattern accepts anything from 30 to 49 seconds; 40 s more
        // ends the minute.
        assertTrue(text(back, 0, R.id.btn_get_reward).matches("\\([34]\\d秒\\)"));
        TestApp.idle(40_000);
        assertEquals("立即领取", text(back, 0, R.id.btn_get_reward));

        GameAction.openTask();
        final TaskCenterActivity again = loaded(TestApp.next(app, TaskCenterActivity.class));
        // The tips dialog from the first visit is still the latest one, so this visit opened no
        // new tips.
        assertSame(tips, ShadowDialog.getLatestDialog());
        TaskListEntity.TaskEntity before = again.adapter.getTaskEntity(0);
        again.mSwipeRefreshLayout.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the test takes SwipeRefreshLayout's
        // private mListener by reflection and calls onRefresh as a pull would. A new entity object
        // at row 0 shows the list was reloaded.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(again.mSwipeRefreshLayout, "mListener").onRefresh();
        TestApp.await(() -> !again.mSwipeRefreshLayout.isRefreshing());
        assertNotSame(before, again.adapter.getTaskEntity(0));

        // Its minute over, the video task is claimed: the header and the row's count both rise.
        assertEquals("观看视频 (0/3)", text(again, 0, R.id.tv_task_title));
        claim(again, 0, "我的提现卡：1/20");
        assertEquals("观看视频 (1/3)", text(again, 0, R.id.tv_task_title));
        // Claims add 1 card for the video task and 10 each for rows 2 and 3: 0 to 1 to 11 to 21,
        // so the header can pass 20.
        claim(again, 2, "我的提现卡：11/20");
        assertEquals("已领取", text(again, 2, R.id.btn_get_reward));
        claim(again, 3, "我的提现卡：21/20");
        assertEquals("已领取", text(again, 3, R.id.btn_get_reward));
        // Should the claimed tasks open again (a new day's list), their buttons are enabled once more.
        again.adapter.getTaskEntity(2).status = again.adapter.getTaskEntity(3).status = 1;
        again.adapter.notifyDataSetChanged();
        // Idling 100 ms lets the RecyclerView rebind rows 2 and 3 before their buttons are read.
        TestApp.idle(100);
        assertTrue(row(again, 2).findViewById(R.id.btn_get_reward).isEnabled());
        assertTrue(row(again, 3).findViewById(R.id.btn_get_reward).isEnabled());
        // Passing 20 cards opened the 恭喜集齐提现卡！ dialog; its OK button leads to the CashActivity
        // that TestApp.next expects.
        Dialog finish = ShadowDialog.getLatestDialog();
        assertEquals("恭喜集齐提现卡！", ((TextView) finish.findViewById(R.id.tv_title)).getText().toString());
        finish.findViewById(R.id.btn_ok).performClick();
        assertFalse(finish.isShowing());
        TestApp.next(again, CashActivity.class);
    }

    @Test
    public void webTaskBecomesClaimableAndAWrongSignFailsButClosesTheProgress() throws Exception {
        final TaskCenterActivity tc = open();
        // Closes the first-visit tips dialog before the rows are used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        row(tc, 0).performClick();
        Intent web = shadowOf(tc).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(tc.getString(R.string.base_url) + "video", web.getStringExtra("URL"));
        // Answering with result code 100 and no data moves row 0 to status 2, claimable, without
        // waiting for the countdown.
        shadowOf(tc).receiveResult(web, 100, null);
        TestApp.await(() -> tc.adapter.getTaskEntity(0).status == 2);
        assertEquals("立即领取", text(tc, 0, R.id.btn_get_reward));

        // With the saved TOKEN overwritten the claim request fails, yet the progress dialog must
        // still close and the row stays at status 2.
        SharedPreferencesUtil.saveData(tc, "TOKEN", "not-the-token");
        row(tc, 0).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestApp.await(() -> !progress.isShowing());
        assertEquals(2, tc.adapter.getTaskEntity(0).status);
        assertTrue(ShadowLog.getLogsForTag("RequestUtils").stream().anyMatch(l -> l.msg.equals("onFailure(签名错误)")));
    }

    /** Claims row i: a card flies to the bar (added, then removed) before the header counts it. */
    private static void claim(final TaskCenterActivity tc, int i, final String header) {
        final int[] flight = new int[2];
        // A ViewGroup holds one hierarchy listener, so this replaces the previous claim's listener
        // and each claim counts from zero.
        tc.mRelativeLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flight[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                flight[1]++;
            }
        });
        row(tc, i).performClick();
        TestApp.await(() -> header.equals(tc.tvTxCardProgress.getText().toString()));
        assertArrayEquals(new int[]{1, 1}, flight);
    }

    /**
     * Sets app, which the tests later pass to TestApp.next when the game reopens the task center.
     */
    private TaskCenterActivity open() throws Exception {
        app = TestApp.start();
        TestApp.advertise();
        GameAction.openTask();
        return loaded(TestApp.next(app, TaskCenterActivity.class));
    }

    private static TaskCenterActivity loaded(final TaskCenterActivity tc) {
        // Waits for four items and for row 3 to be laid out, because row() returns null for
        // positions not yet on screen.
        TestApp.await(() -> tc.adapter.getItemCount() == 4 && row(tc, 3) != null);
        return tc;
    }

    private static View row(TaskCenterActivity tc, int i) {
        return tc.mLinearLayoutManager.findViewByPosition(i);
    }

    private static String text(TaskCenterActivity tc, int i, int id) {
        return ((TextView) row(tc, i).findViewById(id)).getText().toString();
    }
}
