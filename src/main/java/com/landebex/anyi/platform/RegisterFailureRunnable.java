/*
 * Posted to the register button after a failed registration. It clears busy on the UI thread so
 * the panels accept clicks again.
 */
package com.landebex.anyi.platform;

class RegisterFailureRunnable
    implements Runnable
{

    final RegisterCallback registerCallback;

    RegisterFailureRunnable(RegisterCallback registercallback)
    {
        registerCallback = registercallback;
    }

    @Override
    public void run()
    {
        registerCallback.registerListener.dialog.setBusy(false);
    }
}
