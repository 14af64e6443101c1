/*
 * Carries one immutable flag, set at construction, telling whether the updated policies were
 * accepted.
 */
package com.samsung.android.video360.event;

public class UpdatedPolicyDecisionEvent {

  public final boolean mUpdatedPoliciesAccepted;

  public UpdatedPolicyDecisionEvent(boolean updatedPoliciesAccepted) {
    this.mUpdatedPoliciesAccepted = updatedPoliciesAccepted;
  }
}
