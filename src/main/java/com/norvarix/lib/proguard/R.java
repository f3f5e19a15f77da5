package com.norvarix.lib.proguard;

public final class R {
  private R() {
  }
}
