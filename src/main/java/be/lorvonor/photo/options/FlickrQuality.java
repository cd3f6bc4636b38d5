package be.lorvonor.photo.options;

/**
 * The size of Flickr photos to load: medium, large or the original.
 */
public enum FlickrQuality {
    LOW, MEDIUM, HIGH
}
