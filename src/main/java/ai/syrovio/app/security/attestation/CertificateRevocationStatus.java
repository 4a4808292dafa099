package ai.syrovio.app.security.attestation;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * The revocation list of attestation certificates (res/raw/status): entries keyed by serial
 * number in lower-case hex.
 */
public class CertificateRevocationStatus {
    public final String status;
    public final String reason;

    private CertificateRevocationStatus(String status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    /**
     * Returns only the "entries" object. Input that is not a JSON object becomes
     * IllegalStateException. The reader closes the stream.
     */
    public static JsonObject parseStatus(InputStream in) {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entries");
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable revocation list", e);
        }
    }

    /** The entry of a revoked or suspended certificate, or null when it is not listed. */
    public static CertificateRevocationStatus decodeStatus(BigInteger serialNumber, JsonObject entries) {
        // toString(16) has no leading zeros and no prefix, e.g. 255 gives "ff". Keys in the list
        // must be written the same way.
        JsonObject entry = entries.getAsJsonObject(serialNumber.toString(16).toLowerCase());
        if (entry == null) {
            return null;
        }
        // An entry must have "status". "reason" is optional and is null when missing.
        return new CertificateRevocationStatus(entry.get("status").getAsString(),
                entry.has("reason") ? entry.get("reason").getAsString() : null);
    }
}
