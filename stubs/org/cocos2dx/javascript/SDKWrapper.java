package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x project template's SDKWrapper: a plain replacement so the app's code runs. The
 * template hands each lifecycle call on to the SDKs it lists; this project lists none, so each call does nothing.
 */
public class SDKWrapper {
    private static SDKWrapper sInstance;

    public static SDKWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new SDKWrapper();
        }
        return sInstance;
    }

    public void init(Context context) {}

    public void setGLSurfaceView(GLSurfaceView view, Context context) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onRestart() {}

    public void onStop() {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}
}
