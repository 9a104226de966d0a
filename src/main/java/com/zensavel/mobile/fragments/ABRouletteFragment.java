package com.zensavel.mobile.fragments;

/**
 * Only named as the first component of the maps fallback intent in AppHelper.openMapsDirections,
 * which then replaces it with setClassName.
 */
public class ABRouletteFragment {
}
