package com.SelteRa.StupidBirds;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
