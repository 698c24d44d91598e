/*
 * Holds a songdex row's cover, title and author views so a row's views are found only once.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.widget.ImageView;
import android.widget.TextView;

class SongdexItemViewHolder {
    ImageView coverView;
    TextView titleView;
    TextView authorView;
}
