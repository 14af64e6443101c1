/*
 * Message carrying an int type; HOME (0) is its only named value.
 */
package com.samsung.android.video360.event;

public class DestroyFTUE {

  public static final int HOME = 0;

  private int type;
  public DestroyFTUE(int type){
    this.type = type;
  }
  public int getType(){
    return type;
  }
}
