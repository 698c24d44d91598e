/*
 * Side-bar screen whose content is ChannelFragment. The fragment gets scenes through
 * SceneListFragmentBase's onScenesLoaded callback, keeps them in channels and shows their names in
 * a plain ListView, so a tapped position indexes the same Scene. The tap makes that scene the
 * session's current one, sets the channel flags and opens the songdex detail screen.
 */
package com.valvodor.mobile.scene.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.activity.scenelist.SceneListFragmentBase;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.constant.SceneType;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.session.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel screen of the side menu: the server's channels (scenes of the channel type) by name;
 * a tap plays the channel's songdex as a scene's plays. Offline or with none, it says so.
 */
public class ChannelActivity extends BaseSideBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChannelActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSelectedButton(R.id.lsb_btn_channel, R.drawable.lsb_btn_scene_selected);
    }

    @Override
    protected BaseFragment createContentFragment() {
        return new ChannelFragment();
    }

    public static class ChannelFragment extends SceneListFragmentBase implements AdapterView.OnItemClickListener {
        private ListView listView;
        /**
         * Raw list in the same order as the adapter's names, so position i in the ListView is
         * channels.get(i).
         */
        private List channels;

        /**
         * Fragments need a public no-argument constructor because the system recreates them with
         * it, so the type is fixed here instead of being passed in.
         */
        public ChannelFragment() {
            sceneType = SceneType.SCENE_TYPE_CHANNEL;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.sidebar_list_fragment, container, false);
            ((TextView) view.findViewById(R.id.general_header_title)).setText(R.string.channel_title);
            TextView empty = (TextView) view.findViewById(R.id.sidebar_list_empty);
            empty.setText(R.string.channel_empty);
            listView = (ListView) view.findViewById(R.id.sidebar_list);
            // ListView shows the empty view while it has no adapter or an empty one, so the empty
            // text stays up before the first load and when no channels arrive.
            listView.setEmptyView(empty);
            listView.setOnItemClickListener(this);
            return view;
        }

        @Override
        protected void onScenesLoaded(List scenes) {
            if (!NetworkUtil.isConnected()) {
                // Offline, the result is dropped and the list is left as it was.
                return;
            }
            channels = scenes;
            List<String> names = new ArrayList<String>();
            for (Object channel : scenes) {
                names.add(((Scene) channel).name);
            }
            listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Scene channel = (Scene) channels.get(position);
            // Both session flags are set before the detail screen is started.
            AppSession.initScene(channel);
            AppSession.switchScene(channel);
            AppSession.channelPlaying = true;
            AppSession.channelActive = true;
            SongdexDetailActivity.open(getActivity(), true, getActivity());
        }
    }
}
