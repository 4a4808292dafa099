/*
 * Turns a certificate list into a result and reports it through
 * AttestationResult.Companion.certificateVerify. It reports the first entry's issuer unless that
 * issuer is 2, then reports -1 if any entry's status is below 3.
 */
package ai.syrovio.app.security.attestation;

import ai.syrovio.app.security.common.helper.LogUtil;

import java.util.List;

public class CertificateResult {
    static String TAG = "CertificateResult";


    /**
     * -1 when any certificate in the chain has a status below 3,
     * otherwise the issuer of the first certificate.
     */
    private int status = -1;
    private boolean sw = true;

    private final List<CertificateInfo> certs;


    private CertificateResult(List<CertificateInfo> certs) {
        this.certs = certs;
    }


    /**
     * The list must hold at least one entry, because get(0) is read before the loop, so an empty
     * list throws IndexOutOfBoundsException. For example, an issuer of 1 with statuses 3 and 2
     * reports 1, then -1.
     */
    public static void form(List<CertificateInfo> certs) {
        CertificateResult dto = new CertificateResult(certs);
        dto.status = certs.get(0).getIssuer();
        LogUtil.INSTANCE.info(TAG, " -->"+certs.get(0).getIssuer());

        if (certs.get(0).getIssuer() != 2){
            AttestationResult.Companion.certificateVerify(certs.get(0).getIssuer());
        }

        for (CertificateInfo info: certs){
            if (info.getStatus() < 3){
                dto.status = -1;
                LogUtil.INSTANCE.info(TAG, "-.-"+dto.status);
                AttestationResult.Companion.certificateVerify(-1);
                break;
            }
        }
    }

    public List<CertificateInfo> getCerts() {
        return certs;
    }


    public int getStatus() {
        return status;
    }


    public boolean isSoftwareLevel() {
        return sw;
    }
}
