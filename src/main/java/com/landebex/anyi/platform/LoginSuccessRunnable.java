/*
 * Runs on the login button's UI thread after a login result of code 0 and finishes the dialog as a
 * success, code 3000.
 */
package com.landebex.anyi.platform;

class LoginSuccessRunnable
    implements Runnable
{

    final LoginCallback loginCallback;

    LoginSuccessRunnable(LoginCallback logincallback)
    {
        loginCallback = logincallback;
    }

    @Override
    public void run()
    {
        loginCallback.loginTask.loginListener.dialog.finish(true);
    }
}
