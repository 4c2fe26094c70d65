/*
 * Read-only accessors for a request's identity, texts, URL, session and settings.
 */
package app.request;

import base.context.ExecutionContext;
import app.model.Settings;

public interface RequestInfo
{
  String getId();

  String getLabel();

  String getText();

  String getUrl();

  ExecutionContext getSession();

  Settings getConfig();
}
