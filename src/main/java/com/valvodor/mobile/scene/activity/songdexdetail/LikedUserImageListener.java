/*
 * Keeps the AvatarImageListener behaviour unchanged; the adapter argument is not stored.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

class LikedUserImageListener extends AvatarImageListener {
    LikedUserImageListener(SongdexLikedUserAdapter adapter) {
    }
}
