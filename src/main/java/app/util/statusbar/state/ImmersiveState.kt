package app.util.statusbar.state

/** Whether the app's own immersive layout is in force. */
object ImmersiveState {
    @JvmField
    var enabled = true
}
