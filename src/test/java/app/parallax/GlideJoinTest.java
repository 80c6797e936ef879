/*
 * Exercises the pieces around Glide: the header helpers that ask a list of ImageHeaderParser
 * objects in turn, the encoder and transcoder registries, and the path from Glide.with through
 * ImageRequestManager and ImageRequestBuilder into an ImageView. The parser checks use Probe,
 * which logs the first byte it reads. The log therefore shows which parsers were asked and whether
 * each one saw the data from its start. The last test runs real image loading under Robolectric
 * and waits for the scaled bitmap to reach the view.
 */
package app.parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.d_2;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.telretec.parallaxa.tools.ImageRequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.registry.EncoderRegistry;
import app.registry.TranscoderRegistry;
import testsupport.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GlideJoinTest {

    /** Reads two bytes, logs the first, and answers with the given values. */
    static final class Probe implements ImageHeaderParser {
        /**
         * name labels the log entries; orientation and type are returned as given, whatever bytes
         * were read.
         */
        final String name; final int orientation; final ImageType type; final List<String> log;

        Probe(String name, int orientation, ImageType type, List<String> log) {
            this.name = name; this.orientation = orientation; this.type = type; this.log = log;
        }

        /**
         * Consumes two bytes but logs only the first, so a second parser logging the same byte
         * shows the stream was rewound in between.
         */
        private void read(InputStream is) throws IOException { log.add(name + "@" + is.read()); is.read(); }

        @Override public ImageType getType(InputStream is) throws IOException { read(is); return type; }
        @Override public ImageType getType(ByteBuffer b) { log.add(name + "@" + b.get()); b.get(); return type; }
        @Override public int getOrientation(InputStream is, ArrayPool pool) throws IOException { read(is); return orientation; }
        /**
         * Reads nothing from the buffer, unlike the ByteBuffer getType, so buffer orientation
         * checks add no log entries.
         */
        @Override public int getOrientation(ByteBuffer b, ArrayPool pool) { return orientation; }
    }

    /**
     * markSupported returns false, so the rewind the assertions expect can't rely on this stream's
     * own mark and reset.
     */
    private static InputStream unmarkable() {
        return new FilterInputStream(new ByteArrayInputStream(new byte[] {7, 8, 9, 10})) {
            @Override public boolean markSupported() { return false; }
        };
    }

    @Test
    public void headerHelpersAskParsersInOrderAndRewindBetweenThem() throws IOException {
        List<String> log = new ArrayList<>();
        // miss answers -1 and UNKNOWN, and hit answers 6 and PNG; late would answer 3 and JPEG,
        // but hit comes before it.
        List<ImageHeaderParser> parsers = Arrays.asList(
                new Probe("miss", -1, ImageType.UNKNOWN, log),
                new Probe("hit", 6, ImageType.PNG, log),
                new Probe("late", 3, ImageType.JPEG, log));
        ArrayPool pool = new LruArrayPool();

        assertEquals(6, d_2.getOrientation(parsers, unmarkable(), pool));
        // Both entries show byte 7 although miss consumed two bytes, so hit started from the first
        // byte; no late entry means asking stopped at the first known answer.
        assertEquals(Arrays.asList("miss@7", "hit@7"), log);

        log.clear();
        assertEquals(ImageType.PNG, d_2.getType(parsers, unmarkable(), pool));
        assertEquals(Arrays.asList("miss@7", "hit@7"), log);

        log.clear();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {7, 8, 9, 10});
        assertEquals(ImageType.PNG, d_2.getType(parsers, buffer));
        assertEquals(Arrays.asList("miss@7", "hit@7"), log);
        // The buffer is back at position 0 even though two parsers each called get twice.
        assertEquals(0, buffer.position());

        // No parser knows the image: unknown; no stream: unknown without asking.
        List<ImageHeaderParser> misses = Arrays.asList(parsers.get(0), parsers.get(0));
        // A list holding only miss gives its -1 and UNKNOWN; the log is cleared afterwards because
        // these calls add miss entries.
        assertEquals(-1, d_2.getOrientation(misses, unmarkable(), pool));
        assertEquals(ImageType.UNKNOWN, d_2.getType(misses, ByteBuffer.wrap(new byte[] {1, 2, 3, 4})));
        log.clear();
        assertEquals(-1, d_2.getOrientation(parsers, null, pool));
        assertEquals(ImageType.UNKNOWN, d_2.getType(parsers, null, pool));
        // A null stream yields the unknown answers and leaves the log empty, so no parser was
        // called.
        assertTrue(log.isEmpty());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void encoderRegistryFindsTheFirstRegisteredMatch() {
        // Entries are searched in list order, and the first whose class accepts the requested one
        // wins, as the three lookups below trace.
        EncoderRegistry registry = new EncoderRegistry();
        assertNull(registry.getEncoder(Bitmap.class));
        ResourceEncoder bitmaps = new BitmapEncoder(new LruArrayPool());
        // A second, separate instance lets assertSame tell which entry answered.
        ResourceEncoder any = new BitmapEncoder(new LruArrayPool());
        registry.encoders.add(new EncoderRegistry.EncoderEntry(Bitmap.class, bitmaps));
        registry.encoders.add(new EncoderRegistry.EncoderEntry(Object.class, any));
        assertSame(bitmaps, registry.getEncoder(Bitmap.class));
        // String matches no Bitmap entry but is an Object, so the Object entry answers.
        assertSame(any, registry.getEncoder(String.class));
        // An earlier entry wins over a more specific later one.
        registry.encoders.add(0, new EncoderRegistry.EncoderEntry(Object.class, any));
        assertSame(any, registry.getEncoder(Bitmap.class));
    }

    @Test
    public void transcoderRegistryWalksBucketsInRegistrationOrder() {
        // Buckets are created on the first use of a name and kept in that order; using gif again
        // adds no new name.
        TranscoderRegistry registry = new TranscoderRegistry();
        registry.getOrCreateBucket("gif").add(new TranscoderRegistry.TranscoderEntry<>(InputStream.class, BitmapDrawable.class, null));
        registry.getOrCreateBucket("bitmap").add(new TranscoderRegistry.TranscoderEntry<>(Object.class, Bitmap.class, null));
        registry.getOrCreateBucket("gif").add(new TranscoderRegistry.TranscoderEntry<>(Object.class, Bitmap.class, null));
        assertEquals(Arrays.asList("gif", "bitmap"), registry.bucketNames);
        // For InputStream data, gif gives BitmapDrawable and then Bitmap, and the bitmap bucket's
        // Bitmap is not listed a second time.
        assertEquals(Arrays.asList(BitmapDrawable.class, Bitmap.class),
                registry.getResourceClasses(InputStream.class, Object.class));
        // String data fits only the two Object entries, both of class Bitmap, which appears once.
        assertEquals(Arrays.asList(Bitmap.class), registry.getResourceClasses(String.class, Object.class));
        // String as the second class admits neither BitmapDrawable nor Bitmap, so the list is
        // empty.
        assertTrue(registry.getResourceClasses(InputStream.class, String.class).isEmpty());
    }

    @Test
    public void glideWithGivesImageRequestManagerWhoseBuildersLoadIntoAnImageView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(activity.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 6 source has the same 4:3 shape as the 80 by 60 view, so centerCrop scales
            // it to exactly 80 wide.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = new ImageView(activity);
        activity.setContentView(imageView, new ViewGroup.LayoutParams(80, 60));

        // Glide.with must return ImageRequestManager here or the cast throws, and the load chain
        // must yield ImageRequestBuilder for the options chained below.
        RequestBuilder<Drawable> builder = ((ImageRequestManager) Glide.with(activity)).asDrawable().load(png);
        assertTrue(builder instanceof ImageRequestBuilder);
        ((ImageRequestBuilder<Drawable>) builder).centerCrop().placeholder(com.telretec.namelux.parallax.R.drawable.ico_ph).into(imageView);

        // A BitmapDrawable 80 wide means the scaled image, not the placeholder, reached the view.
        StandInServer.await(() -> imageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth() == 80);
    }
}
