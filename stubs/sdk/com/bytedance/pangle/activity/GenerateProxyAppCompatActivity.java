/*
 * Stand-in for the Pangle plugin framework (com.bytedance.pangle): only the members the gromore
 * adapters call. No plugins are installed here.
 */
package com.bytedance.pangle.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Host AppCompat activity for plugin screens. */
public class GenerateProxyAppCompatActivity extends AppCompatActivity {
}
