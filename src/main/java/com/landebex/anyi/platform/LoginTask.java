/*
 * Runs on its own thread and passes the prepared user to AccountManager.login, which starts
 * another thread and answers through a LoginCallback.
 */
package com.landebex.anyi.platform;

import com.landebex.anyi.model.UserInfo;

class LoginTask implements Runnable{

    final LoginClickListener loginListener;
    final UserInfo user;

    LoginTask(LoginClickListener listener, UserInfo user1){
        loginListener = listener;
        user = user1;
    }

    @Override
    public void run(){
        loginListener.dialog.accountManager.login(user, new LoginCallback(this));
    }
}
