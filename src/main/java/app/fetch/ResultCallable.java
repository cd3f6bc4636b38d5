/*
 * Runs a FileSource request as an asynchronous call that yields a Result. futureCall wraps the
 * request in a RequestContext and starts it at once on the client context's executor through
 * ResultFuture. It then hands that future to FutureUtils.catching with an ErrorResultMapper as the
 * fallback for Throwable. The mapper shares the request context's request-id reference, so an id
 * the request records before failing reaches the Failure.
 */
package app.fetch;

import app.cloud.core.concurrent.FutureUtils;
import app.cloud.core.concurrent.ObservableFuture;
import app.cloud.service.api.client.ServiceSettings;

import com.google.api.gax.rpc.ApiCallContext;
import com.google.api.gax.rpc.ClientContext;
import com.google.api.gax.rpc.UnaryCallable;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class ResultCallable extends UnaryCallable<FileSource, Result> {
  private final ServiceSettings settings;
  private final ClientContext context;

  ResultCallable(ClientContext context, ServiceSettings settings)
  {
    this.context = context;
    this.settings = settings;
  }

  @Override
  public ObservableFuture<Result> futureCall(FileSource req,
                                ApiCallContext ctx)
  {
    var requestCtx = new RequestContext(req, context, settings);
    ResultFuture future = ResultFuture.startCall(requestCtx, context);
    var fallback = new ErrorResultMapper(requestCtx.requestIdRef());
    return FutureUtils.catching(future, Throwable.class, fallback);
  }

  /**
   * Thin ObservableFuture over a ListenableFutureTask; every method delegates to the task, so
   * cancelling this future cancels the task.
   */
  private final static class ResultFuture implements ObservableFuture<Result>
  {
    private final ListenableFutureTask<Result> future;

    private ResultFuture(ListenableFutureTask<Result> f)
    {
      future = f;
    }

    // Runs the request on the client's executor.
    public static final ResultFuture startCall(RequestContext requestCtx, ClientContext ctx)
    {
      // The task is submitted before the future is returned, so it may finish before any listener
      // is added; a ListenableFuture still runs listeners added after completion.
      var future = new ResultFuture(ListenableFutureTask.create(requestCtx));
      ctx.getExecutor().execute(future.future);
      return future;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning)
    {
      return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled()
    {
      return future.isCancelled();
    }

    @Override
    public boolean isDone()
    {
      return future.isDone();
    }

    @Override
    public Result get() throws InterruptedException, ExecutionException
    {
      return future.get();
    }

    @Override
    public Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException
    {
      return future.get(timeout, unit);
    }

    @Override
    public void addListener(Runnable listener, Executor executor)
    {
      future.addListener(listener, executor);
    }
  }
}
