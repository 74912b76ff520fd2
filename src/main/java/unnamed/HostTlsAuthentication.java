/*
 * Verifies a server's certificate during a Bouncy Castle TLS handshake. notifyServerCertificate
 * converts the server's chain to JCA X509Certificates and checks it with the first X509 trust
 * manager of the JVM's default trust store. It then checks the leaf against the host held by the
 * client's session. Any failure becomes a fatal bad_certificate alert, which aborts the handshake.
 * getClientCredentials returns null, so no client certificate is offered.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import okhttp3.internal.tls.OkHostnameVerifier;
import org.bouncycastle.crypto.tls.AlertDescription;
import org.bouncycastle.crypto.tls.Certificate;
import org.bouncycastle.crypto.tls.CertificateRequest;
import org.bouncycastle.crypto.tls.TlsAuthentication;
import org.bouncycastle.crypto.tls.TlsCredentials;
import org.bouncycastle.crypto.tls.TlsFatalAlert;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HostTlsAuthentication, with only
 * the members the fragment uses. The server's chain is checked against the JVM's default trust store and
 * its leaf against the session host; the client sends no certificate.
 */
public class HostTlsAuthentication implements TlsAuthentication {
	/**
	 * Used only to reach session.host, the name the leaf certificate must match.
	 */
	final HostNameTlsClient client;

	HostTlsAuthentication(HostNameTlsClient hostNameTlsClient) {
		this.client = hostNameTlsClient;
	}

	@Override
	public void notifyServerCertificate(Certificate serverCertificate) throws IOException {
		try {
			org.bouncycastle.asn1.x509.Certificate[] list = serverCertificate.getCertificateList();
			X509Certificate[] chain = new X509Certificate[list.length];
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			for (int i = 0; i < list.length; ++i)
				chain[i] = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(list[i].getEncoded()));
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store makes the factory load the JVM's default trust store.
			trust.init((KeyStore) null);
			for (TrustManager manager : trust.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					((X509TrustManager) manager).checkServerTrusted(chain, "UNKNOWN");
					if (!OkHostnameVerifier.INSTANCE.verify(new String(client.session.host.getBytes()), chain[0]))
						throw new TlsFatalAlert(AlertDescription.bad_certificate);
					return;
				}
			}
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new TlsFatalAlert(AlertDescription.bad_certificate, e);
		}
		// Reached only when the default factory offers no X509 trust manager.
		throw new TlsFatalAlert(AlertDescription.bad_certificate);
	}

	@Override
	public TlsCredentials getClientCredentials(CertificateRequest certificateRequest) {
		return null;
	}
}
