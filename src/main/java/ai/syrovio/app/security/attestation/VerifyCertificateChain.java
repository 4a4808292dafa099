/*
 * Verifies an X.509 chain, treating the last entry as the root. Walking from root to leaf, each
 * certificate must be within its validity dates, be signed by the key of the entry after it, and
 * be absent from the revocation status read from the raw resource. Failures in these checks throw.
 * The root's to-be-signed bytes must then equal those of one certificate from
 * NativeInteractor.crtArr(), or the method returns false.
 */
package ai.syrovio.app.security.attestation;

import ai.syrovio.app.security.R;
import ai.syrovio.app.security.common.helper.NativeInteractor;
import ai.syrovio.app.security.main.AppSyrovioInteractor;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class VerifyCertificateChain {

    public static boolean verifyCertificateChain(X509Certificate[] certificateChain) throws GeneralSecurityException {

        // Starts as the root itself, so the first pass checks that the root is self-signed. Each
        // pass then moves it to the certificate just checked.
        X509Certificate lastCert = certificateChain[certificateChain.length - 1];

        JsonObject status = CertificateRevocationStatus.parseStatus(AppSyrovioInteractor.mAppContext.getResources().openRawResource(R.raw.status));

        for (int i = certificateChain.length - 1; i >= 0; i--) {
            X509Certificate cert = certificateChain[i];

            // Check cert validity
            cert.checkValidity();
            // Check cert signature
            cert.verify(lastCert.getPublicKey());

            // Appends each issuer and subject name to shared state on AppSyrovioInteractor, root
            // first, with a "|" before each. Nothing here resets them, so repeated calls keep
            // adding.
            AppSyrovioInteractor.Companion.setGetIssuerDN(AppSyrovioInteractor.Companion.getGetIssuerDN() + "|" + cert.getIssuerDN());
            AppSyrovioInteractor.Companion.setGetSubjectDN(AppSyrovioInteractor.Companion.getGetSubjectDN() + "|" + cert.getSubjectDN());
            // Check cert revocation
            CertificateRevocationStatus s = CertificateRevocationStatus.decodeStatus(cert.getSerialNumber(), status);
            if (s != null) {
                throw new CertificateException("Certificate revocation status is " + s.status);
            }

            lastCert = cert;
        }

        // Check if root cert matches one of the trusted roots

        CertificateFactory factory = CertificateFactory.getInstance("X.509");

        // Compares to-be-signed portions rather than full encodings, so the match ignores
        // signature bytes. An empty chain never gets here, because the first index access throws
        // ArrayIndexOutOfBoundsException.
        byte[] lastCertEncoding = certificateChain[certificateChain.length - 1].getTBSCertificate();

        for (String cer : NativeInteractor.INSTANCE.crtArr()) {

            // Each string is parsed from its UTF-8 bytes, so it must be in a form the X.509
            // factory accepts, and an entry it cannot parse throws CertificateException.
            X509Certificate root = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(cer.getBytes(StandardCharsets.UTF_8)));
            byte[] rootEncoding = root.getTBSCertificate();
            if (Arrays.equals(rootEncoding, lastCertEncoding)) {
                return true;
            }

        }

        return false;
    }
}
