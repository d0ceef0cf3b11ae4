/*
 * Holds the generic type List<DownloadRoute> so Gson can deserialize route lists.
 */
package com.zalvolio.appmarket.ui.detail

import com.google.gson.reflect.TypeToken
import com.zalvolio.appmarket.data.model.DownloadRoute

class DownloadRouteListType : TypeToken<List<DownloadRoute>>()
