/*
 * Declares a type with no fields or methods; its instances hold no state.
 */
package com.jaldelix.app.kingeconomy.bean;

public class LeaderStatusBean {
}
