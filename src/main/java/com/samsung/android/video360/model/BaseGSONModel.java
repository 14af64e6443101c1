/*
 * Base for Gson-mapped models: isValid always passes, and toString prints the object as JSON.
 */
package com.samsung.android.video360.model;

import com.google.gson.Gson;

public class BaseGSONModel {
  public BaseGSONModel() {
    // purposefully left empty
  }

  public boolean isValid() {
    return true;
  }

  @Override
  public String toString() {
    return new Gson().toJson(this);
  }
}
