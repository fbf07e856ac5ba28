/*
 * Declares how to build a typed service object for a given base URL.
 */
package com.jaldelix.app.kingeconomy.library.network;

public interface BaseHttp {
    <T> T createService(String baseUrl, Class<T> clazz);
}
