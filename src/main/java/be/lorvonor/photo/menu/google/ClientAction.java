package be.lorvonor.photo.menu.google;

import com.google.photos.library.v1.PhotosLibraryClient;

/**
 * Action callback to access the client after the connection has been established
 */
public interface ClientAction {
  /**
   * The client is shut down after this returns, so it must not be kept or used later.
   */
  void doAction(PhotosLibraryClient libraryClient);
}
