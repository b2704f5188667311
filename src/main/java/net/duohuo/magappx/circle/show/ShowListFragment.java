package net.duohuo.magappx.circle.show;

import android.app.Fragment;

/** Fragment route "showList" (UrlSchemeProxy.urlToFragment): a plain fragment; the list is not rebuilt. */
public class ShowListFragment extends Fragment {
}
