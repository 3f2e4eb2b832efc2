/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine and its renderer are not part of
 * this project): an Activity whose content is the game's GLSurfaceView. No renderer is set, so no GL
 * thread runs here, and runOnGLThread runs the task on the UI thread instead.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {

    private GLSurfaceView mGLSurfaceView = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        mGLSurfaceView = new GLSurfaceView(this);
        mGLSurfaceView.setFocusableInTouchMode(true);
        setContentView(mGLSurfaceView);
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    @Override
    public void runOnGLThread(final Runnable pRunnable) {
        runOnUiThread(pRunnable);
    }
}
