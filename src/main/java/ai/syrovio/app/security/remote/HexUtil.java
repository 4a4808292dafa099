/*
 * Turns bytes into uppercase hex, two digits each, and turns hex pairs back into bytes; an odd
 * last character is ignored.
 */
package ai.syrovio.app.security.remote;

/**
 * Hex text of bytes and back.
 */
public final class HexUtil {
    private HexUtil() {
    }

    public static String HextoString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // A negative byte prints as its unsigned value; for example, -1 gives FF.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    public static byte[] HexfromString(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
