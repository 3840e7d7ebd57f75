/*
 * WebViewClient for BrowserFragment that shows its progress bar while a page loads and decides
 * whether to continue past TLS certificate errors. Only an SSL_UNTRUSTED error can continue, and
 * only when the server certificate equals one rebuilt from the browser's settings and connection
 * data. Every other error, and any failure along the way, ends in cancel. The remaining overrides
 * defer to WebViewClient.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.text.ChineseConverter;
import app.text.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public final class BrowserWebViewClient
extends WebViewClient {
	public final BrowserFragment browser;

	public BrowserWebViewClient(BrowserFragment browser) {
		super();
		this.browser = browser;
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		final ProgressBar b = (ProgressBar) this.browser.views.progressBar;
		if (b != null) {
			b.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each new page restarts the bar at zero and shows it; onPageFinished hides it again.
	 */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		final ProgressBar b = (ProgressBar) this.browser.views.progressBar;
		if (b != null) {
			b.setProgress(0);
			((ProgressBar) this.browser.views.progressBar).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * handler gets exactly one call, proceed or cancel; the return after proceed keeps the
	 * trailing cancel from running.
	 */
	@Override
	public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
		boolean result = false;
		Certificate webTrustCert = null;
		final CertificateFactory cf;

		// an untrusted certificate is accepted only when it matches the stored one
		if (error.getPrimaryError() == SslError.SSL_UNTRUSTED) {
			final SslCertificate cert = error.getCertificate();

			try {
				cf = CertificateFactory.getInstance("X.509");
				// The decoded text is also stored in browser.certData. A blank result falls back
				// to an empty string before it is turned into bytes.
				final byte[] data = ChineseConverter.toBytes(
					!StringUtils.isBlank(this.browser.certData = ChineseConverter.decode(
						ChineseConverter.encode(
							StringUtils.combine(this.browser.settings.certPath, this.browser.connection.certSeed)), 0, 0))
						? this.browser.certData : "");

				// A null byte array or a parse failure leaves webTrustCert null, which leads to
				// cancel.
				if (data != null) {
					final InputStream stream = new ByteArrayInputStream(data);

					try {
						webTrustCert = cf.generateCertificate(stream);
					} catch (CertificateException exRaised) {
						exRaised.printStackTrace();
					} finally {
						try {
							stream.close();
						} catch (IOException ioExRaised) {
							ioExRaised.printStackTrace();
						}
					}
				}
				if ((cert != null) && (webTrustCert != null)) {
					try {
						X509Certificate cert509 = null;
						// The server certificate is read as an X509Certificate only on API level
						// 29 (Q) and up. Below that, cert509 stays null and the error is
						// cancelled.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							cert509 = cert.getX509Certificate();
						}
						final X509Certificate webTrustCert509 = (X509Certificate) webTrustCert;
						if (cert509 != null) {
							// checkValidity throws when either certificate is expired or not yet
							// valid. The exception is caught below and ends in cancel.
							cert509.checkValidity();
							webTrustCert509.checkValidity();
							if (cert509.equals(webTrustCert509)) {
								// Besides equals, the SHA-256 digests of both encodings must match
								// before proceeding. digest() resets md, so the same instance
								// serves both certificates.
								final MessageDigest md = MessageDigest.getInstance("SHA-256");
								final byte[] digC1 = md.digest(webTrustCert509.getEncoded());
								final byte[] digC2 = md.digest(cert509.getEncoded());
								if (Arrays.equals(digC1, digC2)) {
									result = true;
								}
							}
						}
					} catch (CertificateException | NoSuchAlgorithmException exRaised) {
						exRaised.printStackTrace();
					}
				}
				if (result) {
					handler.proceed();
					return;
				}
			} catch (CertificateException exRaised) {
				exRaised.printStackTrace();
			}
		}
		handler.cancel();
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		return super.shouldInterceptRequest(view, request);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		return super.shouldOverrideUrlLoading(view, request);
	}
}
