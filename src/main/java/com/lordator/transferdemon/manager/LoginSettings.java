/*
 * Process-wide settings object holding an account string and clearing locally kept notification
 * data.
 */
package com.lordator.transferdemon.manager;

import com.lordator.transferdemon.database.CardInfoDao;
import com.lordator.transferdemon.utils.PrefsManager;

public class LoginSettings {
    private final String defaultAccount = "default_feitu2014";
    
    private String account = defaultAccount;
    
    private LoginSettings()
    {
        
    }
    
    public static LoginSettings getInstance()
    {
        return LoginSettingsHolder.INSTANCE;
    }
    
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
    }
    
    public void clearNotifications()
    {
        // Clears the in-memory cards through CardManager, calls CardInfoDao.deleteAll, then sets
        // four notification flags to false in one preference group.
        CardManager.getInstance().clearCards();
        
        CardInfoDao.getInstance().deleteAll();
        
        PrefsManager.getInstance().putBoolean("feitu_login", "notification1", false);
        PrefsManager.getInstance().putBoolean("feitu_login", "notification2", false);
        PrefsManager.getInstance().putBoolean("feitu_login", "notification3", false);
        PrefsManager.getInstance().putBoolean("feitu_login", "notification4", false);
    }

    /**
     * The holder class is loaded on the first getInstance call, which builds the single instance
     * lazily and once.
     */
    private static final class LoginSettingsHolder
    {
        public static final LoginSettings INSTANCE = new LoginSettings();
    }
}
