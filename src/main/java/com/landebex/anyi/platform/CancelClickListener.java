/*
 * Set on the register panel's close icon. A tap ends the dialog as a failed finish, code 3001,
 * unless a request is running.
 */
package com.landebex.anyi.platform;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener{

    final LoginDialog dialog;

    CancelClickListener(LoginDialog dialog1){
        dialog = dialog1;
    }

    @Override
    public void onClick(View view){
        if(!dialog.busy.get())
            dialog.finish(false);
    }
}
