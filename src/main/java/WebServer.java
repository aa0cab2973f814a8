import java.io.InputStream;
import java.net.InetSocketAddress;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

/**
 * The messaging and management web servers: the JDK's HTTP(S) server handing every request to
 * WebServerHandler.
 */
public class WebServer {

	private HttpServer theHttpServer = null;

	public void startHTTPWebServer(int intPort) throws Exception {
		theHttpServer = HttpServer.create(new InetSocketAddress(intPort), 0);
		theHttpServer.createContext("/", new WebServerHandler(false));
		theHttpServer.start();
	}

	/**
	 * Serves HTTPS with the key store given. Client certificates must chain to the CA certificate
	 * given, and are required when bClientAuthEnabled is set.
	 */
	public void startHTTPSWebServer(int intPort, InputStream isKeyStore, String strKeyStorePassword, InputStream isCA, String strCryptographicProtocol, boolean bClientAuthEnabled) throws Exception {
		SSLContext theSSLContext = HTTPSClient.createSSLContext(HTTPSClient.loadKeyManagers(isKeyStore, strKeyStorePassword), HTTPSClient.loadCATrustManagers(isCA), strCryptographicProtocol);

		HttpsServer theHttpsServer = HttpsServer.create(new InetSocketAddress(intPort), 0);
		theHttpsServer.setHttpsConfigurator(new HttpsConfigurator(theSSLContext) {
			@Override
			public void configure(HttpsParameters theParameters) {
				SSLParameters theSSLParameters = getSSLContext().getDefaultSSLParameters();
				theSSLParameters.setNeedClientAuth(bClientAuthEnabled);
				theParameters.setSSLParameters(theSSLParameters);
			}
		});
		theHttpsServer.createContext("/", new WebServerHandler(bClientAuthEnabled));
		theHttpServer = theHttpsServer;
		theHttpServer.start();
	}

	/**
	 * Stops the server at once and frees its port.
	 */
	public void stopWebServer() {
		if (theHttpServer != null) {
			theHttpServer.stop(0);
			theHttpServer = null;
		}
	}
}
