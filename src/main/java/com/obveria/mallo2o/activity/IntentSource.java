/*
 * Lists the possible sources of an intent.
 */
package com.obveria.mallo2o.activity;

enum IntentSource {
  NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
