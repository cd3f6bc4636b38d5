/*
 * Turns a failure of a fetch call into a Result that carries a Failure instead of a value. apply
 * reads the request id shared with the running request at the moment of failure and wraps the
 * error in a gax ApiException whose status code comes from mapError.
 */
package app.fetch;

import app.cloud.core.concurrent.Transform;
import app.cloud.core.rpc.grpc.GrpcStatusCodes;

import com.google.api.gax.rpc.ApiException;
import com.google.api.gax.rpc.StatusCode;

import io.grpc.Status;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.client.HttpResponseException;

final class ErrorResultMapper implements Transform<Throwable, Result>
{
  /**
   * Shared with the request, which may fill it in after this mapper is created; it is read only
   * when apply runs.
   */
  private final AtomicReference<String> requestId;


  ErrorResultMapper(AtomicReference<String> requestId)
  {
    this.requestId = requestId;
  }

  @Override
  public Result apply(Throwable err)
  {
    var optRequestId = Optional.ofNullable(requestId.get());
    var failureBuilder = Result.Failure.newBuilder();
    failureBuilder.setRequestId(optRequestId);
    // The third argument is the retryable flag, so the failure is marked retryable exactly when a
    // request id was recorded.
    failureBuilder.setException(new ApiException(err, mapError(err), optRequestId.isPresent()));
    var resultBuilder = Result.builder();
    resultBuilder.setFailure(failureBuilder.build());
    return resultBuilder.build();
  }

  /**
   * Only HttpResponseException carries an HTTP status; a null error maps to UNKNOWN and every
   * other type to INVALID_ARGUMENT.
   */
  private static StatusCode mapError(Throwable throwable)
  {
    if (throwable == null)
      return GrpcStatusCodes.of(Status.Code.UNKNOWN);
    else if (throwable instanceof HttpResponseException)
    {
      var statusCode = ((HttpResponseException)throwable).getStatusCode();
      return mapStatusCode(statusCode);
    }
    else
      return GrpcStatusCodes.of(Status.Code.INVALID_ARGUMENT);
  }

  /**
   * Listed HTTP codes map to fixed gRPC codes, for example 409 to ABORTED and 413 to OUT_OF_RANGE;
   * any other code, such as 404, falls through to UNKNOWN.
   */
  private static StatusCode mapStatusCode(int statusCode)
  {
    switch (statusCode)
    {
      case 200:
        return GrpcStatusCodes.of(Status.Code.OK);
      case 400:
        return GrpcStatusCodes.of(Status.Code.INVALID_ARGUMENT);
      case 409:
        return GrpcStatusCodes.of(Status.Code.ABORTED);
      case 500:
        return GrpcStatusCodes.of(Status.Code.INTERNAL);
      case 503:
        return GrpcStatusCodes.of(Status.Code.UNAVAILABLE);
      case 412:
        return GrpcStatusCodes.of(Status.Code.FAILED_PRECONDITION);
      case 413:
        return GrpcStatusCodes.of(Status.Code.OUT_OF_RANGE);
    }

    return GrpcStatusCodes.of(Status.Code.UNKNOWN);
  }
}
