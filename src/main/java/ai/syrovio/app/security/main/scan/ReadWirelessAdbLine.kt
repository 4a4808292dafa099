/*
 * Returns the next line, or null at the stream's end.
 */
package ai.syrovio.app.security.main.scan

import java.io.BufferedReader

internal suspend fun readWirelessAdbLine(reader: BufferedReader): String? {
    return reader.readLine()
}
