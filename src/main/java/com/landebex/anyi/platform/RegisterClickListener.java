/*
 * Handles the register button. Unless busy, it checks the name, the password and the mobile in
 * that order with the dialog's rules and shows the message for the first one that fails. When all
 * pass, it marks the dialog busy and hands a new user, with the password passed through
 * Digest.encode, to AccountManager.register. That call runs the request on its own thread and
 * reports to a RegisterCallback.
 */
package com.landebex.anyi.platform;

import android.view.View;

import com.landebex.anyi.model.UserInfo;
import com.landebex.anyi.util.AppUtils;
import com.landebex.anyi.util.Digest;

class RegisterClickListener
    implements android.view.View.OnClickListener
{

    final LoginDialog dialog;

    RegisterClickListener(LoginDialog logindialog)
    {
        dialog = logindialog;
    }

    @Override
    public void onClick(View view)
    {
        if(!dialog.busy.get())
        {
            String name = dialog.registerName.getText().toString();
            // 0xb0001 and 0xb0002 equal the 720897 and 720898 used by LoginClickListener, so both
            // panels show the same text for a bad name or password. 0xb0003 is shown for a bad
            // mobile.
            if(!dialog.isValidUsername(name))
                AppUtils.showToast(view.getContext(), MessageCodes.getMessage(view.getContext(), 0xb0001));
            else
            {
                String password = dialog.registerPassword.getText().toString();
                if(!dialog.isValidPassword(password))
                    AppUtils.showToast(view.getContext(), MessageCodes.getMessage(view.getContext(), 0xb0002));
                else
                {
                    String mobile = dialog.registerMobile.getText().toString();
                    if(!dialog.isValidMobile(mobile))
                        AppUtils.showToast(view.getContext(), MessageCodes.getMessage(view.getContext(), 0xb0003));
                    else
                    {
                        dialog.setBusy(true);
                        UserInfo user = new UserInfo(dialog.platform.getDeviceInfo());
                        user.setUsername(name);
                        user.setPassword(Digest.encode(password));
                        // Registration type 2 matches the default AccountManager uses when reading
                        // a stored regtype, and the link id is left empty.
                        user.setRegType(2);
                        user.setLinkId("");
                        user.setMobile(mobile);
                        // No extra thread is started here, because register starts its own.
                        dialog.accountManager.register(user, new RegisterCallback(this));
                    }
                }
            }
        }
    }
}
