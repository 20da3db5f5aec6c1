/*
 * Keeps the platform's current user and runs account requests for it. The constructor builds the
 * user from the device info and reloads the saved account from the private "user" preferences, and
 * the login dialog reads that user to prefill its fields. login and register each start a new
 * thread with a task that gets this manager, the user and the caller's callback. Results come back
 * only through that ResultCallback. release drops the user and platform references.
 */
package com.landebex.anyi.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.landebex.anyi.model.UserInfo;
import com.landebex.anyi.util.AppUtils;

public class AccountManager {

    UserInfo currentUser;
    PlatformManager platform;
    /**
     * Replaced by each openLoginDialog call, so it refers to the dialog opened most recently.
     */
    LoginDialog loginDialog;

    AccountManager(PlatformManager platformmanager){
        currentUser = null;
        platform = null;
        loginDialog = null;
        platform = platformmanager;
        currentUser = new UserInfo(platformmanager.getDeviceInfo());
        // The other fields load only when a username is stored, and otherwise keep UserInfo's
        // defaults.
        SharedPreferences sharedpreferences = platform.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        currentUser.setUsername(sharedpreferences.getString("username", ""));
        if(!TextUtils.isEmpty(currentUser.getUsername())){
            currentUser.setPassword(sharedpreferences.getString("password", ""));
            currentUser.setUid(sharedpreferences.getString("uid", ""));
            // A missing regtype reads as 2, the same value RegisterClickListener sets for new
            // accounts.
            currentUser.setRegType(sharedpreferences.getInt("regtype", 2));
            currentUser.setLinkId(sharedpreferences.getString("linkid", ""));
            currentUser.setMobile(sharedpreferences.getString("mobile", ""));
        }
        AppUtils.logMessage((new StringBuilder("accmgr.load userinfo:")).append(currentUser.toString()).toString());
    }

    /**
     * Opens the login dialog, prefilled with the stored name and password.
     */
    void openLoginDialog(){
        loginDialog = new LoginDialog(platform, this);
        loginDialog.show();
    }

    UserInfo getCurrentUser(){
        return currentUser;
    }

    /**
     * Returns at once, and the outcome arrives only through resultcallback.
     */
    public void login(UserInfo userinfo, ResultCallback resultcallback){
    	Thread t = new Thread(new LoginRequestTask(this, userinfo, resultcallback));
        t.start();
    }

    protected void release(){
        currentUser = null;
        platform = null;
    }

    public void register(UserInfo userinfo, ResultCallback resultcallback){
    	Thread t = new Thread(new RegisterTask(this, userinfo, resultcallback));
        t.start();
    }
}
