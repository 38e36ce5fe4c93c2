/*
 * Shows a task list fetched from the server, with a progress bar of user_badge against
 * target_badge, and turns each row click into claiming a reward, opening a web page for a result,
 * or leaving for another screen. initView wires the views and draws progress from the defaults.
 * initData, also run on pull-to-refresh, loads counts and rows and then redraws progress. A row
 * click stores its index in position, which takeTaskReward, actionTask and onActivityResult read.
 * Server replies change that row's entity and push it back through adapter.updateItem, and a badge
 * claim that reaches target_badge opens a one-off finish popup.
 */
package com.jalterel.cash;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalterel.cash.adapter.TaskCenterAdapter;
import com.jalterel.cash.api.ApiService;
import com.jalterel.cash.api.RequestUtils;
import com.jalterel.cash.api.RxNetCallBack;
import com.jalterel.cash.callback.AnimCallBack;
import com.jalterel.cash.callback.ItemClickListener;
import com.jalterel.cash.dialog.viewholder.CardFinishViewHolder;
import com.jalterel.cash.dialog.viewholder.CardViewHolder;
import com.jalterel.cash.dialog.viewholder.DiamondViewHolder;
import com.jalterel.cash.dialog.viewholder.RedpacketViewHolder;
import com.jalterel.cash.entity.RewardEntity;
import com.jalterel.cash.entity.TaskActionEntity;
import com.jalterel.cash.entity.TaskListEntity;
import com.jalterel.cash.util.AnimUtils;
import com.jalterel.cash.util.window.BaseHolder;
import com.jalterel.cash.util.window.PopUpWindowUtil;
import com.jalterel.cash.widget.GameCashNumberProgressBar;
import com.jalterel.xc.Constant;
import com.jalterel.xc.GameAction;
import com.jalterel.xc.MyApp;
import com.jalterel.xc.WebViewActivity;
import com.jalterel.xc.util.ParamUtil;
import com.jalterel.xc.util.SharedPreferencesUtil;
import com.xx.zy.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TaskCenterActivity extends BaseActivity implements ItemClickListener{
    TextView tvTxCardTips, tvTxCardProgress;
    GameCashNumberProgressBar mProgressBar;
    ImageView btnGetCash;
    RelativeLayout mRelativeLayout;
    ObjectAnimator mShakeAnimator;
    /**
     * True from the moment the finish popup is inserted until it is clicked, so repeated
     * updateData(false) calls cannot stack several copies.
     */
    boolean isShowFinishCard = false;
    /**
     * Index of the last clicked row, shared by the reward, action and activity-result paths.
     */
    int position = 0;

    /**
     * Defaults shown until the server replies: the first draw reads 0/20. initData overwrites both
     * values, and badge rewards overwrite user_badge.
     */
    int target_badge = 20;
    int user_badge = 0;

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLinearLayoutManager;
    TaskCenterAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_task_center;
    }

    @Override
    public void initView() {

        tvTxCardTips = findViewById(R.id.tv_tx_card_tips);
        tvTxCardProgress = findViewById(R.id.tv_tx_card_progress);
        mProgressBar = findViewById(R.id.mProgressBar);
        btnGetCash = findViewById(R.id.btn_get_cash);
        mRelativeLayout = findViewById(R.id.mRelativeLayout);
        // The animator is stored here and cancelled in onDestroy, so this call must run before the
        // screen can be destroyed.
        shakeAnim(btnGetCash);
        showCardTips();

        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.game_color_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the list; the spinner is cleared in the request's onComplete.
                initData();
            }
        });

        btnGetCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskCenterActivity.this, CashActivity.class);
                startActivity(intent);
                // Closes this screen, so it is not left beneath CashActivity.
                finish();
            }
        });

        adapter = new TaskCenterAdapter(getApplicationContext());
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        adapter.setItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Passing true only redraws, so the default counts can never open the finish popup.
        updateData(true);
    }

    /**
     * Pulses the view between 90% and 100% scale until the screen is destroyed; each direction
     * takes 600 ms, so one full pulse lasts 1.2 s.
     */
    private void shakeAnim(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0.9f,1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.9f,1.0f));
        animator.setDuration(600);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // Kept so onDestroy can stop the infinite repeat, which would otherwise keep animating the
        // view after the screen is gone.
        mShakeAnimator = animator;
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", ParamUtil.getUserId(MyApp.getApp()));
        map.put("sign", MyApp.getApp().getCacheToken());
        // onSuccess replaces both badge counts and the whole adapter list with the response.
        RequestUtils.request(ApiService.getInstance().apiInterface.taskList(ParamUtil.getStringParam(map)), new RxNetCallBack<TaskListEntity>() {
            @Override
            public void onSuccess(TaskListEntity entity) {
                user_badge = entity.user_badge;
                target_badge = entity.target_badge;
                adapter.setTaskEntities(entity.task_list);
            }

            @Override
            public void onComplete() {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Redraws with flag true, so a freshly loaded count that already meets the target
                // shows no finish popup; only reward claims can open it.
                updateData(true);
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });

    }

    /**
     * With flag true this only redraws. With false it also opens the finish popup when user_badge
     * >= target_badge, for example at 20/20 or 21/20.
     */
    public void updateData(boolean flag) {
        mProgressBar.setMax(target_badge);
        mProgressBar.setProgress(user_badge);
        tvTxCardTips.setText(Html.fromHtml(getString(R.string.task_tx_card_tips, target_badge)));
        // Locale.US keeps the digits ASCII; with 5 badges of 20 the text ends in "5/20".
        tvTxCardProgress.setText(String.format(Locale.US,"我的提现卡：%d/%d", user_badge, target_badge));
        if(!flag && user_badge >= target_badge){
            showFinishCard();
        }
    }

    @Override
    public void onItemClick(int position) {
        // onActivityResult reads this field when it runs; a request keeps the row it started on.
        this.position = position;
        TaskListEntity.TaskEntity taskEntity = adapter.getTaskEntity(position);
        // Status 3 rows ignore clicks and status 2 rows claim their reward. Any other status
        // starts the task according to task_type.
        if (taskEntity.status == 3) {
            return;
        }
        if (taskEntity.status == 2) {
            takeTaskReward(taskEntity);
        } else {
            // Type 1 opens the web page in task_extra with request code 1001 and is reported back
            // through onActivityResult. Type 2 goes to CashActivity, types 3 and 4 only close this
            // screen, and other types do nothing.
            switch (taskEntity.task_type) {
                case 1:
                    GameAction.isSelfActivity = true;
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("URL", taskEntity.task_extra);
                    intent.putExtra("TASK_TYPE", taskEntity.task_type);
                    startActivityForResult(intent, 1001);
                    break;
                case 2:
                    startActivity(new Intent(this, CashActivity.class));
                    finish();
                    break;
                case 3:
                case 4:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void takeTaskReward(final TaskListEntity.TaskEntity taskEntity) {
        // Copied now, so a later click that changes the field cannot redirect this reply's row
        // update to another row.
        final int position = this.position;
        GameAction.onEvent(String.valueOf(taskEntity.task_id));
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", ParamUtil.getUserId(MyApp.getApp()));
        map.put("sign", MyApp.getApp().getCacheToken());
        map.put("taskId", String.valueOf(taskEntity.task_id));
        RequestUtils.request(ApiService.getInstance().apiInterface.takeTaskReward(ParamUtil.getStringParam(map)), new RxNetCallBack<RewardEntity>() {
            @Override
            public void onSuccess(RewardEntity entity) {
                if (taskEntity.task_type == 1) {
                    // For type 1, user_times goes up by one, capped at task_target. With target 3,
                    // times 1 becomes 2 and the status returns to 1; times 2 becomes 3 and the
                    // status becomes 3. Other types are finished after a single claim.
                    taskEntity.user_times = taskEntity.user_times == taskEntity.task_target ? taskEntity.user_times : taskEntity.user_times + 1;
                    if (taskEntity.task_target != taskEntity.user_times) {
                        taskEntity.status = 1;
                    } else {
                        taskEntity.status = 3;
                    }
                } else {
                    taskEntity.status = 3;
                }

                // A badge reward takes the new count from the response and animates from the row's
                // reward label to the progress bar. The popup check runs with flag false only
                // after the animation ends. If the row is scrolled off screen, findViewByPosition
                // returns null and the redraw happens at once.
                if (TextUtils.equals("badge", entity.reward_type)) {
                    user_badge = entity.user_badge;
                    //获取某个位置的视图
                    View view = mLinearLayoutManager.findViewByPosition(position);
                    if (view != null) {
                        AnimUtils.playAnim(mRelativeLayout, view.findViewById(R.id.tv_reward), mProgressBar, new AnimCallBack() {
                            @Override
                            public void aninEndCallBack() {
                                updateData(false);
                            }
                        });
                    } else {
                        updateData(false);
                    }
                } else {
                    // Other reward types are credited through GameAction: the cash field for
                    // "cash", reward_num for anything else.
                    GameAction.updataCashDiamond(entity.reward_type, TextUtils.equals("cash", entity.reward_type) ? entity.cash : entity.reward_num);
                }
                // The row is redrawn right away, before any badge animation has finished.
                adapter.updateItem(position, taskEntity);
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog opened before the request.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * Reports a task action to the server. Only type 1 sends its taskId, while every type sends
     * taskType.
     */
    public void actionTask(final TaskListEntity.TaskEntity taskEntity) {
        final int position = this.position;
        Map<String, String> map = new HashMap<>();
        map.put("memberId", ParamUtil.getUserId(MyApp.getApp()));
        map.put("sign", MyApp.getApp().getCacheToken());
        if (taskEntity.task_type == 1) {
            map.put("taskId", String.valueOf(taskEntity.task_id));
        }
        map.put("taskType", String.valueOf(taskEntity.task_type));
        RequestUtils.request(ApiService.getInstance().apiInterface.actionTask(ParamUtil.getStringParam(map)), new RxNetCallBack<TaskActionEntity>() {
            @Override
            public void onSuccess(TaskActionEntity entity) {
                // Only a status 1 row becomes claimable (status 2), taking its count from the
                // server. Rows in other states keep their values but are still redrawn.
                if (taskEntity.status == 1) {
                    taskEntity.status = 2;
                    taskEntity.user_times = entity.times;
                }
                adapter.updateItem(position, taskEntity);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    private void showRewardDialog(RewardEntity entity) {
        BaseHolder baseHolder;
        // "cash" rewards use the red-packet holder; every other reward_type uses the diamond
        // holder.
        if (TextUtils.equals(entity.reward_type, "cash")) {
            baseHolder = new RedpacketViewHolder(this);
            ((RedpacketViewHolder) baseHolder).setData("任务奖励", entity);
        } else {
            baseHolder = new DiamondViewHolder(this);
            ((DiamondViewHolder) baseHolder).setData("任务奖励", entity);
        }

        final PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
        PopUpWindowUtil.PopUpWindow window = builder.setHasOpenAnim(false).setCancelable(false).create(baseHolder, new PopUpWindowUtil.OnWindowClickListener<String>() {
            @Override
            public boolean onClick(String bean) {
                // A click value of "1" leaves the window open; any other value closes it.
                // Returning false is passed on unchanged to the popup utility.
                if (!TextUtils.equals("1", bean)) {
                    builder.closeWindow();
                }
                return false;
            }
        });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void doubleReward() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", ParamUtil.getUserId(MyApp.getApp()));
        map.put("sign", MyApp.getApp().getCacheToken());
        // Sends the fixed doubleType "12" along with the member id and sign. On success it credits
        // the reward the same way as the non-badge branch of takeTaskReward.
        map.put("doubleType", "12");
        RequestUtils.request(ApiService.getInstance().apiInterface.doubleReward(ParamUtil.getStringParam(map)), new RxNetCallBack<RewardEntity>() {
            @Override
            public void onSuccess(RewardEntity entity) {
                GameAction.updataCashDiamond(entity.reward_type, TextUtils.equals("cash", entity.reward_type) ? entity.cash : entity.reward_num);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TaskCenterActivity.class.getName(), "========requestCode==" + requestCode + "======resultCode==" + resultCode);
        // Only request 1001 returning result code 100 reports the action. It uses the position
        // field, which still holds the row that launched the page unless another click changed it.
        if (requestCode == 1001 && resultCode == 100) {
            actionTask(adapter.getTaskEntity(position));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the infinite scale animation started in initView.
        mShakeAnimator.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the current time under EXITE_TASKCENTER_TIME each time the screen pauses.
        SharedPreferencesUtil.saveData(TaskCenterActivity.this, Constant.EXITE_TASKCENTER_TIME, System.currentTimeMillis());
    }

    private void showCardTips() {
        // The stored value is read as an object, turned into a string and parsed, with a default
        // of 0 when it is missing.
        int cardTips = Integer.parseInt(SharedPreferencesUtil.getData(this, "CARD_TIPS", 0).toString());
        if (cardTips == 0) {
            // Saved as 1 before the popup is shown, so the tips popup appears only while the
            // stored value is 0.
            SharedPreferencesUtil.saveData(this, "CARD_TIPS", 1);
            CardViewHolder holder = new CardViewHolder(this);
            PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(this).setHasOpenAnim(false).setCancelable(true).create(holder, null);
            PopUpWindowUtil.getInstance().insertPop(window, false);
        }
    }

    private void showFinishCard() {
        // Skips the call while a previous finish popup is still waiting for its click.
        if (isShowFinishCard) return;
        GameAction.onEvent("jikachenggong");
        CardFinishViewHolder holder = new CardFinishViewHolder(this);
        final PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
        PopUpWindowUtil.PopUpWindow window = builder.setHasOpenAnim(false).setCancelable(false).create(holder, new PopUpWindowUtil.OnWindowClickListener<String>() {
            @Override
            public boolean onClick(String bean) {
                // A click value of "1" leaves for CashActivity and closes this screen; any other
                // value only closes the popup. Either way the flag is reset so a later qualifying
                // claim can show it again.
                if (TextUtils.equals("1", bean)) {
                    Intent intent = new Intent(TaskCenterActivity.this, CashActivity.class);
                    startActivity(intent);
                    finish();
                    builder.closeWindow();
                } else {
                    builder.closeWindow();
                }
                isShowFinishCard = false;
                return false;
            }
        });
        PopUpWindowUtil.getInstance().insertPop(window, false);
        // Set after insertion; from here on, every updateData(false) call returns early at the
        // guard until the popup is clicked.
        isShowFinishCard = true;
    }
}
