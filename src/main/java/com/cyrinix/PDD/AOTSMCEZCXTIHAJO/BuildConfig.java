package com.cyrinix.PDD.AOTSMCEZCXTIHAJO;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
