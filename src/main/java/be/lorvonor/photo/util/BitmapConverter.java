/*
 * Reads EXIF metadata from JPEG and TMP files to fill the ExifInfo title and date and to pick a
 * rotation and mirroring. It then passes the bitmap and those values to
 * BitmapHelper.convertBitMap, together with PhotoFrameActivity.currentRatio. ExifInfo.clear is
 * called before anything is read. Other file types, or a null file, skip the EXIF step and keep
 * orientation 0 and both ratios at 1.
 */
package be.lorvonor.photo.util;

import android.content.Context;
import android.graphics.Bitmap;

import be.lorvonor.common.Log;
import be.lorvonor.common.bitmap.BitmapHelper;
import be.lorvonor.common.file.FileHelper;
import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.menu.OptionsActivity;

import it.sephiroth.android.library.exif2.ExifInterface;
import it.sephiroth.android.library.exif2.ExifTag;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class BitmapConverter {

    /**
     * Pattern for EXIF timestamps, written as year:month:day hour:minute:second with colons in the
     * date part.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy:MM:dd kk:mm:ss", Locale
            .getDefault());
    private static final String TAG = "BitmapConverter";

    public static Bitmap createMatrixToCorrectImage(File mFile, float offsetX, float offsetY,
                                                    Bitmap bm, Context context) {
        ExifInfo.clear();

        float widthratio = 1f;
        float heightratio = 1f;
        int orientation = 0;
        // The extension is compared after upper-casing with English rules, so "photo.Jpg"
        // qualifies; the null check comes first and keeps a missing file out of getExtension.
        if (mFile != null && (FileHelper.getExtension(mFile).toUpperCase(Locale.ENGLISH).equals
                ("JPG") || FileHelper.getExtension(mFile).toUpperCase(Locale.ENGLISH)
                .equals("JPEG") || FileHelper.getExtension(mFile).toUpperCase(Locale.ENGLISH)
                .equals("TMP"))) {
            ExifInterface lEXIF;
            try {
                lEXIF = new ExifInterface();

                lEXIF.readExif(mFile.getAbsolutePath(), 63);
                Log.d("EXIF", "Check exif");

                Integer lOrientation = lEXIF.getTagIntValue(ExifInterface.TAG_ORIENTATION);
                if (lOrientation != null) {
                    Log.d("EXIF", "EXIF rotation : " + lOrientation);
                    if (lOrientation != null && lOrientation != 1) {
                        // 3 gives 180, 6 gives 90, 8 gives 270. 2 (mirrored left to right)
                        // negates widthratio and 4 (mirrored top to bottom) negates heightratio.
                        // Any other value is logged and leaves the image as it is.
                        switch (lOrientation) {
                            case 0:
                            case 1:
                                break;
                            case 2:
                                widthratio = -1f;
                                break;
                            case 3:
                                orientation = 180;
                                break;
                            case 4:
                                heightratio = -1f;
                                break;
                            case 6:
                                orientation = 90;
                                break;
                            case 8:
                                orientation = 270;
                                break;
                            default:
                                Log.e(TAG, "Unsupported exif orientation " + lOrientation);
                        }
                    }
                }
                // A title found in this tag takes precedence. Otherwise the image description tag
                // is used, as raw bytes when it has any, or else as its string value; each is
                // decoded with the charset FileHelper.detectCharSet picks for those bytes.
                byte[] data = lEXIF.getTagByteValues(-25445, 0);
                if (data != null) {
                    // Only this branch trims surrounding whitespace from the title.
                    ExifInfo.setTitle(StringUtils.trimToEmpty(new String(data, FileHelper.detectCharSet(data))));
                } else {
                    ExifTag lTitleEntry = lEXIF.getTag(ExifInterface.TAG_IMAGE_DESCRIPTION);
                    if (lTitleEntry != null) {
                        if (lTitleEntry.getValueAsBytes() != null && lTitleEntry.getValueAsBytes().length > 0) {
                            ExifInfo.setTitle(new String(lTitleEntry.getValueAsBytes(), FileHelper.detectCharSet(lTitleEntry.getValueAsBytes())));
                        } else {
                            String title = lTitleEntry.getValueAsString();
                            if (title != null) {
                                // getBytes uses the platform default charset before the bytes are
                                // decoded again with the detected one.
                                ExifInfo.setTitle(new String(title.getBytes(), FileHelper.detectCharSet(title.getBytes())));
                            }
                        }
                    }
                }
                // Falls back from the original date to the digitized date, then to the general
                // date-time tag, and keeps the first one that is not blank.
                String realDate = lEXIF.getTagStringValue(ExifInterface.TAG_DATE_TIME_ORIGINAL);
                if (StringUtils.isBlank(realDate))
                    realDate = lEXIF.getTagStringValue(ExifInterface.TAG_DATE_TIME_DIGITIZED);
                if (StringUtils.isBlank(realDate))
                    realDate = lEXIF.getTagStringValue(ExifInterface.TAG_DATE_TIME);
                if (StringUtils.isNotBlank(realDate)) {
                    try {
                        // On success the date is rewritten in the user's pattern from
                        // OptionsActivity.getDateFormat. On any failure the raw original-date
                        // string is used instead, which can be null when the date came from a
                        // fallback tag.
                        Date dat = DATE_FORMAT.parse(realDate);
                        realDate = android.text.format.DateFormat.format(OptionsActivity.getDateFormat(context), dat).toString();
                    } catch (Exception pE) {
                        Log.e("EXIF", "Exception formatting " + pE.getMessage());
                        realDate = lEXIF.getTagStringValue(ExifInterface.TAG_DATE_TIME_ORIGINAL);
                    }
                    // This string is built only for the log line; ExifInfo receives realDate,
                    // which may be null.
                    String date = "";
                    if (realDate != null) {
                        date = "*" + realDate + "*";
                    } else {
                        date = "No datetime";
                    }
                    Log.i("EXIF", date);
                    ExifInfo.setDate(realDate);
                }
            } catch (IOException ex) {
                Log.e(TAG, "EXIF information could not be read " + ex.getMessage());
            }
        }

// rotate the Bitmap
        return BitmapHelper.convertBitMap(offsetX, offsetY, bm, orientation, widthratio, heightratio, PhotoFrameActivity.currentRatio);
    }
}
