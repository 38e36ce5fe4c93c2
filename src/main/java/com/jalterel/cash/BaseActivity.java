/*
 * Base screen that sets the content view, hands setup to two subclass hooks, and shows or closes
 * the loading window that subclasses put around their requests.
 */
package com.jalterel.cash;

import android.app.Activity;
import android.os.Bundle;

import com.jalterel.xc.pop.PopWindowUtil;
import com.jalterel.xc.pop.holder.ProgressWindowHolder;

import java.util.HashMap;
import java.util.Map;

/** Base of the cash screens: content from getLayout(), then initView() and initData(); the loading window. */
public abstract class BaseActivity extends Activity {
    private PopWindowUtil.Builder builder;

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, or its findViewById calls find nothing;
        // initData runs last, so its request callbacks can use those views.
        setContentView(getLayout());
        initView();
        initData();
    }

    public void showProgressDialog() {
        builder = new PopWindowUtil.Builder(this);
        Map<String, Object> map = new HashMap<>();
        map.put("hidecancel", true);
        ProgressWindowHolder holder = new ProgressWindowHolder(getApplicationContext(), map, null);
        PopWindowUtil.PopWindow window = builder.setCancelable(false).setCover(true).setHasOpenAnim(false).create(holder);
        holder.startAction();
        PopWindowUtil.getInstance().insertPop(window);
    }

    /**
     * Closes through the builder of the latest loading window and then drops it, so a second call
     * does nothing.
     */
    public void dismissProgressDialog() {
        if (builder != null) {
            builder.closeWindow();
            builder = null;
        }
    }
}
