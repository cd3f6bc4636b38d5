/*
 * Outcome of a fetch call: either a value or a Failure with an optional request id and an
 * ApiException, each assembled by its own builder.
 */
package app.fetch;

import com.google.api.gax.rpc.ApiException;

import java.util.Optional;

public final class Result
{
  public static final ResultBuilder builder()
  {
    return new ResultBuilder();
  }

  // The given values are not kept.
  private Result(Optional<String> value, Optional<Failure> failure)
  {
  }

  public static final class Failure
  {
    public static final FailureBuilder newBuilder()
    {
      return new FailureBuilder();
    }

    // The given values are not kept.
    private Failure(Optional<String> requestId, ApiException exception)
    {
    }

    public static final class FailureBuilder
    {
      private ApiException exception;
      /**
       * Defaults to empty, so a failure built without setRequestId never passes null for the id.
       */
      private Optional<String> requestId = Optional.empty();

      public FailureBuilder setRequestId(Optional<String> requestId)
      {
        this.requestId = requestId;
        return this;
      }

      private FailureBuilder()
      {
      }

      public FailureBuilder setException(ApiException exception)
      {
        this.exception = exception;
        return this;
      }

      public Failure build()
      {
        return new Failure(requestId, exception);
      }
    }
  }

  public static final class ResultBuilder
  {
    private Optional<String> value;
    private Optional<Failure> failure;

    /**
     * setValue and setFailure clear each other, so the last call wins; Optional.of rejects a null
     * value with a NullPointerException.
     */
    public ResultBuilder setValue(String value)
    {
      this.value = Optional.of(value);
      this.failure = Optional.empty();
      return this;
    }

    private ResultBuilder()
    {
    }

    public ResultBuilder setFailure(Failure failure)
    {
      this.failure = Optional.of(failure);
      this.value = Optional.empty();
      return this;
    }

    /**
     * If neither setter was called, both fields are still null when passed on.
     */
    public Result build()
    {
      return new Result(value, failure);
    }
  }
}
