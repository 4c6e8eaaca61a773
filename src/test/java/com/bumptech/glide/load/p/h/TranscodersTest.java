/*
 * Checks three transcoders in this package under Robolectric's native graphics:
 * BitmapBytesTranscoder, BitmapDrawableTranscoder and GifDrawableBytesTranscoder. Each test wraps
 * its input in a Glide Resource backed by a BitmapPoolAdapter, transcodes it with empty Options
 * and checks what comes out. The GIF test first decodes the GIF constant through
 * ByteBufferGifDecoder, so the byte comparison runs on a GIF that Glide has accepted.
 */
package com.bumptech.glide.load.p.h;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.util.Collections;

/** The Glide transcoders: bitmap to bytes, bitmap to drawable, GIF to bytes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranscodersTest {

    /** A 1x1 GIF: a red pixel. */
    private static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xff, 0, 0, 0, 0, 0,
            ',', 0, 0, 0, 0, 1, 0, 1, 0, 0,
            2, 2, 0x44, 1, 0, ';'};

    private static Bitmap solid(int color) {
        // 8x6 is not square, so a transcoder that swapped width and height would fail the size
        // checks.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void bitmapBecomesBytesOfSameSizeAndColour() {
        byte[] bytes = new BitmapBytesTranscoder().transcode(BitmapResource.obtain(solid(Color.rgb(200, 40, 60)), new BitmapPoolAdapter()), new Options()).get();
        // BitmapFactory decodes whatever format the transcoder chose, so only size and colour are
        // compared.
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(8, decoded.getWidth());
        assertEquals(6, decoded.getHeight());
        int pixel = decoded.getPixel(4, 3);
        // A tolerance of 2 per channel allows for lossy compression shifting the colour. For red,
        // 200 accepts 198 to 202.
        assertTrue(Math.abs(Color.red(pixel) - 200) <= 2 && Math.abs(Color.green(pixel) - 40) <= 2 && Math.abs(Color.blue(pixel) - 60) <= 2);
    }

    @Test
    public void bitmapBecomesDrawableOfIt() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = solid(Color.BLUE);
        BitmapDrawable drawable = new BitmapDrawableTranscoder(context.getResources()).transcode(BitmapResource.obtain(bitmap, new BitmapPoolAdapter()), new Options()).get();
        // assertSame requires the drawable to hold the very same bitmap object, not a copy.
        assertSame(bitmap, drawable.getBitmap());
    }

    @Test
    public void gifDecodedByGlideGivesBackItsBytes() {
        Context context = RuntimeEnvironment.getApplication();
        Resource<GifDrawable> gif = new ByteBufferGifDecoder(context, Collections.singletonList(new DefaultImageHeaderParser()),
                new BitmapPoolAdapter(), new LruArrayPool()).decode(ByteBuffer.wrap(GIF), 1, 1, new Options());
        // Checks that the decoder really read the pixel before the transcoded bytes are compared.
        assertEquals(Color.RED, gif.get().getFirstFrame().getPixel(0, 0));
        // The transcoder must hand back exactly the bytes the GIF was decoded from.
        assertArrayEquals(GIF, new GifDrawableBytesTranscoder().transcode(gif, new Options()).get());
    }
}
