package app.billing

/**
 * The one setting that points the outside addresses at the stand-in server: with the system
 * property aigc.server.url set (e.g. http://127.0.0.1:8080), the scheme, host and port of url are
 * replaced by it; unset or empty, url stands. Base URLs read it when they are built.
 */
object ServerUrl {
    @JvmStatic
    fun of(url: String): String {
        val server = System.getProperty("aigc.server.url")?.trimEnd('/')
        return if (server.isNullOrEmpty()) url else url.replaceFirst(Regex("^[A-Za-z]+://[^/?#]*"), server)
    }
}
