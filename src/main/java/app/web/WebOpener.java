package app.web;

import android.view.View;

import app.anim.AnimationType;
import app.otp.OtpFragment;
import app.popover.FragmentHost;

/**
 * Shows the OTP screen's help WebView in its own popover, at the anchor with the given size, or
 * centred when there is no anchor.
 */
public final class WebOpener implements Runnable {
    public final OtpFragment owner;
    public final View anchorView;
    public final int width;
    public final int height;
    public final AnimationType animation;

    public WebOpener(OtpFragment owner, View anchorView, int width, int height, AnimationType animation) {
        this.owner = owner;
        this.anchorView = anchorView;
        this.width = width;
        this.height = height;
        this.animation = animation;
    }

    @Override
    public final void run() {
        FragmentHost host = this.owner.controller2;
        if (host == null || this.owner.helper == null || this.owner.helper.webView == null) {
            return;
        }
        host.keepPosition = false;
        host.setup(this.width, this.height, this.anchorView, this.owner.helper.webView, this.animation);
        host.I1(this.owner.Y0(), "popover_web");
    }
}
