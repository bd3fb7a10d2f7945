/*
 * Holds the process-wide classroom configuration as a set-once singleton built through a DSL
 * Builder. Callers fill the Builder with its configure blocks or its fields. build() then fills
 * defaults for unset parts, rejects a missing account or app property, and constructs the config.
 * initialize() must run once before getInstance() or any alias accessor. Construction also sets
 * the logger level and creates the Retrofit-backed service provider from the network config. Room
 * id, token, scene and classroom-type text stay mutable afterwards.
 */
package com.edu.classroom.base.config

import android.app.Application
import android.content.Context
import com.edu.classroom.base.account.AccountInfo
import com.edu.classroom.base.appproperty.AppProperty
import com.edu.classroom.base.authorization.AuthorizationConfig
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.network.ClassroomRetrofit
import com.edu.classroom.base.network.GlobalRetrofitInterceptor
import com.edu.classroom.base.network.NetworkConfig
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.base.c.UrlOpener
import com.edu.classroom.base.sdkmonitor.MonitorConfig
import com.edu.classroom.base.setting.CacheConfig
import com.ss.ttvideoengine.net.TTVNetClient
import kotlin.jvm.JvmStatic

class ClassroomConfig2 private constructor(builder: Builder) {

    companion object {
        /**
         * Assigned only in initialize(), and at most once.
         */
        private lateinit var config: ClassroomConfig2

        @JvmStatic
        fun getInstance(): ClassroomConfig2 {
            // check throws IllegalStateException until initialize() has run; every alias accessor
            // below, including context, goes through here.
            check(::config.isInitialized) { "ClassroomConfig must be initialized before use it" }
            return config
        }

        @JvmStatic
        fun initialize(c: ClassroomConfig2) {
            // A second call throws IllegalStateException instead of replacing the config, so the
            // instance cannot change once set.
            check(!::config.isInitialized) { "ClassroomConfig has been initialized" }
            config = c
        }

        /**
         * The JvmName annotations rename the accessors so the property's default getter does not
         * clash with the getInstance() function on the JVM.
         */
        @get:JvmName("instanceProperty")
        @set:JvmName("initializeInstance")
        var instance: ClassroomConfig2
            get() = getInstance()
            set(value) = initialize(value)

        @JvmStatic
        fun get(): ClassroomConfig2 = getInstance()

        @JvmStatic
        fun instance(): ClassroomConfig2 = getInstance()

        @JvmStatic
        fun inst(): ClassroomConfig2 = getInstance()

        @JvmStatic
        fun provide(): ClassroomConfig2 = getInstance()

        val context: Context
            get() = getInstance().context
    }

    @ClassroomConfigDsl
    class Builder(val context: Application) {

        /**
         * Handed to Logger2.setLogLevel when the config is constructed.
         */
        var logLevel: Int = 4

        lateinit var _networkConfig: NetworkConfig

        /**
         * Each configure method builds a fresh sub-config from its block and overwrites any
         * earlier value, so only the last call counts.
         */
        fun configureNetworkConfig(block: NetworkConfig.Builder.() -> Unit) {
            val builder = NetworkConfig.Builder()
            block(builder)
            _networkConfig = builder.build()
        }

        lateinit var _settings: CacheConfig

        /**
         * Becomes a factory returning null if still unset at build().
         */
        lateinit var _playerNetClientFactory: () -> TTVNetClient?

        lateinit var _accountInfo: AccountInfo

        fun configureAccountInfo(block: AccountInfo.Builder.() -> Unit) {
            val builder = AccountInfo.Builder()
            block(builder)
            _accountInfo = builder.build()
        }

        lateinit var _appProperty: AppProperty

        fun configureAppProperty(block: AppProperty.Builder.() -> Unit) {
            val builder = AppProperty.Builder()
            block(builder)
            _appProperty = builder.build()
        }


        /**
         * Becomes UrlOpener::openUrl if still unset at build().
         */
        lateinit var _urlRouter: ((context: Context, url: String, params: Map<String, String>) -> Boolean)


        lateinit var _qualityConfig: MonitorConfig

        fun configureQualityConfig(block: MonitorConfig.Builder.() -> Unit) {
            val builder = MonitorConfig.Builder()
            block(builder)
            _qualityConfig = builder.build()
        }


