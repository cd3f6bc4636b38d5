package be.lorvonor.common.file;

/**
 * Told how far a copy or delete has come.
 */
public interface ProgressUpdate {

    void updateProgress(int done, int total);
}
