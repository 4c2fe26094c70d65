package app.request;

import app.core.Target;
import app.model.State;

/**
 * Read-only view of a service's identity, session and status.
 */
public interface ServiceInfo
{
  String getName();

  String getDescription();

  String getVersion();

  Target getSession();

  State getStatus();
}
