package com.draronor.livewallpaper.godlivewallpaper.vq3;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
}
