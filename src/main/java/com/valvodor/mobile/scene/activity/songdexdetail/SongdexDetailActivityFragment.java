/*
 * Each page is built from the Parcelable songdex in the fragment's arguments. onCreateView
 * inflates the layout and sends every button to onClick. onViewCreated creates the
 * SongdexDetailViewBinder; if the songdex has no songs, it fetches the full songdex first.
 * showSongdex then fills the views. priseButton and priseNumberView are set only in showSongdex,
 * so showPriseCount cannot run before it.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.SongdexBottomButton;
import com.valvodor.mobile.scene.activity.SongdexDetailShareActivity;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.ui.animationview.AnimationInputCommentView;
import com.valvodor.mobile.scene.util.ui.animationview.OnAnimFinishListener;
import com.valvodor.mobile.session.AppSession;

import java.util.Map;

/**
 * One page of the detail pager: a songdex's info, description, songs, like button, comment panel
 * and the buttons to its comments, description, liked users and share.
 */
public class SongdexDetailActivityFragment extends Fragment implements View.OnClickListener, OnAnimFinishListener {
    /**
     * Replaced by the fully loaded songdex when its songs had to be fetched.
     */
    Songdex songdex;
    View rootView;
    SongdexBottomButton priseButton;
    TextView priseNumberView;
    /**
     * updateCacheState checks this for null before using it.
     */
    SongdexSongListAdapter songListAdapter;
    SongdexDetailViewBinder binder;
    AnimationInputCommentView commentView;

    static SongdexDetailActivityFragment newInstance(Songdex songdex) {
        SongdexDetailActivityFragment fragment = new SongdexDetailActivityFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the pager can rebuild the fragment when its saved state is
        // restored.
        args.putParcelable("INTENT_SONGDEX", songdex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        songdex = getArguments().getParcelable("INTENT_SONGDEX");
        rootView = inflater.inflate(R.layout.songdex_detail_fragment, container, false);
        // Each of these ids must exist in the inflated layout, because the findViewById result is
        // used without a null check.
        int[] ids = {R.id.general_header_left_btn, R.id.iv_scene_gotoplayer, R.id.songdex_detail_list_btn,
                R.id.songdex_button_prise, R.id.songdex_button_comment, R.id.songdex_button_comments,
                R.id.songdex_button_desc, R.id.songdex_button_liked, R.id.songdex_button_share, R.id.songdex_detail_playbutton};
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        commentView = (AnimationInputCommentView) rootView.findViewById(R.id.songdex_comment_panel);
        // The panel's close button is also sent to onClick.
        commentView.getIbClose().setOnClickListener(this);
        // When the panel's animation ends, onAnimFinish is called, and it hides the keyboard after
        // a close.
        commentView.setAnimFinish(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created after the view exists and before showSongdex, which uses it.
        binder = new SongdexDetailViewBinder(this);
        if (songdex.songList == null || songdex.songList.isEmpty()) {
            // A related songdex may come without its songs: load them first.
            AsyncUtil.execute(new AsyncTask<Object, Object, Songdex>() {
                protected Songdex doInBackground(Object... params) {
                    Map map = SongdexApi.getSongdex(songdex.id, SongdexDetailActivity.userId());
                    return map == null ? null : (Songdex) map.get("songdex");
                }

                // If the fetch fails, the songdex from the arguments is shown as it is.
                protected void onPostExecute(Songdex loaded) {
                    if (loaded != null) {
                        songdex = loaded;
                    }
                    // The page may have been destroyed during the load, for example after being
                    // swiped out of the pager, and then there are no views to fill.
                    if (getView() != null) {
                        showSongdex();
                    }
                }
            });
        } else {
            showSongdex();
        }
    }

    void showSongdex() {
        binder.showInfo();
        // An empty description is not shown and the layout stays as inflated.
        if (!TextUtils.isEmpty(songdex.desc)) {
            binder.showDesc();
        }
        binder.showSongs();
        priseButton = (SongdexBottomButton) rootView.findViewById(R.id.songdex_button_prise);
        priseNumberView = (TextView) rootView.findViewById(R.id.tv_prise_number);
        showPriseCount();
        binder.updatePrise();
        commentView.setSongdex(songdex);
        // The header shows the song that is playing now, which may come from another songdex.
        Song playing = AppSession.getCurrentSong();
        if (playing != null) {
            binder.songNameView.setText(playing.name);
            // For example, album "A" and artist "B" give "A - B".
            binder.albumArtistView.setText(playing.albumName + " - " + playing.artistName);
        }
    }

    void showPriseCount() {
        priseButton.setLabelText("赞");
        // For example, upCount 12 shows "12人" on the button and "12" in the number view.
        priseButton.setCountText(songdex.upCount + "人");
        priseNumberView.setText(songdex.upCount + "");
    }

    void updateCacheState(CacheStatus status) {
        // The songs' cache marks are redrawn from their own status.
        if (songListAdapter != null) {
            songListAdapter.notifyDataSetChanged();
        }
    }

    public void onAnimFinish(boolean shown) {
        // Only at the end of a closing animation is the keyboard hidden, using the comment text
        // view's window token.
        if (!shown) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentView.getTvMyComment().getWindowToken(), 0);
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.general_header_left_btn) {
            getActivity().finish();
        } else if (id == R.id.iv_scene_gotoplayer) {
            ((BaseActivity) getActivity()).openPlayer();
        } else if (id == R.id.songdex_detail_list_btn) {
            ((SongdexDetailActivity) getActivity()).openSongdexList();
        } else if (id == R.id.songdex_detail_playbutton) {
            // Starts with the first song, and only when the list is not empty.
            if (!songdex.songList.isEmpty()) {
                new SongdexSongClickListener(this).play(0);
            }
        } else if (id == R.id.songdex_button_prise) {
            prise();
        } else if (id == R.id.songdex_button_comment) {
            commentView.setVisibility(View.VISIBLE);
            commentView.showMenu();
        } else if (id == R.id.songdex_commetns_close) {
            commentView.hideMenu();
        } else if (id == R.id.songdex_button_comments) {
            SongdexCommentsActivity.start(getActivity(), songdex.id, songdex.authorId);
        } else if (id == R.id.songdex_button_share) {
            SongdexDetailShareActivity.showShareDialog(getActivity(), songdex, -1);
        } else {
            // Every id not matched above ends here: desc opens SongdexDescriptionActivity and any
            // other id opens SongdexLikedUserActivity.
            Class target = id == R.id.songdex_button_desc ? SongdexDescriptionActivity.class : SongdexLikedUserActivity.class;
            // Passed as INTENT_SONGDEX; SongdexLikedUserActivity finishes when this extra is
            // missing.
            startActivity(new Intent(getActivity(), target).putExtra("INTENT_SONGDEX", songdex));
        }
    }

    private void prise() {
        // Read on the main thread before the task starts.
        final String userId = SongdexDetailActivity.userId();
        AsyncUtil.execute(new AsyncTask<Object, Object, Integer>() {
            protected Integer doInBackground(Object... params) {
                // The result is the new like count, and a negative value means failure.
                return SongdexApi.priseSongdex(userId, songdex.id);
            }

            protected void onPostExecute(Integer count) {
                if (count < 0) {
                    ToastHelper.show("操作失败，请稍后重试");
                    return;
                }
                // The count is stored on the songdex itself, so any later showPriseCount shows it.
                songdex.upCount = count;
                showPriseCount();
            }
        });
    }
}
