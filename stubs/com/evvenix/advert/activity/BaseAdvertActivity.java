// Stand-in for the maker's advert splash base: a plain AppCompat activity that shows no advert.
package com.evvenix.advert.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseAdvertActivity extends AppCompatActivity {
}
