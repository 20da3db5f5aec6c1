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
        // Taps are ignored while busy. Username is checked before password, and the first failure
        // shows one toast and stops.
        if(!dialog.busy.get()){
            String s = dialog.loginName.getText().toString();
            if(!dialog.isValidUsername(s)){
                AppUtils.showToast(view.getContext(), MessageCodes.getMessage(view.getContext(), 720897));
                return;
            }
            String s1 = dialog.loginPassword.getText().toString();
            if(!dialog.isValidPassword(s1)){
                AppUtils.showToast(view.getContext(), MessageCodes.getMessage(view.getContext(), 720898));
                return;
            }
            dialog.setBusy(true);
            UserInfo user1 = new UserInfo(dialog.platform.getDeviceInfo());
            user1.setUsername(s);
            // A savedPassword is sent unchanged. Only freshly typed text goes through
            // Digest.encode.
            if(!TextUtils.isEmpty(dialog.savedPassword))
                user1.setPassword(dialog.savedPassword);
            else
                user1.setPassword(Digest.encode(s1));
            (new Thread(new LoginTask(this, user1))).start();
        }
    }
}
