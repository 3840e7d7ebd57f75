package app.dialog;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.base2.WorkspaceFragment;
import app.eservice.EServiceFragment;
import app.news2.NewsWebFragment;

/**
 * WebChromeClient shared by three screen types. The mode picks which owner type's progress bar
 * follows page loading, and mode 2 also answers file chooser requests with an image picker. The
 * owner is cast according to the mode, so the mode given must match the owner's real class or the
 * cast throws.
 */
public final class BrowserChromeClient
extends WebChromeClient {
	public final int mode;
	public final WorkspaceFragment owner;

	public BrowserChromeClient(WorkspaceFragment owner, int mode) {
		super();
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		final WorkspaceFragment owner = this.owner;
		// Mode 0 treats the owner as BrowserFragment, mode 1 as NewsWebFragment, and any other
		// mode as EServiceFragment; a missing bar is skipped.
		switch (this.mode) {
			case 0: {
				super.onProgressChanged(view, newProgress);
				final ProgressBar b = (ProgressBar) ((BrowserFragment) owner).views.progressBar;
				if (b != null) {
					b.setProgress(newProgress);
				}
				break;
			}
			case 1: {
				super.onProgressChanged(view, newProgress);
				final ProgressBar b = ((NewsWebFragment) owner).views.progressBar;
				if (b != null) {
					b.setProgress(newProgress);
				}
				break;
			}
			default: {
				super.onProgressChanged(view, newProgress);
				final ProgressBar b = ((EServiceFragment) owner).viewHolder.progressView;
				if (b != null) {
					b.setProgress(newProgress);
				}
				break;
			}
		}
	}

	@Override
	public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {

		// Only mode 2 opens the picker; every other mode keeps the WebChromeClient default.
		switch (mode) {
			case 2: {
				EServiceFragment owner = (EServiceFragment) this.owner;
				// The callback and flags are recorded before launching; the callback is answered
				// and cleared when the launch throws.
				owner.filePathCallback = filePathCallback;
				owner.settings.uploadInProgress = true;
				owner.isDestroyed = true;
				// The picker asks for any openable image type.
				Intent imgIntent = new Intent(Intent.ACTION_GET_CONTENT);
				imgIntent.addCategory(Intent.CATEGORY_OPENABLE);
				imgIntent.setType("image/*");
				try {
					owner.activityResultLauncher.launch(imgIntent);
				} catch (Exception e) {
					// no picker available; answer the request so the web view is not left waiting
					owner.filePathCallback = null;
					owner.settings.uploadInProgress = false;
					filePathCallback.onReceiveValue(null);
				}
				// Returning true tells the web view the request is taken care of, whether the
				// launch worked or failed.
				return true;
			}
			default:
				return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
		}
	}
}
