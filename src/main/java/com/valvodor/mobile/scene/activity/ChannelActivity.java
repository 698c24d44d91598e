package com.valvodor.mobile.scene.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;

/**
 * The channel screen of the side menu; the server offers no channels, so it shows the empty list.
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

    public static class ChannelFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.sidebar_list_fragment, container, false);
            ((TextView) view.findViewById(R.id.general_header_title)).setText(R.string.channel_title);
            TextView empty = (TextView) view.findViewById(R.id.sidebar_list_empty);
            empty.setText(R.string.channel_empty);
            ((ListView) view.findViewById(R.id.sidebar_list)).setEmptyView(empty);
            return view;
        }
    }
}
