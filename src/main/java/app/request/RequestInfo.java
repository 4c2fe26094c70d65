package app.request;

import app.core.Target;
import app.model.Settings;

/**
 * Read-only view of a request's identity, text, session and settings.
 */
public interface RequestInfo
{
  String getId();

  String getLabel();

  String getText();

  String getUrl();

  Target getSession();

  Settings getConfig();
}
