/*
 * Routes a click on the forgot-password screen to its fragment: mode 0 goes to onBackClicked, and
 * any other mode goes to onSubmitClicked with the clicked view.
 */
package app.equity.login;

import android.view.View;

public final class ForgotPwdClickListener implements View.OnClickListener {

    public final ForgotPwdFragment fragment;
    public final int mode;

    public ForgotPwdClickListener(ForgotPwdFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                fragment.onBackClicked();
                break;
            default:
                fragment.onSubmitClicked(view);
                break;
        }
    }
}
