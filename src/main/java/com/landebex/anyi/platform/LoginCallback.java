/*
 * Receives the outcome of a login request, possibly off the UI thread, and posts dialog changes to
 * the login button so they run on its UI thread. Code 0 finishes the dialog as a success. Any
 * other code clears busy and shows the result text as a toast.
 */
package com.landebex.anyi.platform;

import com.landebex.anyi.util.AppUtils;

class LoginCallback
    implements ResultCallback
{

    final LoginTask loginTask;

    LoginCallback(LoginTask logintask)
    {
        loginTask = logintask;
    }

    @Override
    public void onResult(int code, String result)
    {
        if(code == 0)
        {
            loginTask.loginListener.dialog.loginButton.post(new LoginSuccessRunnable(this));
            return;
        } else
        {
            AppUtils.logMessage((new StringBuilder("requestListener code:")).append(code).append("\tresult:").append(result).toString());
            loginTask.loginListener.dialog.loginButton.post(new LoginFailureRunnable(this));
            AppUtils.showToast(loginTask.loginListener.dialog.getContext(), result);
            return;
        }
    }
}
