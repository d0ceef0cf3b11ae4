/*
 * Stand-in for the Pangle plugin framework (com.bytedance.pangle): only the members the gromore
 * adapters call. No plugins are installed here.
 */
package com.bytedance.pangle.activity;

import android.app.Activity;

/** Host activity for plugin screens. */
public class GenerateProxyActivity extends Activity {
}
