/*
 * A Serializable type with no fields or methods, so a serialized instance carries no data.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.io.Serializable;

public class GuessLikeBean implements Serializable {
}
