/*
 * Runs on the login button's UI thread after a failed login and clears busy so the dialog accepts
 * clicks again.
 */
package com.landebex.anyi.platform;

class LoginFailureRunnable
    implements Runnable
{

    final LoginCallback loginCallback;

    LoginFailureRunnable(LoginCallback logincallback)
    {
        loginCallback = logincallback;
    }

    @Override
    public void run()
    {
        loginCallback.loginTask.loginListener.dialog.setBusy(false);
    }
}
