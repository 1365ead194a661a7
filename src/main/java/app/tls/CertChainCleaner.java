/*
 * Abstract step that turns a peer's certificate chain into another certificate list for a
 * hostname, throwing SSLPeerUnverifiedException when it cannot. The companion's build asks
 * OkHttp's current Platform for the implementation suited to the runtime, given the trust manager.
 */
package app.tls;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

public abstract class CertChainCleaner {
    public static final Companion Companion = new Companion(null);

    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException;

    public static final class Companion {
        private Companion() {
        }

        public final CertChainCleaner build(X509TrustManager trustManager) {
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
            Platform platform = Platform.Companion.get();
            return platform.buildCertificateChainCleaner(trustManager);
        }

        /**
         * Only delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
