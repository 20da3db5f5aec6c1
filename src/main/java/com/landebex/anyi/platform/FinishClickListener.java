/*
 * Set on the login panel's close icon. A tap ends the dialog as a failed finish, code 3001, and is
 * ignored while busy.
 */
package com.landebex.anyi.platform;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener{

    final LoginDialog dialog;

    FinishClickListener(LoginDialog dialog1){
        dialog = dialog1;
    }

    @Override
    public void onClick(View view){
        if(!dialog.busy.get())
            dialog.finish(false);
    }
}
