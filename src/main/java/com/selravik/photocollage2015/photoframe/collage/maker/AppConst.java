/*
 * Shared constants for storage paths, asset and server URL templates, intent bundle and preference
 * keys, ad unit identifiers, grid sizes and numeric limits. Several final fields are built from
 * earlier ones when the class is first initialized. Because PATH_FILE_SAVE_PHOTO and
 * PATH_FILE_SAVE_SHARE_PHOTO are not final, assigning them later does not change TEMP_PHOTO, the
 * hidden-folder paths or the frame and sticker roots, which keep the values copied at
 * initialization. Templates containing %s and %d are filled with String.format, using a folder
 * name and an integer index.
 */
package com.selravik.photocollage2015.photoframe.collage.maker;

import java.util.Arrays;
import java.util.List;

public class AppConst {
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static String NAME_STORE = "SampleStudio";

    /**
     * Ends with the id query parameter, so appending a package name such as PHOTO_EDITOR gives the
     * store page for that package.
     */
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    public static String PHOTO_EDITOR = "com.selravik.picture.grid.art.frame";
    public static final String NAME_PHOTO_SAVE = "Picture";
    public static final String NAME_PHOTO_SHARE = ".share.png";
    /**
     * Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);

    public static final String MESSAGE_SHARE = "Photo create by: ";
    public static final String NO_MEDIA = ".nomedia";
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    public static final String DOT = ".";

    public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_FULL_BANNER = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE_MOREAPPS = "YOUR_ADMOB_NATIVE_MOREAPPS_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE_MENU = "YOUR_ADMOB_NATIVE_MENU_UNIT_ID";

    public static final String KEY_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_NATIVE = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";


    public static final String KEY_SAVE_SETTING_ADS = "KEY_SAVE_SETTING_ADS";

    /**
     * This is a relative path with no leading slash. It is read once when TEMP_PHOTO,
     * ROOT_SAVE_FRAMES and ROOT_SAVE_STICKER are initialized, and later assignments do not reach
     * them.
     */
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Pictures_PhotoCollage2015/";
    public static String PATH_FILE_SAVE_TEMP = "Temp";
    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";
    /**
     * Evaluates to "mnt/sdcard/Pictures_PhotoCollage2015/.IMG/". The leading dot makes the folder
     * hidden on Unix-style listings.
     */
    public static final String TEMP_PHOTO = AppConst.PATH_FILE_SAVE_PHOTO + ".IMG/";
    /**
     * Path of the ".nomedia" marker file inside TEMP_PHOTO. Android's media scanner skips a folder
     * holding that file, so cached frames and stickers stay out of the gallery.
     */
    public static final String HIDE_FOLDER_TEMP_PHOTO = AppConst.TEMP_PHOTO + NO_MEDIA;
    /**
     * Same marker for the share folder, giving "mnt/sdcard/.Share/.nomedia".
     */
    public static final String HIDE_FOLDER_SHARE = AppConst.PATH_FILE_SAVE_SHARE_PHOTO + NO_MEDIA;

    /**
     * Extensions are lowercase and have no dot. The array is mutable, so its contents can be
     * overwritten by any caller.
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = {"jpg", "png", "gif", "jpeg"};

    public static String CAPTURE_IMAGE_FILE_PROVIDER = "com.selravik.photocollage2015.photoframe.collage.maker.fileprovider";
    public static final String FORMAT_SAVE = ".jpg";

    public static final String ASSETS = "file:///android_asset";


    /**
     * Upper and lower bounds on the zoom scale factor: 5 is five times, 0.1 is a tenth.
     */
    public static final float ZOOM_MAX = 5f;
    public static final float ZOOM_MIN = 0.1f;

    public static final int PERCENT_TOP = 7;
    public static final int ALPHA_STICKER_TATTOO = 50;
    public static final int ALPHA_FILTER = 20;


    public static final int RELOAD_STICKER_TIME_POINT = 5;
    public static final int RELOAD_FRAMES_TIME_POINT = 5;

    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";

    public static final int INDEX_ADS_CATEGORY_FRAME = 2;
    public static final int MAX_SIZE_SELECT_PHOTO = 9;
    public static final int MIN_SIZE_SELECT_PHOTO = 1;
    public static final int SCREEN_ORIGIN_WIDTH = 720;
    public static final int SCREEN_ORIGIN_HEIGHT = 1280;
    public static final String ASSETS_STICKER_EMO = "file:///android_asset/sticker/emo/";
    public static final String ASSETS_STICKER_BODY = "file:///android_asset/sticker/body/";

    public static final String ASSETS_TICKET = AppConst.ASSETS + "/sticker/";
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_TEXT = 3;
    public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";
    public static final String FIRST_TAB_STICKER_NAME = "Tattoo";

