/*
 * Reply shapes the Gson converter fills: a code with a message, one page's list, and a banner.
 */
package com.quararen.base.been

/** The server's plain answer. */
class BaseBean(val code: Int, val message: String)

/** One page of a list from the server. */
class HttpPageDataBean<T>(val list: List<T>)

class BannerBean(val url: String, val title: String)
