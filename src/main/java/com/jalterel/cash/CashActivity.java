/*
 * Cash-out screen that loads the goods item and its conditions from cash/main into the price label
 * and the condition list, and posts cash/withdraw for that item when the withdraw button is
 * pressed. Both requests carry the map built by param(), which CashListActivity and ClockActivity
 * reuse. Each request opens the loading window before it is sent and closes it in onComplete,
 * which also follows a failure.
 */
package com.jalterel.cash;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalterel.cash.adapter.GoodTiaojianAdapter;
import com.jalterel.cash.api.ApiService;
import com.jalterel.cash.api.RequestUtils;
import com.jalterel.cash.api.RxNetCallBack;
import com.jalterel.cash.entity.CashMainEntity;
import com.jalterel.cash.entity.CashRecordEntity;
import com.jalterel.xc.MyApp;
import com.jalterel.xc.util.ParamUtil;
import com.xx.zy.R;

import java.util.HashMap;
import java.util.Map;

/** 提现: the goods' conditions (GoodTiaojianAdapter) and a withdraw button. */
public class CashActivity extends BaseActivity {
    private static final String TAG = "CashActivity";
    TextView mTvPrice;
    GoodTiaojianAdapter mAdapter;
    /**
     * Set by the latest cash/main success; until then it stays 0, and withdraw would send goodsId
     * "0".
     */
    int mGoodsId;

    /** The request param: memberId, sign and the given key/value pairs. */
    static String param(String... kv) {
        // kv holds keys and values in turn, so its length must be even, or kv[i + 1] runs past the
        // end. The pairs go in after memberId and sign, so a repeated key replaces the earlier
        // value. Example: param("goodsId", "7") gives memberId, sign and goodsId "7", while
        // param() gives only the first two.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", ParamUtil.getUserId(MyApp.getApp()));
        map.put("sign", MyApp.getApp().getCacheToken());
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return ParamUtil.getStringParam(map);
    }

    @Override
    public int getLayout() {
        return R.layout.gamecash_activity_cash;
    }

    @Override
    public void initView() {
        mTvPrice = findViewById(R.id.tv_cash_price);
        RecyclerView recyclerView = findViewById(R.id.rv_cash_tiaojian);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GoodTiaojianAdapter(this, ParamUtil.getUserId(MyApp.getApp()));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.btn_cash_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
    }

    @Override
    public void initData() {
        showProgressDialog();
        // param() with no pairs sends only memberId and sign.
        RequestUtils.request(ApiService.getInstance().apiInterface.cashMain(param()), new RxNetCallBack<CashMainEntity>() {
            @Override
            public void onSuccess(CashMainEntity entity) {
                mGoodsId = entity.goods_id;
                // real_price is a double, so 1.5 shows as "1.5元" and 10 shows as "10.0元".
                mTvPrice.setText(entity.real_price + "元");
                mAdapter.setData(entity.conditions, entity.real_price, entity.type, entity.goods_id, new GoodTiaojianAdapter.TiaojianClickListener() {
                    @Override
                    public void onClickTiaojian() {
                        // 其他条件回游戏完成
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(CashActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private void withdraw() {
        Log.i(TAG, "withdraw(" + mGoodsId + ")");
        showProgressDialog();
        // The goods id goes as a string, and the answer is a single record whose amount the toast
        // shows.
        RequestUtils.request(ApiService.getInstance().apiInterface.withdraw(param("goodsId", String.valueOf(mGoodsId))), new RxNetCallBack<CashRecordEntity.Record>() {
            @Override
            public void onSuccess(CashRecordEntity.Record record) {
                // 条件不因提现而变, 列表不必重载
                Toast.makeText(CashActivity.this, "提现申请已提交：" + record.amount + "元", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(CashActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }
}
