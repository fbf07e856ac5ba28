/*
 * An empty FileProvider subclass that gives the app a separate provider class for file content
 * URIs.
 */
package com.jaldelix.app.kingeconomy.provider;

import android.support.v4.content.FileProvider;

public class CameraProvider extends FileProvider {
}
