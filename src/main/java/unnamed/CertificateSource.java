package unnamed;

import javax.security.cert.X509Certificate;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CertificateSource, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CertificateSource {
	/**
	 * Returns null rather than an empty array, so callers must check before indexing.
	 */
	public X509Certificate[] getPeerCertificateChain() {
		return null;
	}
}
