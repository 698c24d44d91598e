/*
 * Tries a TCP connect to the host of the configured server URL and reports only whether it
 * succeeded.
 */
package com.valvodor.mobile.scene.logic.remote;

import android.net.Uri;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.SceneApp;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Whether the app's server can be reached: a short TCP connect to the server address.
 */
public class NetworkChecker {
    public static boolean isAvailable() {
        Uri uri = Uri.parse(SceneApp.getInstance().getContext().getString(R.string.server_url));
        Socket socket = new Socket();
        try {
            // A URL without a port gives getPort() -1, so port 80 is used; the connect blocks up
            // to 1500 ms, so keep the call off the main thread.
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 80), 1500);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
            }
        }
    }
}
