/*
 * Holds the avatar and name views of one liked-user row; the activity argument is not stored.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.widget.ImageView;
import android.widget.TextView;

class LikedUserViewHolder {
    ImageView headView;
    TextView nameView;

    LikedUserViewHolder(SongdexLikedUserActivity activity) {
    }
}
