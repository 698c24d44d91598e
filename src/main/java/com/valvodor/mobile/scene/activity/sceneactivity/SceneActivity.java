/*
 * Hosts the main scene screen as a side-bar activity whose content is SceneActivityFragment.
 * Creation selects the scene side-bar button, imports any songdex files found and schedules an
 * update check eight seconds later. It also decides whether the cache-folder dialog is due. The
 * first resume then shows either that dialog or, once, a storage-unavailable dialog, and back
 * presses go to confirmQuit.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import logging.Logger;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.constant.BroadcastEvent;
import com.valvodor.mobile.scene.manager.importer.SongdexImporter;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.CacheSettings;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.NavState;
import com.valvodor.mobile.scene.util.SdCardPrefs;
import com.valvodor.mobile.scene.util.storage.StorageChecker;
import com.sdk.core.SdkAgent;

import java.io.File;
import java.util.ArrayList;

public class SceneActivity extends BaseSideBarActivity {

    private final String logTag = "SceneActivity";

    SceneActivityFragment fragment = null;

    private boolean startDialogPending = false;

    private boolean updateChecked = false;

    /**
     * The scene is put in the intent only when non-null; FLAG_ACTIVITY_NEW_TASK lets a Context
     * that is not an activity start this screen.
     */
    public static void start(Context context,Scene scene) {
        Intent intent = new Intent(context, SceneActivity.class);
        if (scene!=null) {
            intent.putExtra("INTENT_EXTRA_SCENE", scene);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
    
    /**
     * Shows the new-version dialog, passing version on to UpdateConfirmListener. The second
     * isFinishing check and the catch guard against showing a dialog on an activity that is going
     * away.
     */
    void showUpdateDialog(final String version) {
        if (!isFinishing()) {
            String appName = getResources().getString(R.string.app_name);
            String msg = getResources().getString(R.string.new_version_ticker_text);
            AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(this);

            builder.setMessage(msg);
            builder.setTitle(appName);

            builder.setPositiveButton(R.string.ok, new UpdateConfirmListener(this, version));
            builder.setNegativeButton(R.string.cancel, new UpdateCancelListener(this));
            try {
                if (!isFinishing()) {
                    builder.create().show();
                }
            } catch (Exception e) {
            }
        }
    }

    private void startImportAndUpdateCheck() {
        importSongdexFiles();
        scheduleUpdateCheck();
    }

    private void scheduleUpdateCheck() {
        final Handler handler = new UpdateCheckHandler(this);
        // UpdateCheckRunnable is posted on an UpdateCheckHandler after 8000 ms and is handed that
        // same handler.
        handler.postDelayed(new UpdateCheckRunnable(this, handler), 8000);
    }

    private void importSongdexFiles() {
        final File[] files = SongdexImporter.findImportFiles();

        // With a null result or no files, nothing is imported and no task starts.
        if (files == null || files.length < 1) {
            return;
        }

        final int count = files.length;
        // The progress notifier's title carries the file count, e.g. three files give 导入歌单文件(共3个).
        final ImportProgressNotifier listener = new ImportProgressNotifier(this, String.format("导入歌单文件(共%d个)", count));
        AsyncUtil.execute(new ImportFilesTask(this, files, listener, count));
    }

    @Override
    public View getContentRootView() {
        return findViewById(R.id.sceneactivity_root);
    }

    @Override
    protected BaseFragment createContentFragment() {
        fragment = new SceneActivityFragment();
        return fragment;
    }

    @Override
    protected ArrayList createReceiverBindInfos() {
        // Each ReceiverBindInfo pairs a BroadcastEvent with a receiver holding this activity:
        // opening the player, songdex fetch errors, and the scene service binding.
        ArrayList list = new ArrayList();

        list.add(new ReceiverBindInfo(BroadcastEvent.OPEN_PLAYER, new OpenPlayerReceiver(this)));

        list.add(new ReceiverBindInfo(BroadcastEvent.FETCH_SONGDEX_ERROR, new FetchSongdexErrorReceiver(this)));

        list.add(new ReceiverBindInfo(BroadcastEvent.SCENE_SERVICE_IS_BIND, new ServiceBindReceiver(this)));

        return list;
    }

    @Override
    public void onBackPressed() {
        confirmQuit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSelectedButton(R.id.lsb_btn_scene, R.drawable.lsb_btn_scene_selected);
        // Import and the delayed update check start on every onCreate, including when the activity
        // is re-created.
        startImportAndUpdateCheck();

        // 是否显示文件夹对话框
        startDialogPending = CacheSettings.shouldHintSaveToSdCard(getApplicationContext());
        SdkAgent.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("SceneActivity>>>>onDestroy#################");
        // When the activity is destroyed while quitting is false, exitApp runs.
        if (!quitting) {
            exitApp();
            quitting = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        NavState.currentTab = -1;

        // The pending flag is cleared and the hint marked shown before the dialog opens, so a
        // later resume does not show it again, even if showing throws.
        if (startDialogPending) {
            startDialogPending = false;
            CacheSettings.markSdCardHintShown(getApplicationContext());

            // 弹起对话框
            Logger.log("Start Dialog");
            try {
                CacheSettings.showCacheFolderDialog(this);
            } catch (Exception e) {
            }

        } else {
            if (!updateChecked) { // dialog仅在 启动的时候弹出一次
                updateChecked = true;

                boolean isAvailable = StorageChecker.getInstance().isAvailable();
                boolean isShowSdcard = SdCardPrefs.isHintShown();
                // Shown only when storage is unavailable and the hint has not been shown yet.
                if (!isAvailable && !isShowSdcard) {
                    try {
                        CacheSettings.showSdCardUnavailableDialog(this);
                    } catch (Exception e) {
                    }
                    return;
                }
            }
        }
    }
}
