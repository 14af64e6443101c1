/*
 * Message carrying one boolean flag, false from the no-argument constructor and read back through
 * getType.
 */
package com.samsung.android.video360.event;

public class CategoryRepositoryRefreshed {

  private boolean downloadRemovedAdd = false;

  public CategoryRepositoryRefreshed(){

  }

  public CategoryRepositoryRefreshed(boolean type){
    downloadRemovedAdd = type;
  }

  public boolean getType(){
    return downloadRemovedAdd;
  }
}
