package app.model;

import ad.model.ConnectionDetails;
import ad.model.ConnectionNotice;

/**
 * Told the events of a session.
 */
public interface Settings
{

  void onDetails(ConnectionDetails details);

  void onReady();

  void onNotice(ConnectionNotice notice);

  /**
   * Told the failure of the session.
   */
  void onError(Throwable t);

}
