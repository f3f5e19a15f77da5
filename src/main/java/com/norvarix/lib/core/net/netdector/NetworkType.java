/*
 * Enum of four constants with no fields, compared by identity or in a switch.
 */
package com.norvarix.lib.core.net.netdector;

/**
 * 网络类型
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_OTHER,
    NETWORK_NO
}
