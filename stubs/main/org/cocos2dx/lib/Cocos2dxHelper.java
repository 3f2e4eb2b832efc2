/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is not part of this project):
 * only what the game's Java layer calls. init is given the running Cocos2dxActivity.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static Cocos2dxHelperListener sCocos2dxHelperListener = null;

    public static void init(final Activity activity) {
        sCocos2dxHelperListener = (Cocos2dxHelperListener) activity;
    }

    public static Cocos2dxHelperListener getCocos2dxHelperListener() {
        return sCocos2dxHelperListener;
    }

    public interface Cocos2dxHelperListener {
        void runOnGLThread(final Runnable pRunnable);
    }
}
