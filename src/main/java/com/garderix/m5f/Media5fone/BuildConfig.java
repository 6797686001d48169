package com.garderix.m5f.Media5fone;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
