package ai.syrovio.app.security.attestation;

/**
 * One certificate of a key attestation chain: who issued it and its verification status.
 */
public class CertificateInfo {
    /**
     * Both values are set once by the constructor and only read afterwards.
     */
    private final int issuer;
    private final int status;

    public CertificateInfo(int issuer, int status) {
        this.issuer = issuer;
        this.status = status;
    }

    public int getIssuer() {
        return issuer;
    }

    public int getStatus() {
        return status;
    }
}
