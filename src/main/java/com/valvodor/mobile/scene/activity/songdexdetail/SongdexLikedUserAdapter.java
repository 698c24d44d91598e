/*
 * Renders the users who liked a songdex, one row per User with a head image and a name. The
 * constructor keeps the same users list it passes to ArrayAdapter. getCount reads that list
 * directly and getView reads it through getItem, so both see one list.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class SongdexLikedUserAdapter extends ArrayAdapter {

    final SongdexLikedUserActivity activity;
    private ArrayList users = null;

    public SongdexLikedUserAdapter(SongdexLikedUserActivity activity,
                                   Context context, int textViewResourceId, ArrayList users) {
        super(context, textViewResourceId, users);
        this.activity = activity;
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null users list makes getCount throw, so the constructor needs a non-null list.
        return users.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LikedUserViewHolder holder;
        // A new row inflates the item layout and stores a LikedUserViewHolder in its tag; a
        // recycled row takes the holder back from its tag and skips the view lookups.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.songdex_liked_user_list_item, null);
            holder = new LikedUserViewHolder(activity);
            holder.headView = (ImageView) convertView.findViewById(R.id.songdex_liked_user_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.songdex_liked_user_name);
            convertView.setTag(holder);
        } else {
            holder = (LikedUserViewHolder) convertView.getTag();
        }

        User likedUser = (User) getItem(position);
        // The avatar uses normalHead with the head-image options rather than the list options used
        // elsewhere, and a LikedUserImageListener is bound to this adapter.
        ImageLoader.getInstance().displayImage(likedUser.normalHead, holder.headView, ImageOptions.headImageOptions(), new LikedUserImageListener(this));
        holder.nameView.setText(likedUser.name);

        return convertView;
    }
}
