/*
 * Groups CA certificates by subject name so that findIssuer can find a certificate's signer. The
 * constructor builds the map once. findIssuer looks up the certificate's issuer name and returns
 * the first candidate whose public key verifies its signature. Equality and hash code depend only
 * on that map.
 */
package app.tls;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CaCertIndex implements TrustRootIndex {
    /**
     * Maps each subject name to the certificates with that subject, kept in insertion order; the
     * same certificate given twice is stored once.
     */
    private final Map<X500Principal, Set<X509Certificate>> index;

    public CaCertIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        Map map = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subject, "caCert.subjectX500Principal");
            Object certs;
            certs = map.get(subject);
            // The first certificate seen for a subject creates its set, and later ones with the
            // same subject join it.
            if (certs == null) {
                certs = new LinkedHashSet();
                map.put(subject, certs);
            }

            ((Set<X509Certificate>) certs).add(caCert);
        }

        this.index = map;
    }

    /**
     * Returns the CA certificate whose public key verifies {@code cert}, or null if there is none.
     */
    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        Intrinsics.checkNotNullParameter(cert, "cert");
        Object issuer = cert.getIssuerX500Principal();
        Object result = null;
        // If no certificate has a matching subject there is no set, and the method returns null.
        Set candidates = (Set) this.index.get((X500Principal) issuer);
        if (candidates != null) {
            for (Object entry : candidates) {
                Object candidate = entry;
                Object caCert = (X509Certificate) entry;

                boolean verified;
                try {
                    // the candidate is the issuer if its public key verifies the signature
                    cert.verify(((X509Certificate) caCert).getPublicKey());
                    verified = true;
                } catch (Exception e) {
                    verified = false;
                }

                if (verified) {
                    result = candidate;
                    break;
                }
            }

            result = (X509Certificate) result;
        }

        return (X509Certificate) result;
    }

    @Override
    public boolean equals(Object obj) {
        // Two indexes are equal when their maps hold the same subjects with equal certificate
        // sets.
        if (obj == (CaCertIndex) this) {
            return true;
        } else if (obj instanceof CaCertIndex && Intrinsics.areEqual(((CaCertIndex) obj).index, this.index)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.index.hashCode();
    }
}
