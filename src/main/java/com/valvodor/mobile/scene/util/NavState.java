/*
 * Static, process-wide codes with no checks. reset sets all four back to 0, the value they start
 * with.
 */
package com.valvodor.mobile.scene.util;

/**
 * Where the user is: the page, screen, tab and state codes the screens set when they come to the front.
 */
public class NavState {
    public static int currentPage;
    public static int currentScreen;
    public static int currentTab;
    public static int state;

    public static void reset() {
        currentPage = 0;
        currentScreen = 0;
        currentTab = 0;
        state = 0;
    }
}
