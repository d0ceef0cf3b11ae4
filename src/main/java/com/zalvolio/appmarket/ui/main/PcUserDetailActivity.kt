/*
 * Subclass of UserDetailActivity that declares nothing of its own.
 */
package com.zalvolio.appmarket.ui.main

class PcUserDetailActivity : UserDetailActivity()
