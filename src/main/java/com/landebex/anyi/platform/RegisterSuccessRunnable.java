/*
 * Runs the dialog's finish with true, reaching the dialog through the stored callback's
 * registerListener when the task is run.
 */
package com.landebex.anyi.platform;

class RegisterSuccessRunnable
    implements Runnable
{

    final RegisterCallback registerCallback;

    RegisterSuccessRunnable(RegisterCallback registercallback)
    {
        registerCallback = registercallback;
    }

    @Override
    public void run()
    {
        registerCallback.registerListener.dialog.finish(true);
    }
}
