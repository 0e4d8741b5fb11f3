// Stand-in for the maker's main screen: one tab per fragment registered with TabFragmentProvider.
package com.evvenix.corelib.ui

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.widget.LinearLayout
import com.evvenix.base.TabFragmentProvider

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val entries = TabFragmentProvider.fragments.entries.toList()
        val tabs = TabLayout(this)
        val pager = ViewPager(this)
        // A fixed id, so restored fragments find their pager again.
        pager.id = android.R.id.tabcontent
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = entries[position].value.newInstance()
            override fun getCount() = entries.size
            override fun getPageTitle(position: Int) = entries[position].key
        }
        tabs.setupWithViewPager(pager)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(tabs, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        root.addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
    }
}
