/*
 * Switches to the register panel when the login panel's register button is tapped. The tap is
 * ignored while busy.
 */
package com.landebex.anyi.platform;

import android.view.View;

class ShowRegisterClickListener implements android.view.View.OnClickListener{

    final LoginDialog dialog;

    ShowRegisterClickListener(LoginDialog dialog1){
        dialog = dialog1;
    }

    @Override
    public void onClick(View view){
        if(!dialog.busy.get())
            dialog.showPanel(false);
    }
}
