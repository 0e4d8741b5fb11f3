/*
 * Holds string constants for the custom permissions that the app declares for its push services.
 */
package com.torlavio.fortnite;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.torlavio.fortnite.permission.MIPUSH_RECEIVE";
    public static final String fortnite = "getui.permission.GetuiService.com.torlavio.fortnite";
  }
}
