/*
 * Logs screen views through a java.util.logging logger named after OpalAnalytics.
 */
package co.syvitro.opal.sdk.analytics

import java.util.logging.Level
import java.util.logging.Logger

/** Records the SDK's analytics events through `java.util.logging`. */
object OpalAnalytics {

    private val logger = Logger.getLogger(OpalAnalytics::class.java.name)

    /** Logs one screen view as a record whose parameters are [name] and [data]. */
    fun logScreen(name: String, data: HashMap<String, Any>?) {
        // Name and data become record parameters; {0} and {1} are filled in only when formatted.
        logger.log(Level.INFO, "Screen view {0} {1}", arrayOf(name, data))
    }
}
