/*
 * Static checks that tell commit and seed messages apart by their runtime class.
 */
package app.messaging;

import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.seed.SeedMessage;

/**
 * Tells the kinds of messages apart.
 */
public class MessageTypes
{

  public static boolean isCommit(final RemoteMessage message)
  {
    return message instanceof CommitMessage;
  }

  public static CommitMessage asCommit(final RemoteMessage message)
  {
    // Throws ClassCastException unless isCommit holds for the same message. A null message comes
    // back as null, although isCommit(null) is false.
    return (CommitMessage) message;
  }

  public static boolean isSeedMessage(final RemoteMessage message)
  {
    return message instanceof SeedMessage;
  }

}
