/*
 * Holds cache and classroom settings as lambdas so each value is worked out when the getter is
 * invoked, not when the config is built. A Builder supplies defaults, and build() hands the
 * Builder to the private constructor, which copies every lambda into read-only properties. Most
 * Builder properties have private setters, so only the NTP list, random delay and feedback flag
 * can be assigned from outside.
 */
package com.edu.classroom.base.setting

import com.edu.classroom.base.config.ClassroomConfigDsl

/**
 * 缓存配置类
 */
class CacheConfig private constructor(builder: Builder) {
    
    /**
     * 是否启用内存缓存
     */
    val memoryCacheEnabled: () -> Boolean = builder.memoryCacheEnabled
    
    /**
     * 缓存名称
     */
    val cacheName: () -> String = builder.cacheName
    
    /**
     * 是否启用磁盘缓存
     */
    val diskCacheEnabled: () -> Boolean = builder.diskCacheEnabled
    
    /**
     * 是否启用加密存储
     */
    private val cacheEncrypted: () -> Boolean = builder.cacheEncrypted
    
    /**
     * 是否启用压缩
     */
    private val compressEnabled: () -> Boolean = builder.compressEnabled
    
    /**
     * 最大缓存大小
     */
    val maxCacheSize: () -> Int = builder.maxCacheSize
    
    /**
     * 缓存key前缀
     */
    val cacheKeyPrefix: () -> String = builder.cacheKeyPrefix
    
    /**
     * 是否启用预加载
     */
    val preloadEnabled: () -> Boolean = builder.preloadEnabled
    
    /**
     * 是否启用日志
     */
    val logEnabled: () -> Boolean = builder.logEnabled
    
    /**
     * 是否启用性能监控
     */
    val metricsEnabled: () -> Boolean = builder.metricsEnabled

    /** The NTP servers, a JSON array of host names. */
    val ntpServerList: () -> String = builder.ntpServerList

    /** Upper bound (ms) of the random wait before a request the whole room sends at once; 0 sends at once. */
    val randomDelayLimit: () -> Int = builder.randomDelayLimit
    /** Whether the classroom masks offer the feedback entry. */
    val feedbackEnabled: () -> Boolean = builder.feedbackEnabled
    
    /**
     * Marked with the DSL annotation so nested builder lambdas can't implicitly reach an outer
     * receiver's members; the constructor reads each property once, so later assignments to the
     * Builder leave an already built config unchanged.
     */
    @ClassroomConfigDsl
    class Builder {
        
        var memoryCacheEnabled: () -> Boolean = { true }
            private set
        
        var cacheName: () -> String = { "image_cache" }
            private set
        
        var diskCacheEnabled: () -> Boolean = { false }
            private set
        
        var cacheEncrypted: () -> Boolean = { false }
            private set
        
        var compressEnabled: () -> Boolean = { false }
            private set
        
        private var offlineMode: () -> Boolean = { false }
        
        var maxCacheSize: () -> Int = { 0 }
            private set
        
        var cacheKeyPrefix: () -> String = { "" }
            private set
        
        var preloadEnabled: () -> Boolean = { true }
            private set
        
        var logEnabled: () -> Boolean = { true }
            private set
        
        private var verboseMode: () -> Boolean = { false }
        
        var metricsEnabled: () -> Boolean = { false }
            private set
        
        /**
         * Public setter; the empty default stands for no servers and is passed through unparsed.
         */
        var ntpServerList: () -> String = { "" }

        /**
         * Public setter; the default of 0 makes room-wide requests go out with no random wait.
         */
        var randomDelayLimit: () -> Int = { 0 }
        var feedbackEnabled: () -> Boolean = { true }

        /**
         * Each call makes a new CacheConfig holding the same lambda instances as this Builder.
         */
        fun build(): CacheConfig {
            return CacheConfig(this)
        }
    }
}
