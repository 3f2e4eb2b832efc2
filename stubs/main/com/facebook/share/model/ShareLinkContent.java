/* Stand-in for the Facebook SDK's ShareLinkContent (see com.facebook.FacebookSdk): a link to share. */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    private String mContentTitle;
    private String mContentDescription;
    private Uri mContentUrl;
    private Uri mImageUrl;

    public String getContentTitle() {
        return mContentTitle;
    }

    public String getContentDescription() {
        return mContentDescription;
    }

    public Uri getContentUrl() {
        return mContentUrl;
    }

    public Uri getImageUrl() {
        return mImageUrl;
    }

    public static final class Builder {
        private final ShareLinkContent mContent = new ShareLinkContent();

        public Builder setContentTitle(String contentTitle) {
            mContent.mContentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            mContent.mContentDescription = contentDescription;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            mContent.mContentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            mContent.mImageUrl = imageUrl;
            return this;
        }

        /**
         * This hands back the one instance the builder keeps filling, so later setter calls still
         * change it. The SDK's builder makes a new object on each build.
         */
        public ShareLinkContent build() {
            return mContent;
        }
    }
}
