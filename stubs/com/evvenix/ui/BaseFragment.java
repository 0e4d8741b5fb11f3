// Stand-in for the maker's BaseFragment: a plain support Fragment.
package com.evvenix.ui;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
