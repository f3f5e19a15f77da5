// Stand-in for SVGAPlayer's parser (com.opensource.svgaplayer), which is not served: reads an SVGA
// 2 file (a zlib-deflated protobuf movie) on a worker thread and keeps its movie parameters; the
// result or the error is posted to the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored; SVGAPlayer's parser uses it for assets and its cache.
     */
    public SVGAParser(Context context) {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        WORKER.execute(() -> {
            SVGAVideoEntity entity;
            try {
                // Only SVGA 2 data is read: an SVGA 1 file, a zip archive, fails to inflate and
                // gives onError, whereas SVGAPlayer unpacks it; cacheKey is ignored, so nothing is
                // cached.
                entity = decode(inflate(readAll(inputStream)));
            } catch (IOException | DataFormatException | RuntimeException e) {
                entity = null;
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            SVGAVideoEntity result = entity;
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated SVGA data");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    // MovieEntity field 2 is MovieParams: 1 viewBoxWidth, 2 viewBoxHeight (floats), 3 fps, 4 frames.
    private static SVGAVideoEntity decode(byte[] movie) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(movie).order(ByteOrder.LITTLE_ENDIAN);
        while (in.hasRemaining()) {
            long tag = readVarint(in);
            if (tag == ((2 << 3) | 2)) {
                return decodeParams(in);
            }
            skip(in, (int) (tag & 7));
        }
        throw new IOException("no movie parameters");
    }

    private static SVGAVideoEntity decodeParams(ByteBuffer in) throws IOException {
        int end = (int) readVarint(in) + in.position();
        float width = 0, height = 0;
        int fps = 20, frames = 0;
        while (in.position() < end) {
            long tag = readVarint(in);
            int field = (int) (tag >>> 3);
            if ((field == 1 || field == 2) && (tag & 7) == 5) {
                float value = in.getFloat();
                if (field == 1) width = value; else height = value;
            } else if ((field == 3 || field == 4) && (tag & 7) == 0) {
                int value = (int) readVarint(in);
                if (field == 3) fps = value; else frames = value;
            } else {
                skip(in, (int) (tag & 7));
            }
        }
        return new SVGAVideoEntity(width, height, fps, frames);
    }

    private static long readVarint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in.get();
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    private static void skip(ByteBuffer in, int wireType) throws IOException {
        switch (wireType) {
            case 0: readVarint(in); break;
            case 1: in.position(in.position() + 8); break;
            case 2: int length = (int) readVarint(in); in.position(in.position() + length); break;
            case 5: in.position(in.position() + 4); break;
            default: throw new IOException("bad wire type " + wireType);
        }
    }
}
