/*
 * Checks certificate chains by delegating to the platform's default X509TrustManager, which is
 * looked up once at construction. A rejected chain surfaces as an IllegalArgumentException
 * wrapping the CertificateException. If no default manager was found, each check throws
 * IllegalStateException and getAcceptedIssuers returns an empty array.
 */
package norrolio.common.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	final TrustAllSslSetup delegate;
	private final X509TrustManager platformTrustManager;
	
	TrustAllManager(final TrustAllSslSetup delegate) {
		this.delegate = delegate;
		this.platformTrustManager = loadPlatformTrustManager();
	}

	private static X509TrustManager loadPlatformTrustManager() {
		try {
			final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default set of trusted
			// certificates.
			tmf.init((KeyStore) null);
			for (final TrustManager tm : tmf.getTrustManagers()) {
				// The first X509TrustManager found is used; if none is found, or a
				// GeneralSecurityException occurs, the delegate stays null.
				if (tm instanceof X509TrustManager)
					return (X509TrustManager) tm;
			}
		} catch (GeneralSecurityException e) {
		}
		return null;
	}

	private X509TrustManager platform() {
		if (platformTrustManager == null)
			throw new IllegalStateException("No default X509TrustManager available");
		return platformTrustManager;
	}

	@Override
	public void checkClientTrusted(final X509Certificate[] certs, final String s) {
		try {
			platform().checkClientTrusted(certs, s);
		} catch (CertificateException e) {
			throw new IllegalArgumentException("Client certificate chain not trusted", e);
		}
	}

	@Override
	public void checkServerTrusted(final X509Certificate[] certs, final String s) {
		try {
			platform().checkServerTrusted(certs, s);
		} catch (CertificateException e) {
			throw new IllegalArgumentException("Server certificate chain not trusted", e);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (platformTrustManager == null)
			return new X509Certificate[0];
		return platformTrustManager.getAcceptedIssuers();
	}
}
