/*
 * Callback stage of a named config request: accept stores the delivered config, then runs build
 * with the name, visibility and scope copied from NamedConfigRequest.
 */
package app.request;

import ad.callback.Callback;
import app.model.Config;

public class ConfigCallbackRequest extends NamedRequest implements Callback<Config>
{
  public ConfigCallbackRequest(NamedRequest request) {
    super(request);
  }

  @Override
  public void accept(Config config)
  {
    this.config = config;
    build();
  }
}
