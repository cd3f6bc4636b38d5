/*
 * Shows one photo at a time from a BaseSelector in a full-size ImageSwitcher, and lets the user
 * move through the list by swipe, key or satellite menu, share or edit the photo, delete it, or go
 * back to the previous view. loadPhoto sets the selector and start position; each move updates
 * currentPhotoPosition, wraps it through correctPosition, skips items that are not
 * SlideShowContent and hands the item to loadFile. internalLoadFile decodes the bitmap from a
 * local File, an SMB share or a URL, sized to the switcher or display, derives the caption and
 * calls setPhoto, then tells the ActivityHandler whether to enable this view or go back. Sharing
 * and editing copy the photo into a cache folder on an AsyncTask and open a chooser with a
 * FileProvider URI. The bitmap and caption fields are written by loading and read by setPhoto and
 * makeView.
 */
package be.lorvonor.photo.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.ext.SatelliteMenu;
import android.view.ext.SatelliteMenuItem;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.core.content.FileProvider;

import be.lorvonor.common.Log;
import be.lorvonor.common.android.AsyncTaskStarter;
import be.lorvonor.common.android.MessageHelper;
import be.lorvonor.common.bitmap.BitmapHelper;
import be.lorvonor.common.file.FileHelper;
import be.lorvonor.photo.PhotoFrameActivity;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.ActivityHandler;
import be.lorvonor.photo.menu.OptionsActivity;
import be.lorvonor.photo.selector.BaseSelector;
import be.lorvonor.photo.slideshow.SlideShowContent;
import be.lorvonor.photo.slideshow.SlideShowItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class SinglePhotoView extends FrameLayout implements ViewSwitcher.ViewFactory, View.OnTouchListener, View.OnKeyListener {

    private static final String TAG = "SinglePhoto";
    /**
     * Half-transparent grey (alpha 128 of 255), used as the final background of each image view.
     */
    private static final int BORDER_COLOR = Color.argb(128, 98, 98, 98);
    /**
     * Minimum horizontal travel, in touch-event pixels, for a touch to count as a swipe.
     */
    static final int MIN_DISTANCE = 100;

    /**
     * Must be assigned before initViews runs, since initViews dereferences it immediately.
     */
    ImageSwitcher imageSwitcher;

    TextView textView;

    /**
     * Caption for the current photo; null means no photo has been loaded yet, which setPhoto shows
     * as a loading state.
     */
    private String fileName;

    /**
     * Index into photoSelector; kept in range by correctPosition after every step.
     */
    private int currentPhotoPosition = 0;
    private final ActivityHandler handler;
    private final PhotoFrameActivity activity;
    private BaseSelector photoSelector;
    private SlideShowContent currentPhoto;
    private SlideShowContent deleting;
    /**
     * X coordinates from the last ACTION_DOWN and ACTION_UP, compared in onTouch.
     */
    private float downX, upX;
    /**
     * Last decoded image, shared by the loading code, setPhoto and makeView.
     */
    private Bitmap bitmap;

    public SinglePhotoView(PhotoFrameActivity activity, ActivityHandler handler) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Wraps an out-of-range position into the list but returns the field, not the argument, so
     * callers must already have stored the position in currentPhotoPosition, as every caller here
     * does. With 5 files, -1 becomes 4 and 5 becomes 0; an in-range value comes back unchanged.
     */
    private int correctPosition(int position) {
        if (position < 0) {
            currentPhotoPosition = photoSelector.getNumberOfFiles() - 1;
        }

        if (position >= photoSelector.getNumberOfFiles()) {
            currentPhotoPosition = 0;
        }

        return currentPhotoPosition;
    }

    /**
     * Returns the last segment after splitting getParent() on '/'. split drops trailing empty strings, so
     * "a/b/" yields "b". A path made only of slashes yields an empty array, and getCanonicalPath() is used
     * instead.
     */
    /**
     * The network may not be used on the main thread, so a share or URL is read on a worker while
     * the caller waits.
     */
    private static Bitmap readOffMainThread(Callable<Bitmap> read) throws Exception {
        // get blocks the calling thread until the read finishes and rethrows any failure wrapped
        // in an ExecutionException, which the catch in internalLoadFile receives.
        FutureTask<Bitmap> fetch = new FutureTask<>(read);
        new Thread(fetch).start();
        return fetch.get();
    }

    private String getParent(SmbFile smbFile) {
        final String path = smbFile.getParent();
        final String[] parts = path.split("/");
        if (parts.length > 0) {
            return parts[parts.length - 1];
        }
        return smbFile.getCanonicalPath();
    }

    public void backToView() {
        Log.i(TAG, "close " + currentPhotoPosition);
        // Returns to the previous view first, then drops this view's reference to the bitmap.
        handler.backToView();

        if (bitmap != null) {
            bitmap = null;
        }
    }

    public void callIntentChooser(String action) {
        Intent intent = new Intent(action);
        intent.setType("image/jpeg");
        // Lets the chosen app read the content URI that ShareContentTask attaches later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.showProgress();
        activity.updateProgressTitle("Copying image to share.");
        // The copy runs on a background task whose onPostExecute opens the chooser and ends the
        // progress shown here.
        AsyncTaskStarter.start(new ShareContentTask(intent, activity), currentPhoto);
    }

    protected void deleteCurrentItem() {
        // A File or SmbFile is deleted in place; content of any other type only gets a toast.
        Object content = deleting.getContent();
        if (content instanceof File) {
            ((File) content).delete();
        } else if (content instanceof SmbFile) {
            try {
                ((SmbFile) content).delete();
            } catch (SmbException e) {
                // A failed share delete is reported as a toast rather than propagated.
                MessageHelper.showToastOnException(activity, e);
            }
        } else {
            showDeleteNotPossibleForUPNPToast();
        }
    }

    public void deletePhoto() {
        AlertDialog.Builder altbx = new AlertDialog.Builder(activity);

        altbx.setMessage(R.string.areYouSure).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Kept apart from currentPhoto, which the next photo replaces while the delete
                // may still run in the background.
                deleting = currentPhoto;
                deleteCurrentItem();

                // After the delete, the next position is wrapped and loaded so the view moves off
                // the removed photo.
                loadFile(photoSelector.getItem(correctPosition(++currentPhotoPosition)));
                dialog.dismiss();
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dlgAlert = altbx.create();
        dlgAlert.show();
    }

    public void editPhoto() {
        callIntentChooser(Intent.ACTION_EDIT);
    }

    public void initViews() {
        final PhotoFrameActivity self = activity;

        // setFactory makes the switcher call makeView for its two child views, so the fade
        // animations play when setImageDrawable switches between them.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(self, android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(self, android.R.anim.fade_out));
        imageSwitcher.setOnTouchListener(this);
        imageSwitcher.setOnKeyListener(this);
        // Focus lets onKey receive D-pad and media keys.
        imageSwitcher.requestFocus();

        SatelliteMenu menu = findViewById(R.id.menu);
        // Without a menu in the layout, only swipes and keys navigate.
        if (menu != null) {
            List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();

            // Item ids must match the cases in the click listener below.
            items.add(new SatelliteMenuItem(1, R.drawable.previous));
            items.add(new SatelliteMenuItem(2, R.drawable.next));
            items.add(new SatelliteMenuItem(3, android.R.drawable.ic_menu_share));
            items.add(new SatelliteMenuItem(5, android.R.drawable.ic_menu_delete));
            items.add(new SatelliteMenuItem(6, R.drawable.stop));
            menu.addItems(items);

            menu.expand();

            menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
                @Override
                public void eventOccured(int id) {
                    Log.i("sat", "Clicked on " + id);
                    switch (id) {
                        case 1:
                            showPrevious();
                            break;
                        case 2:
                            showNext();
                            break;
                        case 3:
                            sharePhoto();
                            break;
                        case 5:
                            deletePhoto();
                            break;
                        case 6:
                            backToView();
                            break;
                    }
                }
            });
        }

        // The caption is visible by default; the option can only hide it.
        boolean show = OptionsActivity.getBoolean(activity, "SHOW_MANUAL_FILENAME", true);
        if (!show) {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    void internalLoadFile(SlideShowContent slideShowContent) {
        Object object = slideShowContent.getContent();

        // Cleared first so that, until a branch below sets it, setPhoto treats the photo as still
        // loading.
        fileName = null;

        try {
            Log.i(getClass().getName(), "Showing single photo " + object + " of class " + object.getClass().getName());
            int height = imageSwitcher.getHeight();
            int width = imageSwitcher.getWidth();
            // Before layout the switcher reports 0, so the full display size is used instead.
            if ((height <= 0) || (width <= 0)) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                height = displaymetrics.heightPixels;
                width = displaymetrics.widthPixels;
            }
            Log.i(getClass().getName(), "Use size " + width + "/" + height);
            // With this option on, local and share captions show the parent folder name; URL
            // captions ignore it.
            final boolean showFolderName = OptionsActivity.getBoolean(getContext(), "SHOW_FOLDERNAME", false);
            if (object instanceof File) {
                bitmap = BitmapHelper.decodeSampledBitmap((File) object, width, height);
                fileName = showFolderName ? ((File) object).getParentFile().getName() : ((File) object).getName();
            }
            if (object instanceof SmbFile) {
                final SmbFile smbFile = (SmbFile) object;
                final int smbWidth = width;
                final int smbHeight = height;
                // Share reads go through readOffMainThread; the final copies of width and height
                // exist because the lambda needs effectively final values.
                bitmap = readOffMainThread(() -> BitmapHelper.decodeSampledBitmap(activity, smbFile, smbWidth, smbHeight));
                fileName = showFolderName ? getParent((SmbFile) object) : ((SmbFile) object).getName();
            }
            if (object instanceof URL) {
                final URL url = (URL) object;
                bitmap = readOffMainThread(() -> {
                    // The URL is opened twice and both streams go to loadStream;
                    // try-with-resources closes both whether it returns or throws.
                    try (BufferedInputStream in1 = new BufferedInputStream(url.openConnection().getInputStream());
                         BufferedInputStream in2 = new BufferedInputStream(url.openConnection().getInputStream())) {
                        return BitmapHelper.loadStream(in1, in2);
                    }
                });
                // The factor from calculateScaleFactor scales both sides alike, so 0.5 turns
                // 4000x3000 into 2000x1500 and keeps the aspect ratio; results are truncated to
                // int.
                float factor = BitmapHelper.calculateScaleFactor(width, height, bitmap);
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((float) bitmap.getWidth() * factor), (int) ((float) bitmap
                        .getHeight() * factor), true);
                fileName = ((URL) object).getFile();
                // Keeps only the last path segment, with %20 shown as spaces: /pics/my%20cat.jpg
                // becomes my cat.jpg. A slash at index 0 fails the test, so /a.jpg is left whole.
                if ((fileName != null) && (fileName.lastIndexOf('/') > 0)) {
                    fileName = fileName.substring(fileName.lastIndexOf('/') + 1).replace("%20", " ");
                }
            }
            // setPhoto runs before the null check below, and skips a null bitmap on its own.
            setPhoto();
        } catch (Exception e) {
            Log.e(getClass().getName(), "Exception " + e.getMessage());
            handler.backToView();
            return;
        }
        if (bitmap == null) {
            Log.e(getClass().getName(), "Bitmap could not be resolved!");
            handler.backToView();
            return;
        }

        // Reached only after a bitmap was produced.
        handler.enableSinglePhotoView();
    }

    public void loadFile(Object obj) {
        // A null item is ignored and the current photo stays on screen.
        if (obj == null) {
            return;
        }
        activity.showProgress();
        // currentPhoto is what share, edit and delete act on, so it is set before loading starts.
        currentPhoto = (SlideShowContent) obj;
        internalLoadFile(currentPhoto);
    }

    public void loadPhoto(BaseSelector selector, int position) {
        Log.i(getClass().getName(), "Initial photo " + position);
        photoSelector = selector;
        currentPhotoPosition = position;
        loadFile(photoSelector.getItem(correctPosition(currentPhotoPosition)));
    }

    @Override
    public View makeView() {
        // Called by the switcher for its child views; bitmap may still be null at that time, which
        // leaves the view empty until setPhoto runs.
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(0xFF000000);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(new ImageSwitcher.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Replaces the black background set above; with the one-pixel padding it shows as a thin
        // grey frame around the image.
        imageView.setBackgroundColor(BORDER_COLOR);
        imageView.setPadding(1, 1, 1, 1);
        return imageView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key events on the switcher use the same mapping as keys sent to this view.
        return onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("SinglePhoto", "Try to handle key " + keyCode);
        // Up/right and next/forward keys go forward, down/left and previous/rewind keys go back,
        // and centre or play/stop/close/eject keys leave the single view; each of these returns
        // true to consume the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                showNext();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                showPrevious();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_CLOSE:
            case KeyEvent.KEYCODE_MEDIA_EJECT:
                backToView();
                return true;
        }

        // Unmapped keys fall back to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN is needed to receive the matching ACTION_UP.
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                // Positive means the finger moved left. Down at 300 and up at 150 gives 150, over
                // 100, so showNext runs; up at 450 gives -150, so showPrevious runs.
                float deltaX = downX - upX;

                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    if (deltaX < 0) {
                        showPrevious();
                        return true;
                    }
                    if (deltaX > 0) {
                        showNext();
                        return true;
                    }
                } else {
                    // A short swipe falls through to default and returns false, leaving the event
                    // unconsumed.
                    Log.i("Swipe", "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                }
            default:
                return false;
        }
    }

    public void setPhoto() {
        // A set caption means loading finished, so progress ends; otherwise progress stays on with
        // a loading text.
        if (fileName != null) {
            activity.endProgress();
            textView.setText(fileName);
        } else {
            activity.showProgress();
            textView.setText("Loading ...");
        }
        // A recycled bitmap cannot be drawn, so it is skipped.
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            imageSwitcher.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }

    public void sharePhoto() {
        Log.i("SinglePhoto", "share " + currentPhotoPosition);
        callIntentChooser(Intent.ACTION_SEND);
    }

    protected void showDeleteNotPossibleForUPNPToast() {
        Toast.makeText(activity, "Delete not possible for UPNP.", Toast.LENGTH_SHORT).show();
    }

    public void showNext() {
        Log.i(TAG, "next " + currentPhotoPosition);

        // Steps forward with wrap-around, skipping items that are not SlideShowContent until one
        // is found.
        SlideShowItem item = photoSelector.getItem(correctPosition(++currentPhotoPosition));
        while (!(item instanceof SlideShowContent)) {
            item = photoSelector.getItem(correctPosition(++currentPhotoPosition));
        }
        loadFile(item);
    }

    public void showPrevious() {
        Log.i(TAG, "prev " + currentPhotoPosition);

        // Same as showNext but stepping backward, so from index 0 it wraps to the last item.
        SlideShowItem item = photoSelector.getItem(correctPosition(--currentPhotoPosition));
        while (!(item instanceof SlideShowContent)) {
            item = photoSelector.getItem(correctPosition(--currentPhotoPosition));
        }
        loadFile(item);
    }

    /**
     * Static and given the activity and intent it needs, so the task holds no reference to the
     * enclosing view.
     */
    private static class ShareContentTask extends AsyncTask<SlideShowContent, Void, Uri> {
        private final Intent shareIntent;
        private final PhotoFrameActivity activity;

        ShareContentTask(Intent shareIntent, PhotoFrameActivity activity) {
            this.shareIntent = shareIntent;
            this.activity = activity;
        }

        @Override
        protected Uri doInBackground(SlideShowContent... params) {
            // Only the first parameter is used; its name becomes the copy's file name.
            SlideShowContent param = params[0];
            Object object = param.getContent();
            String name = param.getName();
            BufferedInputStream inputStream = null;
            Log.d("SPV", "Save remote file to local file to share");
            try {
                if (object instanceof File) {
                    inputStream = new BufferedInputStream(new FileInputStream((File) object));
                }
                if (object instanceof SmbFile) {
                    inputStream = new BufferedInputStream(((SmbFile) object).getInputStream());
                }
                if (object instanceof URL) {
                    URLConnection connection = ((URL) object).openConnection();
                    inputStream = new BufferedInputStream(connection.getInputStream());
                }
                // Content of any other type leaves the stream null, and null is returned.
                if (inputStream != null) {
                    Log.d("SPV", "Inputstream ok, copying ...");

                    File shareDir = new File(FileHelper.getCacheDir(activity), "share");
                    // mkdirs also returns false when the folder already exists, so this only logs.
                    if (!shareDir.mkdirs()) {
                        Log.w(TAG, "Possibly no share folder created");
                    }
                    File tmpFile = FileHelper.copyFile(inputStream, new File(shareDir, name));
                    // The authority must match a FileProvider declared for the app, and the share
                    // folder must lie under a path that provider exposes.
                    return FileProvider.getUriForFile(activity.getApplicationContext(), "app.example.fileprovider", tmpFile);
                }
            } catch (Exception e) {
                // Failures become a toast and a null result, which onPostExecute treats as nothing
                // to share.
                MessageHelper.showToastOnException(activity, e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Uri tmpFile) {
            Log.d("SPV", "Created file " + tmpFile);
            if (tmpFile != null) {
                // Overrides the image/jpeg type set when the intent was created; setType alone
                // would clear the data.
                shareIntent.setDataAndType(tmpFile, "image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, tmpFile);

                activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getText(R.string.send_to)));
            }
            activity.endProgress();
        }
    }
}
