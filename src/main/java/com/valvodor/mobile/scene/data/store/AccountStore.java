/*
 * Keeps the logged-in user as one JSON string in the private account preferences; save overwrites
 * it, load parses it back, and clear empties the whole file.
 */
package com.valvodor.mobile.scene.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.model.Models;
import com.valvodor.mobile.scene.model.User;

/**
 * The logged-in account, kept across restarts until logout.
 */
public class AccountStore {
    private static AccountStore instance;

    public static synchronized AccountStore getInstance() {
        if (instance == null) {
            instance = new AccountStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return SceneApp.getInstance().getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public void save(User user) {
        // commit() writes synchronously, so the user is on disk when save returns.
        prefs().edit().putString("user", user.toJson().toString()).commit();
    }

    /** null when no one is logged in. */
    public User load() {
        return User.fromJson(Models.parse(prefs().getString("user", null)));
    }

    public void clear() {
        // Removes every key in the account file, not just the user.
        prefs().edit().clear().commit();
    }
}
