/*
 * Adds HTTPS to HTTPClient's POST by overriding prepareConnection, which applies a socket factory
 * and a hostname verifier held in static fields. Each setDefault method builds its key and trust
 * managers and hands them to setDefaults, which stores the results. A setDefault call must
 * therefore come before the posts that are meant to use those settings.
 */
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Posts form data over HTTPS. The setDefault... methods set the TLS settings that every later
 * HTTPSClient in the process uses: the protocol, which CAs are trusted (a private CA certificate
 * file or the JDK's CAs), the client key store for client authentication, and whether the
 * certificate chain and the hostname are checked.
 */
public class HTTPSClient extends HTTPClient {

	/**
	 * Static, so the last setDefault call applies to every instance; while a field is null,
	 * connections keep the JDK's own factory or verifier.
	 */
	private static SSLSocketFactory theDefaultSSLSocketFactory = null;
	private static HostnameVerifier theDefaultHostnameVerifier = null;

	public String httpsPost(String strURL, String strPostData, int intTimeoutSeconds) {
		return httpPost(strURL, strPostData, intTimeoutSeconds);
	}

	@Override
	protected void prepareConnection(HttpURLConnection theConnection) throws Exception {
		// A URL that is not https yields a plain HttpURLConnection, so this cast throws; httpPost
		// catches the exception and returns null.
		HttpsURLConnection theHttpsConnection = (HttpsURLConnection) theConnection;
		if (theDefaultSSLSocketFactory != null) {
			theHttpsConnection.setSSLSocketFactory(theDefaultSSLSocketFactory);
		}
		if (theDefaultHostnameVerifier != null) {
			theHttpsConnection.setHostnameVerifier(theDefaultHostnameVerifier);
		}
	}

	public void setDefaultPrivateCA(String strCACertificateFilePath, String strCryptographicProtocol, boolean bValidateCertificateChain, boolean bVerifyHostname) throws Exception {
		// The stream is closed by loadCATrustManagers; no key managers are passed, so no client
		// certificate is offered.
		setDefaults(null, loadCATrustManagers(new FileInputStream(strCACertificateFilePath)), strCryptographicProtocol, bValidateCertificateChain, bVerifyHostname);
	}

	public void setDefaultPrivateCAWithClientAuth(String strCertificateFilePath, String strCertificatePassword, String strCACertificateFilePath, String strCryptographicProtocol, boolean bValidateCertificateChain, boolean bVerifyHostname) throws Exception {
		// The key store is read before the CA file; if either fails, the exception comes before
		// setDefaults, so the earlier defaults stay unchanged.
		setDefaults(loadKeyManagers(new FileInputStream(strCertificateFilePath), strCertificatePassword), loadCATrustManagers(new FileInputStream(strCACertificateFilePath)), strCryptographicProtocol, bValidateCertificateChain, bVerifyHostname);
	}

	public void setDefaultPublicCA(String strCryptographicProtocol, boolean bValidateCertificateChain, boolean bVerifyHostname) throws Exception {
		// A null key store makes the TrustManagerFactory use the JDK's default trust store.
		setDefaults(null, loadTrustManagers(null), strCryptographicProtocol, bValidateCertificateChain, bVerifyHostname);
	}

	public void setDefaultPublicCAWithClientAuth(String strCertificateFilePath, String strCertificatePassword, String strCryptographicProtocol, boolean bValidateCertificateChain, boolean bVerifyHostname) throws Exception {
		setDefaults(loadKeyManagers(new FileInputStream(strCertificateFilePath), strCertificatePassword), loadTrustManagers(null), strCryptographicProtocol, bValidateCertificateChain, bVerifyHostname);
	}

	private static void setDefaults(KeyManager[] theKeyManagers, TrustManager[] theTrustManagers, String strCryptographicProtocol, boolean bValidateCertificateChain, boolean bVerifyHostname) throws Exception {
		if (!bValidateCertificateChain) {
			// chain validation turned off: any server certificate is accepted
			theTrustManagers = new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] theChain, String strAuthType) {}
				public void checkServerTrusted(X509Certificate[] theChain, String strAuthType) {}
				public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
			} };
		}
		// If createSSLContext throws, neither static field has been replaced yet.
		theDefaultSSLSocketFactory = createSSLContext(theKeyManagers, theTrustManagers, strCryptographicProtocol).getSocketFactory();
		theDefaultHostnameVerifier = bVerifyHostname ? HttpsURLConnection.getDefaultHostnameVerifier() : (strHostname, theSSLSession) -> true;
	}

	/**
	 * An SSL context for the protocol given ("TLS" when empty). WebServer shares these helpers.
	 */
	static SSLContext createSSLContext(KeyManager[] theKeyManagers, TrustManager[] theTrustManagers, String strCryptographicProtocol) throws Exception {
		// For example, null or "" gives "TLS", while "TLSv1.2" is passed through unchanged; on the
		// next line, the null randomness argument lets the JDK choose its default source.
		SSLContext theSSLContext = SSLContext.getInstance((strCryptographicProtocol == null || strCryptographicProtocol.isEmpty()) ? "TLS" : strCryptographicProtocol);
		theSSLContext.init(theKeyManagers, theTrustManagers, null);
		return theSSLContext;
	}

	/**
	 * Trust managers that trust the CA certificate(s) read from the stream, which is closed.
	 */
	static TrustManager[] loadCATrustManagers(InputStream isCA) throws Exception {
		KeyStore theTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// load(null, null) creates an empty store, which must be initialised before entries can be
		// added.
		theTrustStore.load(null, null);
		try (isCA) {
			int i = 0;
			// A file holding three certificates stores them under the aliases ca0, ca1 and ca2,
			// and all three are trusted equally.
			for (Certificate theCertificate : CertificateFactory.getInstance("X.509").generateCertificates(isCA)) {
				theTrustStore.setCertificateEntry("ca" + i++, theCertificate);
			}
		}
		return loadTrustManagers(theTrustStore);
	}

	private static TrustManager[] loadTrustManagers(KeyStore theTrustStore) throws Exception {
		TrustManagerFactory theTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		theTrustManagerFactory.init(theTrustStore);
		return theTrustManagerFactory.getTrustManagers();
	}

	/**
	 * Key managers for the key store read from the stream, which is closed.
	 */
	static KeyManager[] loadKeyManagers(InputStream isKeyStore, String strCertificatePassword) throws Exception {
		// A null password becomes an empty array; the same password opens the store and recovers
		// its private keys.
		char[] chPassword = (strCertificatePassword != null) ? strCertificatePassword.toCharArray() : new char[0];
		KeyStore theKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		try (isKeyStore) {
			theKeyStore.load(isKeyStore, chPassword);
		}
		KeyManagerFactory theKeyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		theKeyManagerFactory.init(theKeyStore, chPassword);
		return theKeyManagerFactory.getKeyManagers();
	}
}
