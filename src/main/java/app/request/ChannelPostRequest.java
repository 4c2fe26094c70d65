/*
 * Third post stage: withChannel records the channel and moves on to TargetPostRequest.
 */
package app.request;

public class ChannelPostRequest extends PostRequest
{
  public TargetPostRequest withChannel(String channel)
  {
    // Checked only when the JVM runs with assertions enabled.
    assert channel != null;

    this.channel = channel;
    return new TargetPostRequest(this);
  }

  public ChannelPostRequest(PostRequest prev)
  {
    super(prev);
  }
}
