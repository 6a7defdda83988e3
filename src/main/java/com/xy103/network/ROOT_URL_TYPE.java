package com.xy103.network;

/**
 * Which server root a client talks to. Only the default root exists: UrlRootManager.BASE_URL.
 */
public enum ROOT_URL_TYPE {
    TYPE_DEFAULT
}
