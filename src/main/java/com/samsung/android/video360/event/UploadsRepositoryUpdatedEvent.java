/*
 * Empty marker event with no fields, so subscribers can only react to its type.
 */
package com.samsung.android.video360.event;

public class UploadsRepositoryUpdatedEvent {
  public UploadsRepositoryUpdatedEvent() {}
}
