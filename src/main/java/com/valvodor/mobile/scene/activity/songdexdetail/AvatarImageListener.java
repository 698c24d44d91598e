/*
 * Image-load listener that puts the default user drawable into an ImageView when an avatar fails
 * to load; other views and successful loads are left as they are.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.widget.ImageView;

import com.gfdhhg.jytddfs.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AvatarImageListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.menu_user);
        }
    }
}
