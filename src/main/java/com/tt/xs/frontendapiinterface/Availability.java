package com.tt.xs.frontendapiinterface;

/**
 * 可用性状态接口
 */
public interface Availability {
    /**
     * @return 是否可用
     */
    boolean isAvailable();
}
