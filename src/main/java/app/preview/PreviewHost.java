package app.preview;

/**
 * The screen that hosts FontPreviewAdapter; a marker type.
 */
public interface PreviewHost {
}
