/*
 * Cash-out record screen that posts cash/list with CashActivity.param() and turns each returned
 * record into one text row of a plain list. The empty label shows only when a successful answer
 * holds no records. The loading window spans the request and closes in onComplete, after success
 * or failure.
 */
package com.jalterel.cash;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalterel.cash.api.ApiService;
import com.jalterel.cash.api.RequestUtils;
import com.jalterel.cash.api.RxNetCallBack;
import com.jalterel.cash.entity.CashRecordEntity;
import com.xx.zy.R;

/** 提现记录: amount, time and state of each cash-out. */
public class CashListActivity extends BaseActivity {
    ArrayAdapter<String> mAdapter;
    TextView mTvEmpty;

    @Override
    public int getLayout() {
        return R.layout.gamecash_activity_cash_list;
    }

    @Override
    public void initView() {
        mTvEmpty = findViewById(R.id.tv_cash_list_empty);
        // The list starts with no rows; rows come only from the request in initData, which
        // onCreate runs once.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_cash_list)).setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        showProgressDialog();
        RequestUtils.request(ApiService.getInstance().apiInterface.cashList(CashActivity.param()), new RxNetCallBack<CashRecordEntity>() {
            @Override
            public void onSuccess(CashRecordEntity entity) {
                for (CashRecordEntity.Record record : entity.list) {
                    // Example: amount 2.0 gives a row that starts with "2.0元", followed by the
                    // time and the state, with four spaces between the parts.
                    mAdapter.add(record.amount + "元    " + record.time + "    " + record.state);
                }
                mTvEmpty.setVisibility(entity.list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure, the empty label keeps the visibility the layout gives it.
                Toast.makeText(CashListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }
}
