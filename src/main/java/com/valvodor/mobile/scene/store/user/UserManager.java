/*
 * Reads and writes the logged-in user through AccountStore's singleton. Nothing is held here, so
 * each getCurrentUser call loads the user again.
 */
package com.valvodor.mobile.scene.store.user;

import com.valvodor.mobile.scene.data.store.AccountStore;
import com.valvodor.mobile.scene.model.User;

/**
 * Keeps the logged-in user in the account store.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public void setCurrentUser(User user) {
        // Null logs out by clearing the stored account.
        if (user == null) {
            AccountStore.getInstance().clear();
        } else {
            AccountStore.getInstance().save(user);
        }
    }

    public User getCurrentUser() {
        return AccountStore.getInstance().load();
    }
}
