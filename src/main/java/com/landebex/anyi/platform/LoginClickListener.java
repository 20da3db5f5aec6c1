/*
 * Handles the login button. Unless a request is running, it checks the name and then the password
 * with the dialog's rules and stops at the first failure with a message. It then marks the dialog
 * busy and starts a LoginTask on a new thread with a fresh UserInfo built from the device info.
 */
package com.landebex.anyi.platform;

import android.text.TextUtils;
import android.view.View;

import com.landebex.anyi.model.UserInfo;
import com.landebex.anyi.util.AppUtils;
import com.landebex.anyi.util.Digest;

class LoginClickListener implements android.view.View.OnClickListener{

    final LoginDialog dialog;

    LoginClickListener(LoginDialog dialog1){
        dialog = dialog1;
    }

    @Override
    public void onClick(View view){
        if(!dialog.busy.get()){
            String name = dialog.loginName.getText().toString();
            // Codes 720897 and 720898 equal 0xb0001 and 0xb0002, the same messages
            // RegisterClickListener shows for a bad name or password.
            if(!dialog.isValidUsername(name)){
                AppUtils.showToast(view.getContext(), MessageCodes.getMessage(view.getContext(), 720897));
                return;
            }
            String password = dialog.loginPassword.getText().toString();
            if(!dialog.isValidPassword(password)){
                AppUtils.showToast(view.getContext(), MessageCodes.getMessage(view.getContext(), 720898));
                return;
            }
            dialog.setBusy(true);
            UserInfo user = new UserInfo(dialog.platform.getDeviceInfo());
            user.setUsername(name);
            // A saved password is sent as stored, and only a typed one goes through Digest.encode.
            // PasswordFocusListener clears savedPassword when the field gains focus, so editing
            // the field leads to the encode path.
            if(!TextUtils.isEmpty(dialog.savedPassword))
                user.setPassword(dialog.savedPassword);
            else
                user.setPassword(Digest.encode(password));
            (new Thread(new LoginTask(this, user))).start();
        }
    }
}
