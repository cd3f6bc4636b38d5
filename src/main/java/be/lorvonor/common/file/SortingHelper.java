/*
 * Orders a list of local files, FTP file descriptions or SMB files according to a SortingOrder,
 * sorting or shuffling the given list in place and returning that same list. The three methods
 * share one scheme. Each call builds a fresh map from upper-cased folder path to a random integer.
 * The comparator fills that map as it meets new folders, so the folder-grouping orders put whole
 * folders in a new random order on every call, while files inside a folder keep a fixed order.
 * TIME and TIME_RESET behave alike, and orders without a case leave the list untouched.
 */
package be.lorvonor.common.file;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.ftp.FtpFileDescription;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class SortingHelper {

    protected static final String TAG = "SortingHelper";

    /**
     * Static-only utility; the private constructor blocks instantiation.
     */
    private SortingHelper() { }

    /**
     * Sorts java.io.File entries, using lastModified() for time orders and getName() for name
     * orders. The list must be modifiable, since Collections.sort and shuffle rewrite it in place.
     */
    public static List<File> sort(List<File> listOfFiles, SortingOrder sortingOrder) {
        Log.d(TAG, "Sort " + sortingOrder);
        // Maps folder path to random rank and is local to this call, so every call draws a new
        // folder order; the folder-grouping comparators read and write it while the sort runs.
        final Map<String, Integer> DIRECTORY_LEVELS = new HashMap<>();

        switch (sortingOrder) {
            case RANDOM:
                // Collections.shuffle uses its own random source, independent of the folder ranks.
                Collections.shuffle(listOfFiles);
                break;
            case TIME:
            case TIME_RESET:
                // Oldest first; lastModified is boxed so that Long.compareTo yields -1, 0 or 1.
                Collections.sort(listOfFiles, (f1, f2) -> Long.valueOf(f1.lastModified())
                        .compareTo(f2.lastModified()));
                break;
            case TIME_REVERSED:
                // Negation is exact because Long.compareTo only returns -1, 0 or 1, so this gives
                // newest first.
                Collections.sort(listOfFiles, (f1, f2) -> Long.valueOf(f1.lastModified())
                        .compareTo(f2.lastModified())*-1);
                break;
            case NAME:
                Collections.sort(listOfFiles, (f1, f2) -> {
                           // Upper-casing both names makes the order case-insensitive, e.g.
                           // 'apple.jpg' sorts before 'Banana.jpg', though plain compareTo would
                           // put the uppercase 'B' first.
                           return f1.getName().toUpperCase()
                                   .compareTo(f2.getName().toUpperCase());
                        }
                );
                break;
            case NAME_REVERSED:
                Collections.sort(listOfFiles, (f1, f2) -> {
                           // Same key as NAME with the sign flipped, giving Z to A.
                           return f1.getName().toUpperCase()
                                   .compareTo(f2.getName().toUpperCase())*-1;
                        }
                );
                break;
            case PATH:
                Collections.sort(listOfFiles, (f1, f2) -> {
                      // Files are grouped by the upper-cased absolute path of their parent folder,
                      // so folders differing only in case share one group and one rank.
                      String folder1 = f1.getParentFile().getAbsolutePath().toUpperCase();
                      String folder2 = f2.getParentFile().getAbsolutePath().toUpperCase();
                      if (folder1.equals(folder2)) {
                          // Inside one folder the order is oldest first by lastModified.
                          return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                      } else {
                          // A folder gets its rank the first time any comparison touches it and
                          // keeps it for the rest of this sort, which keeps comparisons between
                          // two folders consistent; Math.random scaled and truncated gives a rank
                          // from 0 to Integer.MAX_VALUE - 1.
                          if (DIRECTORY_LEVELS.get(folder1) == null) {
                              // This folder was not yet encountered, give random level
                              DIRECTORY_LEVELS.put(folder1, (int)(Math.random()*Integer.MAX_VALUE));
                          }
                          if (DIRECTORY_LEVELS.get(folder2) == null) {
                              // This folder was not yet encountered, give random level
                              DIRECTORY_LEVELS.put(folder2, (int)(Math.random()*Integer.MAX_VALUE));
                          }
                          // Both ranks are non-negative, so the difference lies strictly between
                          // -Integer.MAX_VALUE and Integer.MAX_VALUE and cannot overflow; e.g.
                          // ranks 700 and 1200 give -500, placing folder1's group first.
                          return DIRECTORY_LEVELS.get(folder1).intValue()- DIRECTORY_LEVELS.get(folder2).intValue();
                      }
                });
                break;
            // Same random folder grouping as PATH, but files inside a folder go alphabetically by
            // upper-cased name instead of by time.
            case RANDOM_FOLDER_NAME_IN_FOLDER:
                Collections.sort(listOfFiles, (f1, f2) -> {
                    String folder1 = f1.getParentFile().getAbsolutePath().toUpperCase();
                    String folder2 = f2.getParentFile().getAbsolutePath().toUpperCase();
                    if (folder1.equals(folder2)) {
                        return f1.getName().toUpperCase()
                                .compareTo(f2.getName().toUpperCase());
                    } else {
                        if (DIRECTORY_LEVELS.get(folder1) == null) {
                            // This folder was not yet encountered, give random level
                            DIRECTORY_LEVELS.put(folder1, (int) (Math.random() * Integer.MAX_VALUE));
                        }
                        if (DIRECTORY_LEVELS.get(folder2) == null) {
                            // This folder was not yet encountered, give random level
                            DIRECTORY_LEVELS.put(folder2, (int) (Math.random() * Integer.MAX_VALUE));
                        }
                        return DIRECTORY_LEVELS.get(folder1).intValue() - DIRECTORY_LEVELS.get(folder2).intValue();
                    }
                });
                break;
            case PATH_NAME:
                // Compares only upper-cased file names and ignores the folder, so files from
                // different folders interleave by name exactly as with NAME.
                Collections.sort(listOfFiles, (f1, f2) -> f1.getName().toUpperCase()
                        .compareTo(f2.getName().toUpperCase()));
                break;
            // Any other SortingOrder leaves the list in its incoming order.
            default:
                break;
        }
        // The returned reference is the argument itself, already rearranged.
        return listOfFiles;
    }

    /**
     * Applies the same orders to FtpFileDescription entries, using getDate() for time,
     * getFileName() for names and the getFolder() string as the grouping key.
     */
    public static List<FtpFileDescription> sortFtp(List<FtpFileDescription> listOfFiles, SortingOrder sortingOrder) {
        Log.d(TAG, "FTP Sort " + sortingOrder);
        final Map<String, Integer> DIRECTORY_LEVELS = new HashMap<>();

        switch (sortingOrder) {
            case RANDOM:
                Log.d(TAG, "Shuffle random");
                Collections.shuffle(listOfFiles);
                break;
            case TIME:
            case TIME_RESET:
                Log.i(TAG, "Sort by time.");
                // Ascending by the natural ordering of whatever getDate() returns.
                Collections.sort(listOfFiles, (f1, f2) -> f1.getDate().compareTo(f2.getDate()));
                break;
            case TIME_REVERSED:
                Log.i(TAG, "Sort by time.");
                // Negates getDate()'s comparison result for newest first.
                Collections.sort(listOfFiles, (f1, f2) -> f1.getDate().compareTo(f2.getDate())*-1);
                break;
            case NAME:
                Log.i(TAG, "Sort by name.");
                Collections.sort(listOfFiles, (f1, f2) -> {
                            return f1.getFileName().toUpperCase()
                                    .compareTo(f2.getFileName().toUpperCase());
                        }
                );
                break;
            case NAME_REVERSED:
                Log.i(TAG, "Sort by name.");
                Collections.sort(listOfFiles, (f1, f2) -> {
                            // Reverses by swapping the operands instead of negating, giving the
                            // same Z to A order.
                            return f2.getFileName().toUpperCase()
                                    .compareTo(f1.getFileName().toUpperCase());
                        }
                );
                break;
            case PATH:
                Collections.sort(listOfFiles, (f1, f2) -> {
                    // The folder string is used exactly as stored on each description, only
                    // upper-cased, with no path normalisation, so 'pics' and 'pics/' count as
                    // different folders.
                    String folder1 = f1.getFolder().toUpperCase();
                    String folder2 = f2.getFolder().toUpperCase();
                    if (folder1.equals(folder2)) {
                        // Within one folder, oldest first by getDate().
                        return f1.getDate().compareTo(f2.getDate());
                    } else {
                        if (DIRECTORY_LEVELS.get(folder1) == null) {
                            // This folder was not yet encountered, give random level
                            DIRECTORY_LEVELS.put(folder1, (int) (Math.random() * Integer.MAX_VALUE));
                        }
                        if (DIRECTORY_LEVELS.get(folder2) == null) {
                            // This folder was not yet encountered, give random level
                            DIRECTORY_LEVELS.put(folder2, (int) (Math.random() * Integer.MAX_VALUE));
                        }
                        return DIRECTORY_LEVELS.get(folder1).intValue() - DIRECTORY_LEVELS.get(folder2).intValue();
                    }
                });
                break;
            case RANDOM_FOLDER_NAME_IN_FOLDER:
                Collections.sort(listOfFiles, (f1, f2) -> {
                    String folder1 = f1.getFolder().toUpperCase();
                    String folder2 = f2.getFolder().toUpperCase();
                    if (folder1.equals(folder2)) {
                        // Within one folder, alphabetical by upper-cased file name.
                        return f1.getFileName().toUpperCase()
                                .compareTo(f2.getFileName().toUpperCase());
                    } else {
                        if (DIRECTORY_LEVELS.get(folder1) == null) {
                            // This folder was not yet encountered, give random level
                            DIRECTORY_LEVELS.put(folder1, (int) (Math.random() * Integer.MAX_VALUE));
                        }
                        if (DIRECTORY_LEVELS.get(folder2) == null) {
                            // This folder was not yet encountered, give random level
                            DIRECTORY_LEVELS.put(folder2, (int) (Math.random() * Integer.MAX_VALUE));
                        }
                        return DIRECTORY_LEVELS.get(folder1).intValue() - DIRECTORY_LEVELS.get(folder2).intValue();
                    }
                });
                break;
            case PATH_NAME:
                // Name only, ignoring the folder, as with NAME.
                Collections.sort(listOfFiles, (f1, f2) -> f1.getFileName().toUpperCase()
                        .compareTo(f2.getFileName().toUpperCase()));
                break;
            default:
                break;
        }
        return listOfFiles;
    }
    
    /**
     * SMB variant. SmbFile.lastModified() can throw SmbException, so every time-based comparator
     * catches it, logs it and returns -1, which ranks f1 before f2 for that comparison and lets
     * the sort continue instead of aborting.
     */
    public static List<SmbFile> sortSmb(List<SmbFile> listOfFiles, SortingOrder sortingOrder) {
        Log.d(TAG, "SMB Sort " + sortingOrder);
        final Map<String, Integer> DIRECTORY_LEVELS = new HashMap<>();

        switch (sortingOrder) {
            case RANDOM:
                Log.d(TAG, "Shuffle random");
                Collections.shuffle(listOfFiles);
                break;
            case TIME:
            case TIME_RESET:
                Log.i(TAG, "Sort by time.");
                Collections.sort(listOfFiles, (f1, f2) -> {
                    try {
                        return Long.valueOf(f1.lastModified())
                                .compareTo(f2.lastModified());
                    } catch (SmbException e) {
                        Log.e(TAG, "Exception while sorting " + e.getMessage());
                        return -1;
                    }
                });
                break;
            case TIME_REVERSED:
                Log.i(TAG, "Sort by time reversed .");
                Collections.sort(listOfFiles, (f1, f2) -> {
                    try {
                        return Long.valueOf(f1.lastModified())
                                .compareTo(f2.lastModified())*-1;
                    } catch (SmbException e) {
                        Log.e(TAG, "Exception while sorting " + e.getMessage());
                        return -1;
                    }
                });
                break;
            case NAME:
                Log.i(TAG, "Sort by name.");
                Collections.sort(listOfFiles, (f1, f2) -> f1.getName().toUpperCase()
                            .compareTo(f2.getName().toUpperCase())
                );
                break;
            case NAME_REVERSED:
                Log.i(TAG, "Sort by name.");
                // Operands are swapped rather than the result negated, giving Z to A.
                Collections.sort(listOfFiles, (f1, f2) -> f2.getName().toUpperCase()
                            .compareTo(f1.getName().toUpperCase())
                );
                break;
            case PATH:
                Collections.sort(listOfFiles, (f1, f2) -> {
                    // The group key is SmbFile.getParent(), the parent location as a string,
                    // upper-cased.
                    String folder1 = f1.getParent().toUpperCase();
                    String folder2 = f2.getParent().toUpperCase();
                    if (folder1.equals(folder2)) {
                        try {
                            return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                        } catch (SmbException e) {
                            Log.e(TAG, "Exception while sorting " + e.getMessage());
                            return -1;
                        }
                    } else {
                        if (DIRECTORY_LEVELS.get(folder1) == null) {
                            // This folder was not yet encountered, give random level
                            int randomValue = (int)(Math.random()*Integer.MAX_VALUE);
                            // Unlike the other two methods, each newly drawn rank is logged at
                            // debug level, so the log shows which folder order this call chose.
                            Log.d(TAG, folder1 +" gets value " + randomValue );
                            DIRECTORY_LEVELS.put(folder1, randomValue);
                        }
                        if (DIRECTORY_LEVELS.get(folder2) == null) {
                            // This folder was not yet encountered, give random level
                            int randomValue = (int)(Math.random()*Integer.MAX_VALUE);
                            Log.d(TAG, folder2 +" gets value " + randomValue );
                            DIRECTORY_LEVELS.put(folder2, randomValue);
                        }
                        return DIRECTORY_LEVELS.get(folder1).intValue() - DIRECTORY_LEVELS.get(folder2).intValue();
                    }
                });
                break;
            case RANDOM_FOLDER_NAME_IN_FOLDER:
                Collections.sort(listOfFiles, (f1, f2) -> {
                    String folder1 = f1.getParent().toUpperCase();
                    String folder2 = f2.getParent().toUpperCase();
                    if (folder1.equals(folder2)) {
                        // Within one folder, alphabetical by upper-cased name.
                        return f1.getName().toUpperCase().compareTo(f2.getName().toUpperCase());
                    } else {
                        if (DIRECTORY_LEVELS.get(folder1) == null) {
                            // This folder was not yet encountered, give random level
                            int randomValue = (int)(Math.random()*Integer.MAX_VALUE);
                            Log.d(TAG, folder1 +" gets value " + randomValue );
                            DIRECTORY_LEVELS.put(folder1, randomValue);
                        }
                        if (DIRECTORY_LEVELS.get(folder2) == null) {
                            // This folder was not yet encountered, give random level
                            int randomValue = (int)(Math.random()*Integer.MAX_VALUE);
                            Log.d(TAG, folder2 +" gets value " + randomValue );
                            DIRECTORY_LEVELS.put(folder2, randomValue);
                        }
                        // Auto-unboxes both Integer ranks; the difference cannot overflow, as in
                        // PATH.
                        return DIRECTORY_LEVELS.get(folder1) - DIRECTORY_LEVELS.get(folder2);
                    }
                });
                break;
            case PATH_NAME:
                Collections.sort(listOfFiles, (f1, f2) -> f1.getName().toUpperCase()
                        .compareTo(f2.getName().toUpperCase()));
                break;
            default:
                break;
        }
        return listOfFiles;
    }

}
