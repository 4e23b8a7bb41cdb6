package com.dorrorel.mcdic;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
