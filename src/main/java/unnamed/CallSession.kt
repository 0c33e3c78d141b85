/*
 * Per-call state shared by the channel handlers and the Telecom callbacks. It holds what Dart
 * requested (active, speaker, video) next to what Telecom last reported (control, endpoints,
 * activity). JvmField exposes the Dart-side fields as plain Java fields.
 */
package unnamed

/** One call as the app sees it: what Dart asked for and what Telecom reports. */
class CallSession(@JvmField val id: String, val isOutgoing: Boolean, val isVideo: Boolean) {
    /** Dart asked for "active". */
    @JvmField
    var active = false

    /** Speaker state to request; null = nothing to request. */
    @JvmField
    var desiredSpeaker: Boolean? = null

    /** Last speaker state Dart knows. */
    @JvmField
    var speakerOn = false

    /**
     * Video and camera both start on for a video call and off otherwise.
     */
    @JvmField
    var videoOn = isVideo

    @JvmField
    var cameraOn = isVideo

    /**
     * Set by CallStartTask once Telecom has added the call; it stays null if adding fails.
     */
    var control: CallControl? = null
    var availableEndpoints: List<CallEndpoint> = emptyList()
    var currentEndpoint: CallEndpoint? = null

    /** Last non-speaker route, restored when the speaker is turned off. */
    var preferredEndpoint: CallEndpoint? = null

    /** Telecom has answered or set the call active. */
    var isActive = false
    var routeUpdateInProgress = false
    var defaultSpeakerApplied = false
}
