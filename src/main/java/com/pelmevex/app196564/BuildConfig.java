package com.pelmevex.app196564;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
