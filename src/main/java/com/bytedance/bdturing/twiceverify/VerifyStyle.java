/*
 * Holds the web panel's height in pixels and its top-bar tint colour.
 */
package com.bytedance.bdturing.twiceverify;

public class VerifyStyle {
  private int height;
  private int color;

  public int getHeight() {
    return height;
  }

  public int getColor() {
    return color;
  }
}
