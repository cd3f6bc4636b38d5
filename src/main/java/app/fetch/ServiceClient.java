/*
 * Client that builds a gax ClientContext from the settings and ties its lifecycle to that
 * context's background resources. close and shutdown are forwarded to one aggregation of those
 * resources, so closing the client releases them together.
 */
package app.fetch;

import app.cloud.service.api.client.ServiceSettings;

import com.google.api.gax.core.BackgroundResource;
import com.google.api.gax.core.BackgroundResourceAggregation;
import com.google.api.gax.rpc.ClientContext;

import java.io.IOException;

public final class ServiceClient extends BaseClient {
  private final ClientContext context;
  private final BackgroundResource delegate;

  private ServiceClient(ServiceSettings settings) throws IOException
  {
    // ClientContext.create may throw IOException, which create passes on to its caller.
    this.context = ClientContext.create(settings);
    this.delegate = new BackgroundResourceAggregation(context.getBackgroundResources());
    var resultCallable = new ResultCallable(context, settings);
  }

  public static BaseClient create(ServiceSettings settings) throws IOException
  {
    return new ServiceClient(settings);
  }


  @Override
  public void close() throws Exception
  {
    delegate.close();
  }

  @Override
  public void shutdown()
  {
    delegate.shutdown();
  }
}
