/*
 * Four network states, as plain constants carrying no data.
 */
package com.valvodor.mobile.scene.constant;

public enum NetworkStatus {
    OK, BAD, CHANGE_NETWORK, OPEN_MOBILE_NETWORK
}
