/*
 * Wraps a random-access file with a byte limit, optional checksum and name, offering seeks and
 * buffer reads.
 */
package app.fetch;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Optional;

import lombok.SneakyThrows;

public final class FileSource {
  private RandomAccessFile file;
  private int limit;
  private Optional<String> checksum;

  public int getLimit()
  {
    return limit;
  }

  public String getName() { return name; }

  void seekTo(long offset) throws IOException
  {
    this.file.seek(offset);
  }

  /**
   * @return Returns the size of the file in bytes.
   */
  @SneakyThrows
  public long getSize() { return file.getChannel().size(); }

  public Optional<String> getChecksum()
  {
    return checksum;
  }

  /**
   * Returns how many bytes were read, or -1 at end of file; IO errors are rethrown unchecked.
   */
  @SneakyThrows
  int readInto(byte[] buffer) { return file.read(buffer); }

  private String name;
}
