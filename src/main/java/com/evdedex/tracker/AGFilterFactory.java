/*
 * Maps filter choices to new GPU filter instances. One initFilters overload turns a distortion
 * type into a face-shaping filter. The other turns a preset into either a built-in colour filter,
 * looked up by name in createFilter, or an asset filter backed by an image under the app's assets
 * folder. Every lookup builds a new instance per call and returns null when nothing matches, and
 * AGFilterAssembler treats that null as adding no filter. The asset route reads its context from
 * Config.
 */
package com.evdedex.tracker;

import android.graphics.Bitmap;

import com.evdedex.filter.filter.preset.AmaroFilter;
import com.evdedex.filter.filter.preset.AntiqueFilter;
import com.evdedex.filter.filter.preset.BlackCatFilter;
import com.evdedex.filter.filter.preset.BrannanFilter;
import com.evdedex.filter.filter.preset.BrooklynFilter;
import com.evdedex.filter.filter.preset.CalmFilter;
import com.evdedex.filter.filter.preset.CoolFilter;
import com.evdedex.filter.filter.preset.CrayonFilter;
import com.evdedex.filter.filter.preset.EarlybirdFilter;
import com.evdedex.filter.filter.preset.EmeraldFilter;
import com.evdedex.filter.filter.preset.EvergreenFilter;
import com.evdedex.filter.filter.preset.FairytaleFilter;
import com.evdedex.filter.filter.preset.Filter1977;
import com.evdedex.filter.filter.preset.FreudFilter;
import com.evdedex.filter.filter.preset.HealthyFilter;
import com.evdedex.filter.filter.preset.HefeFilter;
import com.evdedex.filter.filter.preset.HudsonFilter;
import com.evdedex.filter.filter.preset.ImageAdjustFilter;
import com.evdedex.filter.filter.preset.InkwellFilter;
import com.evdedex.filter.filter.preset.KevinFilter;
import com.evdedex.filter.filter.preset.LatteFilter;
import com.evdedex.filter.filter.preset.LomoFilter;
import com.evdedex.filter.filter.preset.NashvilleFilter;
import com.evdedex.filter.filter.preset.NostalgiaFilter;
import com.evdedex.filter.filter.preset.PixarFilter;
import com.evdedex.filter.filter.preset.RiseFilter;
import com.evdedex.filter.filter.preset.RomanceFilter;
import com.evdedex.filter.filter.preset.SakuraFilter;
import com.evdedex.filter.filter.preset.SierraFilter;
import com.evdedex.filter.filter.preset.SketchFilter;
import com.evdedex.filter.filter.preset.SkinWhitenFilter;
import com.evdedex.filter.filter.preset.SunriseFilter;
import com.evdedex.filter.filter.preset.SunsetFilter;
import com.evdedex.filter.filter.preset.SutroFilter;
import com.evdedex.filter.filter.preset.SweetsFilter;
import com.evdedex.filter.filter.preset.TenderFilter;
import com.evdedex.filter.filter.preset.Toaster2Filter;
import com.evdedex.filter.filter.preset.ValenciaFilter;
import com.evdedex.filter.filter.preset.WaldenFilter;
import com.evdedex.filter.filter.preset.WarmFilter;
import com.evdedex.filter.filter.preset.WhiteCatFilter;
import com.evdedex.filter.filter.preset.XproIIFilter;
import com.evdedex.filter.filter.base.AssetFilter;
import com.evdedex.filter.filter.base.gpuimage.BrightnessFilter;
import com.evdedex.filter.filter.base.gpuimage.ContrastFilter;
import com.evdedex.filter.filter.base.gpuimage.ExposureFilter;
import com.evdedex.filter.filter.base.gpuimage.HueFilter;
import com.evdedex.filter.filter.base.gpuimage.SaturationFilter;
import com.evdedex.filter.filter.base.gpuimage.SharpenFilter;
import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.tracker.bean.AGFilter;
import com.evdedex.tracker.common.Config;
import com.evdedex.tracker.effect.CenterBulgeFilter;
import com.evdedex.tracker.effect.EtNewDistortionFilter;
import com.evdedex.tracker.effect.EyeEnlargeFilter;
import com.evdedex.tracker.effect.EyeEnlargeFilter2;
import com.evdedex.tracker.effect.FatFaceDistortionFilter;
import com.evdedex.tracker.effect.FaceSlimFilter;
import com.evdedex.tracker.effect.HalfPinchFilter;
import com.evdedex.tracker.effect.SingleShaderFilter;
import com.evdedex.tracker.utils.AssetsUtils;

import java.io.File;

public class AGFilterFactory {

