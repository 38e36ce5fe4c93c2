/*
 * Clock-in screen where clock/info fills the day count and the button when the screen opens. A
 * click on the button posts clock/in, whose answer has the same shape and refreshes the same
 * views. Both requests go through load(), and they differ only in whether a success toast is
 * shown.
 */
package com.jalterel.cash;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalterel.cash.api.ApiService;
import com.jalterel.cash.api.RequestUtils;
import com.jalterel.cash.api.RxNetCallBack;
import com.jalterel.cash.entity.ClockEntity;
import com.xx.zy.R;

import io.reactivex.Observable;

/** 打卡: clock-in days against the target, one clock-in a day. */
public class ClockActivity extends BaseActivity {
    private static final String TAG = "ClockActivity";
    TextView mTvDays;
    TextView mBtnClock;

    @Override
    public int getLayout() {
        return R.layout.gamecash_activity_clock;
    }

    @Override
    public void initView() {
        mTvDays = findViewById(R.id.tv_clock_days);
        mBtnClock = findViewById(R.id.btn_clock_in);
        mBtnClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "clockIn()");
                // The click sends clock/in whatever clocked_today says, and a refusal comes back
                // through onFailure as a toast.
                load(ApiService.getInstance().apiInterface.clockIn(CashActivity.param()), "打卡成功");
            }
        });
    }

    @Override
    public void initData() {
        load(ApiService.getInstance().apiInterface.clockInfo(CashActivity.param()), null);
    }

    /**
     * okMsg is null for the first read, so only a clock-in shows a toast; it is final so that the
     * anonymous callback can read it.
     */
    private void load(Observable<ClockEntity> observable, final String okMsg) {
        showProgressDialog();
        RequestUtils.request(observable, new RxNetCallBack<ClockEntity>() {
            @Override
            public void onSuccess(ClockEntity entity) {
                // Example: clock_days 3 and target_days 7 show "已打卡 3/7 天".
                mTvDays.setText("已打卡 " + entity.clock_days + "/" + entity.target_days + " 天");
                mBtnClock.setText(entity.clocked_today ? "今日已打卡" : "打卡");
                if (okMsg != null) {
                    Toast.makeText(ClockActivity.this, okMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(ClockActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }
}
