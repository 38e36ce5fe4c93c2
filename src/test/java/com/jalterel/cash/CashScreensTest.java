/*
 * Robolectric tests that start the app, take a member key from TestApp.advertise, and open the
 * cash screens through the same GameAction calls the game makes. TestApp.await waits out
 * asynchronous loads and toasts. The two withdraw conditions are three clock-in days and twenty
 * badges. The tests cover the condition rows and their go buttons, clock-in once a day, a refused
 * withdrawal while one condition is unmet, and a granted one that appears in the records.
 */
package com.jalterel.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalterel.backend.BackendServer;
import com.jalterel.xc.AppActivity;
import com.jalterel.xc.GameAction;
import com.jalterel.xc.TestApp;
import com.xx.zy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Jobs 14-16: cash-out, cash records, clock-in, as the game opens them. */
@RunWith(RobolectricTestRunner.class)
public class CashScreensTest {
    private AppActivity mApp;
    private CashActivity mCash;
    private String mMember;

    @Before
    public void setUp() throws Exception {
        // Every test expects its member to begin with zero clock-in days and zero badges, as the
        // 0/3 and 0/20 checks show.
        mApp = TestApp.start();
        mMember = TestApp.advertise();
    }

    /** takeCash() as the game calls it; returns the two condition rows once shown. */
    private View[] openCash() {
        GameAction.takeCash();
        mCash = TestApp.next(mApp, CashActivity.class);
        RecyclerView rv = mCash.findViewById(R.id.rv_cash_tiaojian);
        // The rows come from an asynchronous load, so this waits until both are laid out; reading
        // children earlier would find none.
        TestApp.await(() -> rv.getChildCount() == 2);
        return new View[]{rv.getChildAt(0), rv.getChildAt(1)};
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        TestApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String started(Activity from) {
        // getNextStartedActivity also removes the intent from the queue, so each call sees a given
        // start only once.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void takeCashShowsConditionsWhoseGoButtonsOpenTheirScreens() {
        View[] rows = openCash();
        assertEquals("0/3", text(rows[0], R.id.tv_gamecash_cash_good_tiaojian_pro_text));
        assertEquals("0/20", text(rows[1], R.id.tv_gamecash_cash_good_tiaojian_pro_text));
        assertEquals("连续打卡3天", text(rows[0], R.id.tv_gamecash_cash_good_tiaojian_name));
        assertEquals("去打卡", text(rows[0], R.id.btn_gamecash_cash_good_tiaojian_go));
        assertEquals("去集卡", text(rows[1], R.id.btn_gamecash_cash_good_tiaojian_go));
        for (View row : rows) {
            assertNotNull(((ImageView) row.findViewById(R.id.iv_task_icon)).getDrawable());
        }
        rows[0].findViewById(R.id.btn_gamecash_cash_good_tiaojian_go).performClick();
        assertEquals(ClockActivity.class.getName(), started(mCash));
        assertTrue(mCash.isFinishing());

        // The clock-in button also finished the cash screen, so openCash runs again to reach the
        // second row.
        openCash()[1].findViewById(R.id.btn_gamecash_cash_good_tiaojian_go).performClick();
        assertEquals(TaskCenterActivity.class.getName(), started(mCash));
    }

    @Test
    public void clockInCountsOnceADayAndRaisesTheCondition() {
        GameAction.clockCash();
        ClockActivity clock = TestApp.next(mApp, ClockActivity.class);
        TextView days = clock.findViewById(R.id.tv_clock_days);
        // The clock-in state loads asynchronously, so the first tap waits until the label shows 0
        // days.
        TestApp.await(() -> days.getText().toString().equals("已打卡 0/3 天"));
        clock.findViewById(R.id.btn_clock_in).performClick();
        TestApp.await(() -> days.getText().toString().equals("已打卡 1/3 天"));
        // A second tap on the same day is refused with a toast, leaves no dialog showing and keeps
        // the count at 1.
        clock.findViewById(R.id.btn_clock_in).performClick();
        waitToast("今天已经打过卡了");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已打卡 1/3 天", days.getText().toString());
        // The cash screen reads the same count, so its clock-in row now shows 1/3.
        assertEquals("1/3", text(openCash()[0], R.id.tv_gamecash_cash_good_tiaojian_pro_text));
    }

    @Test
    public void metConditionIsInertAndWithdrawIsRefusedWhileOneIsUnmet() {
        // 20 badges the way a player gets them: claim the two finished tasks (10 each) in the task center.
        GameAction.openTask();
        TaskCenterActivity task = TestApp.next(mApp, TaskCenterActivity.class);
        RecyclerView list = task.findViewById(R.id.mRecyclerView);
        // Before each click, the loop waits for all four rows to be laid out again, and after it,
        // for that entry's status to become 3.
        for (int i = 2; i < 4; i++) {
            int pos = i;
            TestApp.await(() -> list.getChildCount() == 4);
            list.getChildAt(pos).performClick();
            TestApp.await(() -> task.adapter.getTaskEntity(pos).status == 3);
        }

        View met = openCash()[1];
        assertEquals("20/20", text(met, R.id.tv_gamecash_cash_good_tiaojian_pro_text));
        assertEquals("完成", text(met, R.id.btn_gamecash_cash_good_tiaojian_go));
        // The queue of started activities is the app's: nothing new on it after the click.
        Intent last = shadowOf(mCash).peekNextStartedActivity();
        met.findViewById(R.id.btn_gamecash_cash_good_tiaojian_go).performClick();
        assertSame(last, shadowOf(mCash).peekNextStartedActivity());
        assertFalse(mCash.isFinishing());

        mCash.findViewById(R.id.btn_cash_withdraw).performClick();
        // With 20 badges but 0 of 3 clock-in days the withdrawal is refused, and the records
        // screen shows its empty label with no rows.
        waitToast("提现条件未完成");
        GameAction.cashList();
        CashListActivity records = TestApp.next(mApp, CashListActivity.class);
        TestApp.await(() -> records.findViewById(R.id.tv_cash_list_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) records.findViewById(R.id.lv_cash_list)).getCount());
    }

    @Test
    public void withdrawWithEveryConditionMetIsListedInTheRecords() {
        // Set-up of the stand-in's state: the member has the clock-in days and badges it asks for.
        Object member = ReflectionHelpers.<Map<String, ?>>getStaticField(BackendServer.class, "MEMBERS").get(mMember);
        // The member is looked up by key in BackendServer's static MEMBERS map, and its days and
        // badge fields are set by reflection, so both conditions are met without playing through
        // them.
        ReflectionHelpers.setField(member, "days", 3);
        ReflectionHelpers.setField(member, "badge", 20);
        openCash();

        mCash.findViewById(R.id.btn_cash_withdraw).performClick();
        waitToast("提现申请已提交：0.3元");
        assertTrue(ShadowLog.getLogsForTag("CashActivity").stream().anyMatch(l -> l.msg.equals("withdraw(1)")));
        GameAction.cashList();
        CashListActivity records = TestApp.next(mApp, CashListActivity.class);
        ListView list = records.findViewById(R.id.lv_cash_list);
        TestApp.await(() -> list.getCount() == 1);
        // A record row reads the amount, four spaces, a yyyy-MM-dd HH:mm time, four spaces and the
        // status 审核中; only the pattern is checked because the time varies.
        assertTrue(list.getItemAtPosition(0).toString().matches("0\\.3元 {4}\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d {4}审核中"));
        assertEquals(View.GONE, records.findViewById(R.id.tv_cash_list_empty).getVisibility());
    }
}
