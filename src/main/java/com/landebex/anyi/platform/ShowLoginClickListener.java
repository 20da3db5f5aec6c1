/*
 * Switches from the register panel back to login when the register panel's login link is tapped,
 * unless a request is running.
 */
package com.landebex.anyi.platform;

import android.view.View;

class ShowLoginClickListener implements android.view.View.OnClickListener{

    final LoginDialog dialog;

    ShowLoginClickListener(LoginDialog dialog1){
        dialog = dialog1;
    }

    @Override
    public void onClick(View view){
        if(!dialog.busy.get())
            dialog.showPanel(true);
    }
}
