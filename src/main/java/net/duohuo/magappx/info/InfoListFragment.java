package net.duohuo.magappx.info;

import android.app.Fragment;

/** Fragment route "infolist" (UrlSchemeProxy.urlToFragment): a plain fragment; the list is not rebuilt. */
public class InfoListFragment extends Fragment {
}
