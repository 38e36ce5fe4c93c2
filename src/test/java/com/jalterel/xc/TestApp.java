package com.jalterel.xc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.jalterel.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Starts the program as a person would and runs its loopers; shared by the tests. */
public final class TestApp {
    /** Where the program's own classes and the stand-ins keep static state (the back end keeps its own). */
    private static final String[] STATIC_ROOTS = {"com/jalterel", "com/wannuosili", "com/bytedance", "org/cocos2dx"};
    private static Map<Field, Object> sInitialStatics;
    public static ActivityController<AppActivity> controller;

    /** Launches AppActivity as the launcher does and answers its permission request as a user would. */
    public static AppActivity start() throws Exception {
        resetStatics();
        BackendServer.start(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity app = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        idle(600);
        return app;
    }

    /** The game hands over the member it logged in (a new one each call) and its ad settings; waits for the token. */
    public static String advertise(int redirectProb, String redirectUrl) {
        String member = UUID.randomUUID().toString().substring(0, 8);
        GameAction.advertiseInfo("{\"member\":{\"id\":\"" + member + "\",\"uuid\":\"uuid-" + member + "\"},"
                + "\"ad\":{\"popup_close_redirect_prob\":" + redirectProb + ",\"popup_close_redirect_url\":\"" + redirectUrl + "\"}}");
        await(() -> !MyApp.getApp().getCacheToken().isEmpty());
        return member;
    }

    public static String advertise() {
        return advertise(0, "");
    }

    /** Runs the main looper until cond holds; requests run on real threads, so this waits in real time too. */
    public static void await(BooleanSupplier cond) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** Advances the clock by ms, running what falls due on the main looper. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Builds and resumes the activity that was started last; it must be of class cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Puts the static fields that are not final back to the values they had when first loaded in this sandbox. */
    private static void resetStatics() throws Exception {
        if (sInitialStatics == null) {
            sInitialStatics = new LinkedHashMap<>();
            ClassLoader loader = TestApp.class.getClassLoader();
            Path classes = new File(loader.getResource("com/jalterel/xc/GameAction.class").toURI())
                    .toPath().getParent().getParent().getParent().getParent();
            for (String root : STATIC_ROOTS) {
                Path dir = classes.resolve(root);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String name = classes.relativize(file).toString();
                        if (!name.endsWith(".class") || name.startsWith("com/jalterel/backend/")) {
                            continue;
                        }
                        Class<?> cls = Class.forName(name.replace('/', '.').replace(".class", ""), true, loader);
                        for (Field field : cls.getDeclaredFields()) {
                            int mod = field.getModifiers();
                            // A Context (the application, the current activity) is set again as the program starts.
                            if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.isSynthetic()
                                    && !Context.class.isAssignableFrom(field.getType())) {
                                field.setAccessible(true);
                                sInitialStatics.put(field, field.get(null));
                            }
                        }
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> entry : sInitialStatics.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }
}
