package com.callavel.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.callavel.android.CallavelApp;
import com.callavel.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

/**
 * Singleton that holds the display options; initOptions also initialises the global ImageLoader
 * once app is injected.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ImageService {

    @App
    CallavelApp app;

    /**
     * The constant's name is appended to relative slugs to pick an image size variant.
     */
    public enum IMAGE_SUFFIX {
        s, m, l, o
    }

    BitmapDrawable placeholder;
    DisplayImageOptions displayOptions;
    DisplayImageOptions fadeInOptions;

    /**
     * Tint Bitmap to default color
     * @param bitmap target bitmap
     * @return Bitmap tinted with R.color.black50
     */
    public static Bitmap tintBitmap(Bitmap bitmap, Context c) throws ContextIsNullException {
        // Fails before any bitmap is allocated.
        if(c == null) {
            throw new ContextIsNullException();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            // getConfig can return null, so ARGB_8888 is used as the fallback.
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // draw into a new mutable bitmap
        Bitmap tintedBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas canvas = new Canvas(tintedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_ATOP paints the colour only where the source is opaque, so the image keeps its
        // shape.
        paint.setColorFilter(new PorterDuffColorFilter(c.getResources().getColor(R.color.black50), PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return tintedBitmap;
    }

    /**
     * Apply blur to Bitmap
     * @param in Bitmap, which should be blurred
     * @param c Context activity context
     * @return Bitmap, with applied blur effect
     */
    public static Bitmap blurBitmap(Bitmap in, Context c) throws ContextIsNullException, NullPointerException {
        // Bitmaps under 8 px on a side scale to 0, and createScaledBitmap then throws.
        if(c == null) {
            throw new ContextIsNullException();
        }
        in = in.createScaledBitmap(in, in.getWidth() / 8, in.getHeight() / 8, true);
        // The input was scaled to one eighth per side, so 800x600 becomes 100x75; the blur runs on
        // fewer pixels, and the returned bitmap keeps that reduced size.
        RenderScript rs = RenderScript.create(c);
        Allocation input = Allocation.createFromBitmap(rs, in);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // ScriptIntrinsicBlur accepts radii up to 25.
        script.setRadius(16.f);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(in);
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();
        //return resized and blurred Bitmap image
        return in;
    }

    /**
     * Resize and fill image placeholder to display size
     * @param src image to resize and fill
     * @param context to resolve display information
     * @return box fitted image
     */
    public static Bitmap cropToScreen(Bitmap src, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int viewWidth = size.x;
        int viewHeight = size.y;
        int sourceWidth = src.getWidth();
        int sourceHeight = src.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) viewWidth / sourceWidth;
        float yScale = (float) viewHeight / sourceHeight;
        // The larger scale covers the whole screen and crops the overflow on the other axis. For a
        // 1080x1920 screen and a 540x540 source, the scales are 2.0 and about 3.56, which gives
        // 1920x1920 with left at -420.
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (viewWidth - scaledWidth) / 2;
        float top = (viewHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(viewWidth, viewHeight, src.getConfig());
        Canvas canvas = new Canvas(dest);
        // A null source rect draws the whole bitmap, and a null paint draws without filtering.
        canvas.drawBitmap(src, null, targetRect, null);

        return dest;
    }

    /**
     * Build image url from base slug and size suffix
     * @param slug - base slug of image url
     * @param suffix - image size suffix
     */
    public static String buildImageUrl(String slug, IMAGE_SUFFIX suffix){
        // Null or empty slugs come back unchanged, and slugs starting with "http" are used as they
        // are, without a suffix.
        String url = slug;
        if(!TextUtils.isEmpty(slug)) {
            if(slug.startsWith("http")) {
                url = slug;
            } else {
                // For example, slug "abc" with m ends in "abc_m.webp".
                url = "https://cdn.example/" + slug + "_" + suffix.name() + ".webp";
            }
        }
        return url;
    }

    /**
     * Display image to ImageView
     */
    public void display(String slug, ImageView view) {
        displayWithBackground(slug, view, null, IMAGE_SUFFIX.s);
    }

    /**
     * Display image to ImageView
     */
    public void displayWithBackground(String slug, ImageView view, String colorStr,
                                      IMAGE_SUFFIX suffix) {
        if(!TextUtils.isEmpty(colorStr)) {
            // Color.parseColor throws IllegalArgumentException on an unrecognised colour string.
            view.setBackgroundColor(Color.parseColor(colorStr));
        } else {
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.transparent));
        }
        // Clears the old image so a reused view does not show it while the new one loads.
        view.setImageBitmap(null);
        String url = buildImageUrl(slug, suffix);
        // Passes no options, so the loader's defaults apply, which initOptions sets to the fade-in
        // options.
        ImageLoader.getInstance().displayImage(url, view);
    }

    /**
     * Display image with default options
     */
    public void displayDefault(ImageView imageView, String slug, IMAGE_SUFFIX suffix){
        String url = buildImageUrl(slug, suffix);
        // Uses displayOptions, which has no fade-in, unlike display.
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
    }

    @AfterInject
    public void initOptions() {
        // setup Universal Image Loader
        Bitmap bitmap = BitmapFactory.decodeResource(app.getResources(), R.drawable.background_winter);
        // One placeholder drawable is shared by both option sets.
        placeholder = new BitmapDrawable(app.getResources(), bitmap);

        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        displayOptionsBuilder.cacheInMemory(true);
        displayOptionsBuilder.cacheOnDisk(true);
        displayOptionsBuilder.showImageOnFail(placeholder);
        displayOptionsBuilder.showImageOnLoading(placeholder);
        displayOptions = displayOptionsBuilder.build();

        DisplayImageOptions.Builder fadeInOptionsBuilder = new DisplayImageOptions.Builder();
        fadeInOptionsBuilder.cacheInMemory(true);
        fadeInOptionsBuilder.showImageOnFail(placeholder);
        fadeInOptionsBuilder.showImageOnLoading(placeholder);
        fadeInOptionsBuilder.cacheOnDisk(true);
        // The fade-in lasts 850 ms.
        fadeInOptionsBuilder.displayer(new FadeInBitmapDisplayer(850));
        fadeInOptions = fadeInOptionsBuilder.build();

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration.Builder configurationBuilder = new ImageLoaderConfiguration.Builder(app);
        // Fade-in becomes the default for display calls that pass no options.
        configurationBuilder.defaultDisplayImageOptions(fadeInOptions);
        configurationBuilder.memoryCacheSize(40 * 1024 * 1024);
        configurationBuilder.diskCacheSize(100 * 1024 * 1024);
        ImageLoaderConfiguration configuration = configurationBuilder.build();
        // Configures the process-wide ImageLoader, which must happen before any display call.
        ImageLoader.getInstance().init(configuration);
    }
}