    public static final String ASSET_FOLDER_THUMB_NAME = "frame/thumb";
    public static final String ASSET_FOLDER_FILTER_NAME = "filter";
    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
    public static final String ASSET_FOLDER_CATE_BODY = "sticker/body";
    public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";
    public static final String BUNDLE_KEY_BANNER_ADS = "BANNER_ADS";
    public static final String BUNDLE_KEY_IS_SORT_TAB = "IS_SORT_TAB";
    public static final String BUNDLE_KEY_IS_FIRST_TAB = "SWITCH_SCREEN";
    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";
    public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";
    public static final String BUNDLE_KEY_GRID_STYLE = "BUNDLE_KEY_GRID_STYLE";
    public static final String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";
    public static final String FORMAT_FRAME = ".png";
    public static final String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";
    public static final String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
    public static final String BUNDLE_KEY_PHOTO_FRAME_TYPE = "BUNDLE_KEY_PHOTO_FRAME_TYPE";
    public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";

    public static final String SHARF_CACHE_FRAMES = "CACHE_FRAMES";
    public static final String SHARF_CACHE_FRAMES_COUNTER = "CACHE_FRAMES_COUNTER";
    public static final String SHARF_CACHE_STICKER = "CACHE_STICKER";
    public static final String SHARF_CACHE_STICKER_COUNTER = "CACHE_STICKER_COUNTER";


    //COLUMNS GRID
    public static final int COLUMNS_GRID_GALLERY = 4;
    public static final int COLUMNS_GRID_STICKER = 3;
    public static final int COLUMNS_GRID_FRAME = 3;
    public static final int COLUMNS_STATUS = 3;


    //SAVE ACTION
    public static final int ACTION_SAVE = 0;
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_BLUR = 3;


    //EMOTICONS CONFIG
    public static final int EMOTICON_MAX_ROWS = 2;
    public static final int EMOTICON_MAX_COLUMNS = 6;
    public static final int FRAME_MAX_ROWS = 5;
    public static final int FRAME_MAX_COLUMNS = 4;
    public static final int FRAME_COVER_HEIGHT = 316;

    public static final int WIDTH_FRAME = 600;
    public static final int HEIGHT_FRAME = 700;

    /**
     * Two hex colour strings; Color.parseColor accepts this "#rrggbb" form.
     */
    public static final String[] COLOR_ITEMS = new String[]{"#f5f5f5", "#e7e7e7"};
    public static final String FORMAT_LAYOUT = ".png";
    public static final String ROOT_SAVE_FRAMES = AppConst.TEMP_PHOTO + "Frames";
    /**
     * String.format(SAVE_PHOTO_FRAMES_PATH, "Love", 3) yields
     * "mnt/sdcard/Pictures_PhotoCollage2015/.IMG/Frames/Love/.image_3.png". The dot prefix hides
     * each cached file.
     */
    public static final String SAVE_PHOTO_FRAMES_PATH = ROOT_SAVE_FRAMES + "/%s/" + "." + "image_%d" + ".png";

    public static final String FORMAT_FILTER = ".jpg";

    public static final String FOLDER_APP = "/SampleStudio/";
    public static final String URL_LAYOUT = "/APP/PhotoEditor/Layout/";
    public static final String FOLDER_FILTER = "/APP/PhotoEditor/Filter/";


    public static final int LIMIT_STICKER_PAGE_LOAD = 3;
    public static final int TYPE_PHOTO = 1;
    public static final String ROOT_SAVE_STICKER = AppConst.TEMP_PHOTO + "Stickers";
    /**
     * Same layout as SAVE_PHOTO_FRAMES_PATH under the Stickers root. For example, ("Emo", 0) gives
     * ".../.IMG/Stickers/Emo/.image_0.png".
     */
    public static final String SAVE_STICKER_PATH = ROOT_SAVE_STICKER + "/%s" + "/" + ".image_%d" + ".png";

    public static final String PREFIX_THUMB_FRAME = "frame";
    /**
     * BuildConfig.SERVER_ENDPOINT plus "APP_DG".
     */
    public static final String LINK_ROOT = BuildConfig.SERVER_ENDPOINT + "APP_DG";
    /**
     * LINK_ROOT joins SERVER_ENDPOINT and "APP_DG" with no separator, so the endpoint must end in
     * a slash for these URLs to resolve. Every URL below is fixed when the class is initialized.
     */
    public static final String URL_TO_PHOTO_FRAMES = LINK_ROOT + "/APP/PhotoEditor/Frames";
    public static final String URL_TO_CATEGORY_ICON = URL_TO_PHOTO_FRAMES + "/IconAndCover/";
    /**
     * Format with a sticker folder name and an index. For example, ("Emo", 4) yields LINK_ROOT +
     * "/APP/PhotoEditor/Sticker/Emo/image_4.png".
     */
    public static final String URL_IMAGE_STICKER = LINK_ROOT + "/APP/PhotoEditor/Sticker/%s/image_%d.png";
    public static final String URL_TAB_STICKER_ICON = LINK_ROOT + "/APP/PhotoEditor/Sticker/IconSticker/%s";
    /**
     * For example, ("Love", 2) yields URL_TO_PHOTO_FRAMES + "/Love/Thumb/frame2.png". The
     * full-size image below uses the same arguments without the Thumb segment.
     */
    public static final String ULR_PHOTO_FRAME_THUMB = URL_TO_PHOTO_FRAMES + "/%s/Thumb/frame%d" + FORMAT_FRAME;

    public static final String ULR_PHOTO_FRAME_IMAGE = URL_TO_PHOTO_FRAMES + "/%s/frame%d" + FORMAT_FRAME;
}
