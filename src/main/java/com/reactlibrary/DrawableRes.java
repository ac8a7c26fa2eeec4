package com.reactlibrary;

import com.dorrobex.R;

/**
 * Drawables of the com.reactlibrary screens in res/drawable.
 */
public final class DrawableRes {
    public static final int checkPassed = R.drawable.check_passed;

    private DrawableRes() {}
}
