/*
 * Holds the app version as a display string and as the matching integer code.
 */
package snr.keikopos

object BuildKonfig {
    val APP_VERSION: String = "5.0.1"
    val VERSION_CODE: Int = 501
}
