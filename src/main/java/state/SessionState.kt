/*
 * Holds two in-memory flags; @JvmOverloads lets Java call either setter with no argument, which
 * stores false.
 */
package state

/** State of the current scan-result flow, kept for the life of the process. */
object SessionState {
    private var adFlowActive = false
    private var resultPageCreated = false

    @JvmOverloads
    fun setAdFlowActive(active: Boolean = false) {
        adFlowActive = active
    }

    @JvmOverloads
    fun onResultPageCreated(created: Boolean = false) {
        resultPageCreated = created
    }
}
