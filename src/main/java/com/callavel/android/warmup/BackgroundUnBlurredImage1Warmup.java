/*
 * Picks a seasonal background drawable from remote config, decodes it, crops it to the screen and
 * publishes two sticky EventBus events. The sharp crop goes out first, then a blurred and tinted
 * copy of it. When queued through Warmup.addTask, it runs on the warmup executor rather than on
 * the caller's thread.
 */
package com.callavel.android.warmup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.callavel.android.R;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService_;
import com.callavel.android.utils.ImageService;

import org.greenrobot.eventbus.EventBus;

public class BackgroundUnBlurredImage1Warmup extends Warmup.WarmupTask<Void> {
    @Override
    public Void runWarmup(Context context) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int oldTargetDensity = options.inTargetDensity;
        options.inTargetDensity = options.inDensity;
        options.inJustDecodeBounds = false;
        String season = RemoteConfigService_.getInstance_(context).getRemoteConfig().getString("season");
        // A switch on a null String throws NullPointerException, so a missing value falls back to
        // winter before the switch.
        if (season == null) {
            season = "winter";
        }
        int backgroundResourceId;
        // Only "summer" picks the summer image; "winter" and any other value, such as "autumn",
        // use the winter image.
        switch (season) {
            case "summer":
                backgroundResourceId = R.drawable.background_summer;
                break;
            case "winter":
                backgroundResourceId = R.drawable.background_winter;
                break;
            default:
                backgroundResourceId = R.drawable.background_winter;
        }
        Bitmap rawBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundResourceId, options);
        Bitmap croppedBitmap = ImageService.cropToScreen(rawBitmap, context);
        // Posted before blurring so subscribers can show the sharp image without waiting; being
        // sticky, it also reaches subscribers that register later.
        EventBus.getDefault().postSticky(new BackgroundUnBluredImage1Bitmap(croppedBitmap));

        options.inTargetDensity = oldTargetDensity;
        // The blur starts from the cropped bitmap, so both published images share the same
        // framing.
        Bitmap blurredBitmap = ImageService.blurBitmap(croppedBitmap, context);
        blurredBitmap = ImageService.tintBitmap(blurredBitmap, context);
        EventBus.getDefault().postSticky(new Background1Bitmap(blurredBitmap));
        return null;
    }
}
