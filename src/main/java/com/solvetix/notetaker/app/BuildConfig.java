package com.solvetix.notetaker.app;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
