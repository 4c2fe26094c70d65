/*
 * Read-only accessors for a service's name, description, version, session and status.
 */
package app.request;

import base.context.ExecutionContext;
import app.model.State;

public interface ServiceInfo
{
  String getName();

  String getDescription();

  String getVersion();

  ExecutionContext getSession();

  State getStatus();
}
