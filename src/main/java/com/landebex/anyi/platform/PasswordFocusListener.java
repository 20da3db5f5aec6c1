/*
 * When the password field gains focus while a saved password is present, this drops the saved
 * value and empties the field. The user must then type a password, which LoginClickListener passes
 * through Digest.encode.
 */
package com.landebex.anyi.platform;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.landebex.anyi.util.AppUtils;

class PasswordFocusListener implements android.view.View.OnFocusChangeListener{

    final LoginDialog dialog;

    PasswordFocusListener(LoginDialog dialog1){
        dialog = dialog1;
    }

    @Override
    public void onFocusChange(View view, boolean flag){
        if(flag && !TextUtils.isEmpty(dialog.savedPassword)){
            AppUtils.logMessage("wairiwairi");
            dialog.savedPassword = null;
            ((EditText)view).setText("");
        }
    }
}
