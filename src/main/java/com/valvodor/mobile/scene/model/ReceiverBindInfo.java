/*
 * Immutable pair of a broadcast action and the receiver to register for it, both set once in the
 * constructor.
 */
package com.valvodor.mobile.scene.model;

import android.content.BroadcastReceiver;

/**
 * A receiver an activity registers for one broadcast action while it lives.
 */
public class ReceiverBindInfo {
    public final String action;
    public final BroadcastReceiver receiver;

    public ReceiverBindInfo(String action, BroadcastReceiver receiver) {
        this.action = action;
        this.receiver = receiver;
    }
}
