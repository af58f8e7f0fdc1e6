package unnamed

/**
 * Result of starting the SMS user-consent request. The request only starts listening; the
 * consent prompt and the message come later through the screen's SMS broadcast receiver, so
 * nothing is done with the result here.
 */
object UserConsentCallback : (Any?) -> Unit {
    override fun invoke(result: Any?) {
    }
}