    /**
     * Lowercases the name before matching, so "WhiteCat" and "whitecat" both give a
     * WhiteCatFilter. Any name outside the listed cases returns null. A null name throws
     * NullPointerException at toLowerCase.
     */
    private static GPUImageFilter createFilter(String name) {
        switch (name.toLowerCase()) {
            case "whitecat":
                return new WhiteCatFilter();
            case "blackcat":
                return new BlackCatFilter();
            case "skinwhiten":
                return new SkinWhitenFilter();
            case "romance":
                return new RomanceFilter();
            case "sakura":
                return new SakuraFilter();
            case "amaro":
                return new AmaroFilter();
            case "walden":
                return new WaldenFilter();
            case "antique":
                return new AntiqueFilter();
            case "calm":
                return new CalmFilter();
            case "brannan":
                return new BrannanFilter();
            case "brooklyn":
                return new BrooklynFilter();
            case "earlybird":
                return new EarlybirdFilter();
            case "freud":
                return new FreudFilter();
            case "hefe":
                return new HefeFilter();
            case "hudson":
                return new HudsonFilter();
            case "inkwell":
                return new InkwellFilter();
            case "kevin":
                return new KevinFilter();
            case "lomo":
                return new LomoFilter();
            // This key is a digit string rather than a word, so callers must pass exactly "1977".
            case "1977":
                return new Filter1977();
            case "nashville":
                return new NashvilleFilter();
            case "pixar":
                return new PixarFilter();
            case "rise":
                return new RiseFilter();
            case "sierra":
                return new SierraFilter();
            case "sutro":
                return new SutroFilter();
            case "toaster2":
                return new Toaster2Filter();
            case "valencia":
                return new ValenciaFilter();
            case "xproii":
                return new XproIIFilter();
            case "evergreen":
                return new EvergreenFilter();
            case "healthy":
                return new HealthyFilter();
            case "cool":
                return new CoolFilter();
            case "emerald":
                return new EmeraldFilter();
            case "latte":
                return new LatteFilter();
            case "warm":
                return new WarmFilter();
            case "tender":
                return new TenderFilter();
            case "sweets":
                return new SweetsFilter();
            case "nostalgia":
                return new NostalgiaFilter();
            case "fairytale":
                return new FairytaleFilter();
            case "sunrise":
                return new SunriseFilter();
            case "sunset":
                return new SunsetFilter();
            case "crayon":
                return new CrayonFilter();
            case "sketch":
                return new SketchFilter();
            // From here on, cases name single adjustments from the gpuimage base package rather
            // than preset looks. No parameter is set on them here, so each starts from its class's
            // own defaults.
            case "brightness":
                return new BrightnessFilter();
            case "contrast":
                return new ContrastFilter();
            case "exposure":
                return new ExposureFilter();
            case "hue":
                return new HueFilter();
            case "saturation":
                return new SaturationFilter();
            case "sharpen":
                return new SharpenFilter();
            case "image_adjust":
                return new ImageAdjustFilter();
            default:
                return null;
        }
    }

    /**
     * Switching on a null enum throws NullPointerException, which is why AGFilterAssembler checks
     * for null first. NONE and DISTORTION_NO have no case, so they fall through to return null.
     */
    public static GPUImageFilter initFilters(AGFilterType filterType) {
            switch (filterType) {
                case DISTORTION_ET:
                    return new FaceSlimFilter();
                case DISTORTION_EYE:
                    return new EyeEnlargeFilter();
                case DISTORTION_HALF_PINCH:
                    return new HalfPinchFilter();
                // Class names differ from type names here: DISTORTION_PEAR_FACE gives
                // EyeEnlargeFilter2, DISTORTION_STRETCH gives CenterBulgeFilter and
                // DISTORTION_SLIM_FACE gives SingleShaderFilter. When changing a mapping, go by
                // the type rather than the class name.
                case DISTORTION_PEAR_FACE:
                    return new EyeEnlargeFilter2();
                case DISTORTION_STRETCH:
                    return new CenterBulgeFilter();
                case DISTORTION_ET_NEW:
                    return new EtNewDistortionFilter();
                case DISTORTION_FAT_FACE:
                    return new FatFaceDistortionFilter();
                case DISTORTION_SLIM_FACE:
                    return new SingleShaderFilter();
            }
            return null;
    }

    /**
     * Only the category string "inner" picks a built-in filter. Because it is compared with equals
     * on the literal, a null category takes the asset route. A null filter throws at getCategory.
     */
    public static GPUImageFilter initFilters(AGFilter filter) {
        Bitmap bitmap;
        GPUImageFilter bfilter = null;
        if ("inner".equals(filter.getCategory())) {
            // An unknown inner name makes createFilter return null, and that null passes straight
            // through to the caller.
            bfilter = createFilter(filter.getName());
        } else {
            // The dir names an asset folder. For example, dir "warm2" gives
            // "filter/warm2/filter.png" on Android, where File.separator is "/".
            String bitmap_path = "filter" + File.separator + filter.getDir() + File.separator + "filter.png";

            // The bitmap is loaded only to check that the asset can be read. AssetFilter receives
            // the path, not this bitmap, and a missing or unreadable image returns null.
            bitmap = AssetsUtils.getImageFromAssetsFile(Config.getContext(), bitmap_path);
            if (bitmap == null) {
                return null;
            }
            bfilter = new AssetFilter(bitmap_path);
        }

        return bfilter;
    }

}
