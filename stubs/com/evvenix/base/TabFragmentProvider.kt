// Stand-in for the maker's tab registry: tab key (its title) to fragment class, in registration order.
package com.evvenix.base

import android.support.v4.app.Fragment

object TabFragmentProvider {
    val fragments = LinkedHashMap<String, Class<out Fragment>>()

    fun registerFragment(key: String, clazz: Class<out Fragment>) {
        fragments[key] = clazz
    }
}
