/* Stand-in for the Facebook SDK's ShareDialog (see com.facebook.FacebookSdk): shows the content in a plain dialog. */
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public void show(ShareLinkContent content) {
        new AlertDialog.Builder(mActivity)
                .setTitle(content.getContentTitle())
                .setMessage(content.getContentDescription() + "\n" + content.getContentUrl() + "\n" + content.getImageUrl())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
