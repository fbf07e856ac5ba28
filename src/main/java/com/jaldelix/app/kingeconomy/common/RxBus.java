/*
 * Declares only a volatile static field whose type is this class.
 */
package com.jaldelix.app.kingeconomy.common;

public class RxBus {
    private static volatile RxBus defaultInstance;
}
