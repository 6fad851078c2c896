package com.torrato.songqicustomer;

public final class Manifest {
  public static final class permission {
    /**
     * Must equal the permission name declared in AndroidManifest, character for character.
     */
    public static final String customer="getui.permission.GetuiService.com.torrato.songqi.customer";
  }
}
