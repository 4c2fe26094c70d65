/*
 * Read-only accessors for a service's label, texts, session and state.
 */
package app.request;

import base.context.ExecutionContext;
import app.model.State;

public interface ServiceDetails
{
  String getLabel();

  String getTitle();

  String getSummary();

  String getDetails();

  ExecutionContext getSession();

  State getState();
}