        lateinit var _businessConfig: BusinessConfig

        fun configureBusinessConfig(block: BusinessConfig.Builder.() -> Unit) {
            val builder = BusinessConfig.Builder()
            block(builder)
            _businessConfig = builder.build()
        }

        /**
         * build() gives this no default, so the constructor's read of authConfig throws
         * UninitializedPropertyAccessException unless it was set or configured first.
         */
        lateinit var authConfig: AuthorizationConfig

        fun configureAuthConfig(block: AuthorizationConfig.Builder.() -> Unit) {
            val authConfigBuilder = AuthorizationConfig.Builder()
            block(authConfigBuilder)
            authConfig = authConfigBuilder.build()
        }

        // 未设置的配置使用默认值，账号信息和应用属性必须提前设置
        fun build(): ClassroomConfig2 {
            if (!::_settings.isInitialized) {
                _settings = CacheConfig.Builder().build()
            }
            if (!::_networkConfig.isInitialized) {
                _networkConfig = NetworkConfig.Builder().build()
            }
            if(!::_businessConfig.isInitialized) {
                _businessConfig = BusinessConfig.Builder().build()
            }
            if (!::_qualityConfig.isInitialized) {
                _qualityConfig = MonitorConfig.Builder().build()
            }
            // Account info and app property have no defaults; a missing one fails here with
            // IllegalArgumentException, before any config object exists.
            if (::_accountInfo.isInitialized == false) {
                throw IllegalArgumentException("account must be inited")
            }
            if (::_appProperty.isInitialized == false) {
                throw IllegalArgumentException("appProperty must be inited")
            }
            if (::_playerNetClientFactory.isInitialized == false) {
                _playerNetClientFactory = { null }
            }
            if (::_urlRouter.isInitialized == false) {
                _urlRouter = UrlOpener::openUrl
            }
            if (!::_geckoConfig.isInitialized) {
                _geckoConfig = GroupConfig.Builder().build()
            }
            return ClassroomConfig2(this)
        }

        lateinit var _geckoConfig: GroupConfig
    }

    val context: Context = builder.context

    /**
     * Initializers and init blocks run in textual order, so the log level is set before
     * networkClient and networkService are created.
     */
    init {
        Logger2.setLogLevel(builder.logLevel)
    }

    val networkClient: GlobalRetrofitInterceptor =
        GlobalRetrofitInterceptor()

    /**
     * Receives the networkClient created just above, so both fields refer to the same interceptor
     * instance.
     */
    val networkService: ServiceProvider = ClassroomRetrofit(
        networkClient,
        builder._networkConfig
    )
    val networkConfig: NetworkConfig = builder._networkConfig

    val settings = builder._settings
    val playerNetClientFactory = builder._playerNetClientFactory

    val accountInfo: AccountInfo = builder._accountInfo
    val appProperty: AppProperty = builder._appProperty

    val urlRouter: (context: Context, url: String, params: Map<String, String>) -> Boolean = builder._urlRouter

    val qualityConfig: MonitorConfig = builder._qualityConfig

    val businessConfig: BusinessConfig = builder._businessConfig

    val authConfig: AuthorizationConfig = builder.authConfig

    val geckoConfig: GroupConfig = builder._geckoConfig

    /** The room entered: its id. */
    var primaryText = ""

    /**
     * Reads the field that setRoomId writes; it stays empty until a room is set.
     */
    val roomId: String get() = primaryText

    fun setRoomId(roomId: String) {
        primaryText = roomId
    }

    /** The room's token sent in the Classroom-Token header. */
    val token: String get() = secondaryText

    /**
     * Backing field for token; setToken is its only writer apart from direct assignment.
     */
    var secondaryText =""

    var tertiaryText = ""

    var quaternaryText=""

    fun setToken(token: String) {
        secondaryText = token
    }

    /** The scene's name in lower case ("live", "playback"). */
    fun setSceneText(text: String) {
        tertiaryText = text
    }

    /** The classroom type's name in lower case ("half", "trisplitgroup", ...). */
    fun setClassroomTypeText(text: String) {
        quaternaryText = text
    }
}
