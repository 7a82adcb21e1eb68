/*
 * Validates the sign-up form when Next is tapped. The password must be non-empty and at least 7
 * characters long, and then the nickname must be non-empty. Each failed check writes its own error
 * string into the verification error view and stops there. Only a form that passes both checks
 * reaches the listener's next step.
 */
package app.ui.mobilelogin.listeners;

import android.text.TextUtils;
import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.mobilelogin.MobileSignUpFragment;

import za.co.telkom.music.R;

public final class MobileSignUpNextClickListener implements View.OnClickListener {
    public final MobileSignUpFragment fragment;
    public MobileSignUpNextClickListener(MobileSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        MobileSignUpFragment _this=fragment;
        String nickname;
        if(TextUtils.isEmpty(_this.binding.mobilePassword.getText().toString())) {
            _this.binding.tvVerificationError.setText(_this.getResources().getString(R.string.alert_error_password_min_length));
        } else if(_this.binding.mobilePassword.getText().length()<7) {
            _this.binding.tvVerificationError.setText(_this.getResources().getString(R.string.alert_error_password_min_length));
        } else {
            nickname=_this.binding.mobileNickname.getText().toString();
            log.d("TAG",nickname);
            if(!nickname.equals("")) {
                // Clears any earlier error before moving on; a recreated fragment has no listener.
                _this.binding.tvVerificationError.setText("");
                if (_this.listener != null) {
                    _this.listener.next();
                }
            } else {
                // Reached only after the password passes, so this nickname message never appears
                // while the password is still too short.
                _this.binding.tvVerificationError.setText(_this.getResources().getString(R.string.mobile_login_validation_nickname));
            }
        }
    }
}
