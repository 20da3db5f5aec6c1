/*
 * Shows a two-panel account dialog, with login and register panels, over the platform's activity,
 * and reports the outcome to the platform listener with type 3. onCreate builds the view tree for
 * the current orientation, then the bind methods find each panel and control by id and attach
 * listeners that first test the shared busy flag. A login or register click sets busy, shows the
 * progress panel and starts a request. The posted callback then clears busy or calls finish, which
 * notifies the platform and dismisses. onStop clears the image cache and drops the platform
 * reference.
 */
package com.landebex.anyi.platform;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.landebex.anyi.dialog.DialogViews;
import com.landebex.anyi.model.UserInfo;
import com.landebex.anyi.util.AppUtils;

public class LoginDialog extends Dialog {
    PlatformManager platform;
    AccountManager accountManager;
    View dialogView;
    ImageCache imageCache;
    ViewGroup progressPanel;
    ViewGroup loginPanel;
    EditText loginName;
    EditText loginPassword;
    View loginButton;
    View toRegisterButton;
    ImageView loginCloseIcon;
    ViewGroup registerPanel;
    EditText registerName;
    EditText registerPassword;
    EditText registerMobile;
    View registerButton;
    View toLoginButton;
    ImageView registerCloseIcon;
    /**
     * The stored account's password in the form it is sent to the server. It becomes null once the
     * user focuses the password field.
     */
    String savedPassword;
    /**
     * Read by every click listener, which does nothing while it is true. It is set and cleared
     * only through setBusy.
     */
    AtomicBoolean busy;
    
    /**
     * Runs once the dialog leaves the screen. The recorded drawables lose their callbacks and the
     * dialog no longer holds the cache or the platform.
     */
    @Override
    protected void onStop(){
        imageCache.clear();
        imageCache = null;
        platform = null;
        super.onStop();
    }
    
