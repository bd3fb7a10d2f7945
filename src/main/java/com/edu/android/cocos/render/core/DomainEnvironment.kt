/*
 * Picks the game API base URL and RSA key for either setup, chosen by RenderManager.useBoe. It
 * also exposes the meta and version API paths, which are relative paths with no leading slash.
 */
package com.edu.android.cocos.render.core

object DomainEnvironment {
    private const val PRODUCT = "https://game-api.example/"
    private const val BOE = "http://staging-game-admin.example/"
    /** A setting that points the game API at another server, such as the one on this machine. */
    const val BASE_URL_SETTING = "game.api.base"

    /**
     * When the system property is set, it wins over both defaults. The property is read on every
     * access, so setting it later still takes effect.
     */
    val baseUrl: String get() = System.getProperty(BASE_URL_SETTING) ?: if (RenderManager.useBoe()) BOE else PRODUCT
    private const val META = "api/apps/v1/meta"
    private const val GAME_VERSION = "api/apps/v2/game/versions"

    /**
     * The string keeps the embedded newlines and the indentation spaces of the continuation lines.
     */
    private const val RSA_PRODUCT = "MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgFxuzs6D5h9FYCLVC1DU9RM\n" +
            "                                       36Y5+zgp3l5wAWBKy9A1NUYFueeQMOv8k9K1DdNCjgBQ513Ty4NF3EQiUZTo\n" +
            "                                       CdWXuggzOx999PYPx77C/8S6qDPKFj2d715tIgArbKgNEYPsGCueVDyZw4/w\n" +
            "                                       Ienq/Labuumwm9i+NTsyeEhjbb9tLAgMBAAE="
    private const val RSA_BOE = "MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgH4mS+lHbZmfMCOGQdo\n" +
            "                                        HPa7IrFo3ggvao7y+NUkKQJxIqeYG9bOI30AHXXzkTPSF8QH32k0adMZbey\n" +
            "                                        7QvTy5cBpOeO/gR9P/uus9BbKeu5GxhdZefEaiTlnzy+kKTJk2S\n" +
            "                                        IVhAy0FiG1nb3QE3YHMsrEf63lJrRmj4x7HGSoaN5onAgMBAAE="
    val rsaKey: String get() = if (RenderManager.useBoe()) RSA_BOE else RSA_PRODUCT
    val metaApi: String get() = META
    val versionApi: String get() = GAME_VERSION
}
