package com.landebex.anyi.platform;

import com.landebex.anyi.util.AppUtils;

class RegisterCallback
    implements ResultCallback
{

    final RegisterClickListener registerListener;

    RegisterCallback(RegisterClickListener registerclicklistener)
    {
        registerListener = registerclicklistener;
    }

    @Override
    public void onResult(int code, String result)
    {
        // This may run off the UI thread, so dialog changes are posted to registerButton. On
        // failure, busy is cleared on the UI thread and the server result is shown as a toast.
        if(code == 0)
        {
            registerListener.dialog.registerButton.post(new RegisterSuccessRunnable(this));
            return;
        } else
        {
            AppUtils.logMessage((new StringBuilder("requestListener:code:")).append(code).append("\tresult:").append(result).toString());
            registerListener.dialog.registerButton.post(new RegisterFailureRunnable(this));
            AppUtils.showToast(registerListener.dialog.getContext(), result);
            return;
        }
    }
}