    private void bindLoginViews(){
        // These ids must exist in the view tree set in onCreate. This runs after setContentView,
        // so dialogView is already assigned.
        loginPanel = (ViewGroup)dialogView.findViewById(196609);
        loginName = (EditText)loginPanel.findViewById(196612);
        loginPassword = (EditText)loginPanel.findViewById(196613);
        loginButton = loginPanel.findViewById(196615);
        toRegisterButton = loginPanel.findViewById(196616);
        loginCloseIcon = (ImageView)loginPanel.findViewById(196617);
        loginPassword.setOnFocusChangeListener(new PasswordFocusListener(this));
        // Prefills the name from the stored account. The password field gets the saved value,
        // which isValidPassword then accepts as it is.
        if(!TextUtils.isEmpty(accountManager.getCurrentUser().getUsername()))
            loginName.setText(accountManager.getCurrentUser().getUsername());
        if(!TextUtils.isEmpty(savedPassword))
            loginPassword.setText(savedPassword);
        loginCloseIcon.setOnClickListener(new FinishClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        toRegisterButton.setOnClickListener(new ShowRegisterClickListener(this));
    }
    
    boolean isValidUsername(String username){
        // The pattern is anchored at both ends, so only 4 to 20 ASCII letters or digits pass. For
        // example "ab12" passes, while "ab1" and "ab_12" fail.
        return !TextUtils.isEmpty(username) && Pattern.compile("^[a-zA-Z0-9]{4,20}$").matcher(username).find();
    }
    
    private void bindRegisterViews(){
        registerPanel = (ViewGroup)dialogView.findViewById(262145);
        registerName = (EditText)registerPanel.findViewById(262148);
        registerPassword = (EditText)registerPanel.findViewById(262149);
        registerMobile = (EditText)registerPanel.findViewById(262150);
        registerButton = registerPanel.findViewById(262152);
        toLoginButton = registerPanel.findViewById(262151);
        registerCloseIcon = (ImageView)registerPanel.findViewById(262153);
        registerCloseIcon.setOnClickListener(new CancelClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        toLoginButton.setOnClickListener(new ShowLoginClickListener(this));
    }
    
    // A non-empty password is valid if it equals the saved one or matches the pattern
    boolean isValidPassword(String s){
        // The allowed symbols are ! @ # $ % ^ & * ( ) _ and the length is 6 to 20. For example
        // "abc!23" passes, while "abc12", with five characters, does not.
        return !TextUtils.isEmpty(s) && (!TextUtils.isEmpty(savedPassword) && s.equals(savedPassword) || Pattern.compile("^[a-zA-Z0-9!@#$%\\^&\\*\\(\\)_]{6,20}$").matcher(s).find());
    }
    
    /**
     * Builds the payload for a successful finish from the current user, with uid, username and
     * tokenId. A put failure is printed, and the object built so far is still returned.
     */
    private String buildUserJson(){
        UserInfo user1 = accountManager.getCurrentUser();
        JSONObject jobj = new JSONObject();
        try{
            jobj.put("uid", user1.getUid());
            jobj.put("username", user1.getUsername());
            jobj.put("tokenId", user1.getTokenId());
        }catch(JSONException e){
            e.printStackTrace();
        }
        return jobj.toString();
    }
    
    boolean isValidMobile(String s){
        // Accepts one or more digits, underscores, plus signs or hyphens, with no length limit.
        // For example "12-34" passes, while an empty string or one with a space fails.
        return !TextUtils.isEmpty(s) && Pattern.compile("^[0-9_\\+-]+$").matcher(s).find();
    }

    /**
     * true shows only the login panel and false only the register panel. Both branches hide the
     * progress panel.
     */
    void showPanel(boolean login){
        if(login){
            registerPanel.setVisibility(View.GONE);
            loginPanel.setVisibility(View.VISIBLE);
            progressPanel.setVisibility(View.GONE);
        }else{
            registerPanel.setVisibility(View.VISIBLE);
            loginPanel.setVisibility(View.GONE);
            progressPanel.setVisibility(View.GONE);
        }
    }

    /**
     * progressPanel is assigned in onCreate, so this must not run before it. It is called on the
     * UI thread from the click listeners and from the failure runnables posted to a button.
     */
    void setBusy(boolean b){
        if(b){
            busy.set(true);
            progressPanel.setVisibility(View.VISIBLE);
            loginPanel.setEnabled(false);
            registerPanel.setEnabled(false);
        }else{
            busy.set(false);
            progressPanel.setVisibility(View.GONE);
            loginPanel.setEnabled(true);
            registerPanel.setEnabled(true);
        }
    }

    /**
     * Called with true after a successful login and with false from the close icons. The platform
     * gets code 3000 with the user JSON, or 3001 with an empty string, and the dialog is dismissed
     * either way.
     */
    void finish(boolean success){
        AppUtils.logMessage((new StringBuilder("on FunctionExit: ")).append(success).toString());
        if(success){
            platform.notifyListener(3, 3000, buildUserJson());
            dismiss();
        }else{
            platform.notifyListener(3, 3001, "");
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Back presses and outside touches do not dismiss the dialog, so the close icons are the
        // user's way out, and they report through finish.
        setCancelable(false);
        // A transparent window background, so only the built view shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The orientation at creation time chooses the landscape or portrait builder. Both
        // builders get the same image cache.
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            dialogView = DialogViews.createLandscapeView(platform.getActivity(), imageCache);
        else
            dialogView = DialogViews.createPortraitView(platform.getActivity(), imageCache);
        setContentView(dialogView);
        bindLoginViews();
        bindRegisterViews();
        // Bound last, after both panels, so setBusy and showPanel work only once onCreate has run.
        progressPanel = (ViewGroup)dialogView.findViewById(327681);
    }

    /**
     * Only stores references, and views are built later in onCreate. savedPassword is taken from
     * the current user here, so it reflects the account as AccountManager loaded it.
     */
    LoginDialog(PlatformManager platformmanager, AccountManager accountmanager){
        super(platformmanager.getActivity());
        platform = platformmanager;
        accountManager = accountmanager;
        imageCache = new ImageCache();
        busy = new AtomicBoolean(false);
        savedPassword = accountmanager.getCurrentUser().getPassword();
    }
}
