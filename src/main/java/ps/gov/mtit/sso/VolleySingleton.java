/*
 * Provides one process-wide Volley request queue and image loader. getInstance builds the single
 * instance lazily on its first call and stores the given context, and the queue is created from
 * that context's application context. addToRequestQueue gives every request a 20-second timeout
 * before queueing it, and the image loader keeps recently used bitmaps in memory, keyed by URL.
 */
package ps.gov.mtit.sso;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.concurrent.TimeUnit;

public class VolleySingleton {
    private static VolleySingleton instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Static and set by the constructor; getRequestQueue reads it, so it must be assigned first.
     */
    private static Context context;

    private VolleySingleton(Context context) {
        this.context = context;
        // This runs after context is set, because getRequestQueue builds the queue from it.
        requestQueue = getRequestQueue();

        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache's default sizeOf counts entries, so this holds at most 50 bitmaps, not 50
            // bytes.
            private final LruCache<String, Bitmap> cache = new LruCache<>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; once it exists, the
     * context argument of later calls is ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // 20 s becomes 20000 ms for the timeout, with Volley's default retry count and backoff
        // multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
