package com.neusoft.ShandongAR.syn;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
