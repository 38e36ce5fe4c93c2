// Stand-in for the app's back end: a plain replacement so the app's code runs.
package com.jalterel.backend;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.xx.zy.R;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/** The cash module's endpoints on 127.0.0.1, state in memory per member; a refusal is 400 {"msg":...}. */
public class BackendServer implements HttpHandler {
    private static final AtomicBoolean STARTED = new AtomicBoolean();
    private static final Map<String, Member> MEMBERS = new HashMap<>();
    private static final int TARGET_BADGE = 20, TARGET_DAYS = 3;
    private final String mBaseUrl;

    private BackendServer(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public static synchronized void start(Context context) {
        if (STARTED.getAndSet(true)) {
            return;
        }
        String url = context.getString(R.string.base_url);
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
            server.createContext("/", new BackendServer(url));
            server.start();
        } catch (BindException e) {
            // Already served: a stand-in started in another Robolectric sandbox of this JVM.
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static class Member {
        String token, clockDay;
        int badge, days;
        Object last;
        final List<Task> tasks = new ArrayList<>();
        final List<Object> records = new ArrayList<>();
    }

    static class Task {
        int task_id, task_type, task_target, user_times, status;
        String name, detail, reward_type, task_extra;
        float reward_num;

        Task(int id, int type, String n, String d, String rt, float rn, int target, int times, int st, String extra) {
            task_id = id;
            task_type = type;
            name = n;
            detail = d;
            reward_type = rt;
            reward_num = rn;
            task_target = target;
            user_times = times;
            status = st;
            task_extra = extra;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        // The page a web/video task opens.
        if (path.equals("video")) {
            send(ex, 200, "text/html", "<html><body><h1>视频任务</h1></body></html>");
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject p = new Gson().fromJson(URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8"), JsonObject.class);
        try {
            send(ex, 200, "application/json", new Gson().toJson(answer(path, p)));
        } catch (IllegalArgumentException refusal) {
            send(ex, 400, "application/json", new Gson().toJson(map("msg", refusal.getMessage())));
        }
    }

    private Object answer(String path, JsonObject p) {
        String id = get(p, "memberId");
        Member m = MEMBERS.get(id);
        if (path.equals("member/token")) {
            if (m == null) {
                MEMBERS.put(id, m = new Member());
                m.tasks.add(new Task(1, 1, "观看视频", "看完视频领提现卡", "badge", 1, 3, 0, 1, mBaseUrl + "video"));
                m.tasks.add(new Task(2, 2, "首次提现", "去提现页提现", "cash", 0.3f, 1, 0, 1, ""));
                m.tasks.add(new Task(3, 3, "闯过10关", "闯关领提现卡", "badge", 10, 10, 10, 2, ""));
                m.tasks.add(new Task(4, 4, "分享游戏", "分享给好友", "badge", 10, 1, 1, 2, ""));
            }
            m.token = UUID.randomUUID().toString();
            return map("token", m.token);
        }
        if (m == null || !m.token.equals(get(p, "sign"))) {
            throw new IllegalArgumentException("签名错误");
        }
        String today = LocalDate.now().toString();
        switch (path) {
            case "task/list":
                return map("user_badge", m.badge, "target_badge", TARGET_BADGE, "task_list", m.tasks);
            case "task/reward": {
                Task t = task(m, "task_id", get(p, "taskId"));
                // The app's countdown gates a web/video task, so one in status 1 under its target is paid too.
                if (t == null || t.status != 2 && !(t.task_type == 1 && t.status == 1 && t.user_times < t.task_target)) {
                    throw new IllegalArgumentException("任务未完成");
                }
                // A web/video task is paid once a view, up to its target; the others once.
                t.status = t.task_type == 1 && ++t.user_times < t.task_target ? 1 : 3;
                boolean cash = t.reward_type.equals("cash");
                if (t.reward_type.equals("badge")) {
                    m.badge += (int) t.reward_num;
                }
                Object reward = map("reward_type", t.reward_type, "reward_num", t.reward_num, "cash", cash ? t.reward_num : 0, "user_badge", m.badge);
                m.last = cash ? reward : null;
                return reward;
            }
            case "task/action": {
                // A type-1 task is named by taskId, the others by their type.
                Task t = p.has("taskId") ? task(m, "task_id", get(p, "taskId")) : task(m, "task_type", get(p, "taskType"));
                if (t == null) {
                    throw new IllegalArgumentException("没有这个任务");
                }
                if (t.status == 1) {
                    t.status = 2;
                }
                // times: how many times it has been paid so far; the claim adds this one.
                return map("times", t.user_times);
            }
            case "task/double": {
                // Pays the last cash reward once more.
                Object last = m.last;
                if (last == null) {
                    throw new IllegalArgumentException("没有可翻倍的奖励");
                }
                m.last = null;
                return last;
            }
            case "cash/main": {
                int days = Math.min(m.days, TARGET_DAYS), badges = Math.min(m.badge, TARGET_BADGE);
                return map("goods_id", 1, "real_price", 0.3, "type", 1, "conditions", Arrays.asList(
                        map("type", 1, "title", "连续打卡" + TARGET_DAYS + "天", "progress", "已打卡<font color='#FF4444'>" + days + "</font>天",
                                "btn_msg", "去打卡", "task_times", TARGET_DAYS, "user_times", days, "is_show_progress", 1),
                        map("type", 3, "title", "集齐" + TARGET_BADGE + "张提现卡", "progress", "已集<font color='#FF4444'>" + badges + "</font>张",
                                "btn_msg", "去集卡", "task_times", TARGET_BADGE, "user_times", badges, "is_show_progress", 1)));
            }
            case "cash/withdraw": {
                if (m.days < TARGET_DAYS || m.badge < TARGET_BADGE) {
                    throw new IllegalArgumentException("提现条件未完成");
                }
                Object record = map("amount", 0.3, "time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()), "state", "审核中");
                m.records.add(0, record);
                return record;
            }
            case "cash/list":
                return map("list", m.records);
            case "clock/in":
                if (today.equals(m.clockDay)) {
                    throw new IllegalArgumentException("今天已经打过卡了");
                }
                m.clockDay = today;
                m.days++;
                // falls through: answers the clock-in state
            case "clock/info":
                return map("clock_days", m.days, "target_days", TARGET_DAYS, "clocked_today", today.equals(m.clockDay));
            default:
                throw new IllegalArgumentException("没有这个接口");
        }
    }

    private static Task task(Member m, String field, String value) {
        for (Task t : m.tasks) {
            if (String.valueOf(field.equals("task_id") ? t.task_id : t.task_type).equals(value)) {
                return t;
            }
        }
        return null;
    }

    private static String get(JsonObject p, String key) {
        return p.has(key) ? p.get(key).getAsString() : null;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}
