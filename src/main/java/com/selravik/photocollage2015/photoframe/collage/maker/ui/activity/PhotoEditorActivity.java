/*
 * Runs one editing screen whose mode comes from the intent: a single-photo editor, a multi-photo
 * collage, or a photo inside a frame. onCreate reads the mode and its extras and builds the
 * Android-view tool panels, and onCreateScene then calls showStart. showStart builds the AndEngine
 * rectangles off the UI thread through iniUI, then loads the photo, collage layout or frame.
 * Toolbar callbacks either transform the selected sprite or start child screens (sticker, blur,
 * crop, picker, camera), whose results come back through onActivityResult keyed by RequestCode.
 * Saving, sharing and blur each capture a screen region computed by calculateRectangleCapture. The
 * static isSave flag, cleared by edits and set by captures, decides whether back leaves at once or
 * asks first.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.selravik.photocollage2015.photoframe.collage.maker.AppConst;
import com.selravik.photocollage2015.photoframe.collage.maker.AppUtils;
import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.RequestCode;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.DefinePhotoCollage;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.HandlerTools;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.ListColor;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.ListFilter;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.ListFrame;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.ListLayout;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.ManagerRectanglePhoto;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.MyFile;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.MyScreenCapture;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.RectangleBaseClipping;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.RectangleFilter;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.RectangleFrame;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.RectangleTextAndSticker;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.ToolsBottom;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.ToolsMasterBottom;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.components.ToolsTop;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.dialog.DialogConfirm;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.dialog.DialogInputText;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.IBitmap;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnCapture;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnFrame;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnLayoutTools;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnListFilter;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnListColor;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnListFrame;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnListLayout;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnLoadImageFromURL;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnManagerViewCenter;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnSetSpriteForTools;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnToolsMasterBottom;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces.OnToolsTop;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.DefineFrameForFrame;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.model.PhotoFrames;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.util.color.Color;

/**
 * Acts as the listener for every tool panel and list it creates, so panel clicks, sprite selection
 * and permission results all arrive as callbacks on this one activity.
 */
public class PhotoEditorActivity extends BaseGame implements OnToolsMasterBottom,
    OnLayoutTools, OnFrame, OnManagerViewCenter, OnListFilter, ActivityCompat.OnRequestPermissionsResultCallback,
    OnSetSpriteForTools, OnToolsTop, OnListLayout, OnListFrame, OnListColor {
  private static final String TAG = "PhotoEditorActivity";

  /**
   * Subtracted from the available height in addRectangleMain; nothing in this class assigns it, so
   * it stays 0 unless set from outside.
   */
  public static int HEIGHT_LAYOUT_BANNER_ADS = 0;

  /**
   * True when there are no unsaved edits. It is set true in onCreate and after a successful save
   * or share capture, and set false by each flip, zoom, rotate, sticker, text or delete. Being
   * static, it is shared by every instance of the activity.
   */
  public static boolean isSave = true;
  /**
   * Width of the region to capture, in pixels. calculateRectangleCapture writes it, and onReload
   * also writes it in editor mode. PH_PHOTO below is the matching height.
   */
  public static int PW_PHOTO = 0;
  public static int PH_PHOTO = 0;

  private ToolsTop toolsTop;
  private ListLayout listLayout;
  private ListFilter listFilter;
  private ListFrame listFrame;
  private ListColor listColor;
  private ToolsBottom toolsBottom;
  private DialogInputText dialogInputText;
  /**
   * Taken from the IS_SORT_TAB extra. It swaps the sticker button for the tattoo one and is
   * forwarded to StickerActivity.
   */
  private boolean isSortTab;

  // Components For Object
  public ToolsMasterBottom toolsMasterBottom;
  /**
   * Created in iniUI on the background step of showStart, so it is null until that step runs;
   * startSavePhoto checks for that.
   */
  public ManagerRectanglePhoto managerRectanglePhoto;
  /**
   * Created in iniUI and reused by every capture; set() is called before each capture.
   */
  private MyScreenCapture myScreenCapture;

  /**
   * Zero-based layout index inside the grid style; the layout image URLs use indexOfStyle + 1.
   */
  private int indexOfStyle = -1;
  /**
   * Grid style that selects the photo-slot layout through DefinePhotoCollage. Editor mode forces
   * 1, collage mode reads it from extras, and frame mode derives it from getDefineStyle.
   */
  private int indexGridStyle = -1;
  /**
   * Read from extras in frame mode and only logged.
   */
  private int typeFrame = -1;


  /**
   * rectangleMain is the scene's root container and holds the photos and overlay layers;
   * rectangleFrame is its child that draws the frame or layout image.
   */
  private RectangleFrame rectangleMain, rectangleFrame;
  public RectangleTextAndSticker rectangleTextAndSticker;

  public RectangleFilter rectangleFilter;

  /**
   * Source image in editor mode. Blur, crop and picker results replace it, and cropPhoto reads it.
   */
  private String pathFileEditor;
  private String pathFileFrame;
  /**
   * Collage image paths from the extras. autoLoadPhoto receives it in every mode, and it is null
   * outside collage mode unless a picker result sets it.
   */
  private ArrayList<String> pathList;

  /**
   * Set when the blur or crop screen returns a result; read only through the getters below.
   */
  private boolean isActivityBlurReturn = false;
  private boolean isActivityCropReturn = false;

  /**
   * Defaults to PHOTO_EDITOR in onCreate, and the extras overwrite it.
   */
  private TYPE_PHOTO_EDITOR type_photo_editor;

  private PhotoFrames mPhotoCategorySelected;
  /**
   * Called after a camera or file pick has loaded into the selected rectangle. It refreshes the
   * filter list's "original" thumbnail with the new bitmap, and skips that when nothing is
   * selected or there is no bitmap.
   */
  private IClose iClose = new IClose() {
    @Override
    public void onClose() {
      if (managerRectanglePhoto.getRectanglePhotoSelected() != null) {
        Bitmap bitmap =
            managerRectanglePhoto.getRectanglePhotoSelected()
                .getBitmap();
        if (bitmap != null) listFilter.setBackgroundForBgItemOrigin(bitmap);
      }
    }
  };
  /**
   * Built once, the first time a frame exists, and reused on later opens.
   */
  private ColorPickerDialog mColorPickerDialog;
  /**
   * Last packed ARGB color chosen for the frame. The start value -1 is 0xFFFFFFFF, so red, green,
   * blue and alpha each read as 255, which is opaque white.
   */
  private int colorFrame = -1;
  /**
   * Type constant of the sprite given to onSetSpriteForTools, passed to HandlerTools so zoom and
   * rotate can treat photos and stickers differently.
   */
  int typeObject = -1;
  /**
   * Target of the flip, zoom and rotate tools. Null means those tools do nothing; onDeleteSprite
   * resets it.
   */
  Sprite spriteTools;

  HandlerTools handlerTools = new HandlerTools();

  /**
   * Fixed file name for the blur capture, so each blur overwrites the previous temp file.
   */
  private final String nameFileTmpBlur = "tmpBlur.jpg";

  // =========================================
  // Override Method
  // =========================================

  @Override
  public void iniConfigScreen() {
    // The orientation is assigned after the super call so portrait overrides whatever the base
    // class set.
    super.iniConfigScreen();
    ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
  }

  @Override
  public EngineOptions onCreateEngineOptions() {
    // Multi-touch must be turned on before the base class builds mEngineOptions, which are then
    // returned unchanged.
    setMultiTouch(true);
    super.onCreateEngineOptions();
    return mEngineOptions;
  }

  @Override
  protected void onSetContentView() {
    super.onSetContentView();
    // The GL surface is built by hand and inserted at index 0 of mainView, so the tool panels
    // inflated from activity_main draw above the scene.
    mRenderSurfaceView = new RenderSurfaceView(this);
    mRenderSurfaceView.setRenderer(mEngine, this);
    View v = View.inflate(this, R.layout.activity_main, null);
    mainView = (FrameLayout) v.findViewById(R.id.mainView);
    mainView.addView(mRenderSurfaceView, 0);
    layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdmob);
    setContentView(v);

    // Check show ads?
    ManagerAds.getInstance(this).reloadAds(this);
  }

  @Override
  protected void onCreate(Bundle pSavedInstanceState) {
    super.onCreate(pSavedInstanceState);
    // The fade transition applies to the entry into this screen.
    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    type_photo_editor = TYPE_PHOTO_EDITOR.PHOTO_EDITOR;

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // Load Bundle
      isSortTab = bundle.getBoolean("IS_SORT_TAB", false);

      type_photo_editor = (TYPE_PHOTO_EDITOR) bundle.getSerializable("BUNDLE_KEY_TYPE_PHOTO_EDITOR");
      L.e(TAG, "type_photo_editor = " + type_photo_editor);

      // Editor mode uses grid style 1, index 0, which DefinePhotoCollage resolves to the
      // single-photo layout.
      if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
        indexGridStyle = 1;
        indexOfStyle = 0;
        pathFileEditor = bundle.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");
        L.e(TAG, "pathFileEditor = " + pathFileEditor);
      } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
        indexGridStyle = bundle.getInt("BUNDLE_KEY_GRID_STYLE");
        indexOfStyle = bundle.getInt("BUNDLE_KEY_IMAGE_INDEX");
        pathList = bundle.getStringArrayList("BUNDLE_KEY_LIST_IMG_PICK");
        // listLayout exists only in collage mode and listFrame only in frame mode; onBackPressed
        // null-checks both for that reason.
        listLayout = new ListLayout(this, mainView, indexGridStyle);
        L.e(TAG, "pathList = " + pathList.toString());
      } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
        pathFileFrame = bundle.getString("BUNDLE_KEY_PATH_FILE_FRAME", "");
        typeFrame = bundle.getInt("BUNDLE_KEY_PHOTO_FRAME_TYPE", -1);
        mPhotoCategorySelected = (PhotoFrames) getIntent().getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        // Runs after mPhotoCategorySelected is read, because getDefineStyle reads its define
        // ranges and clicked position.
        indexGridStyle = getDefineStyle();
        listFrame = new ListFrame(this, mainView, mPhotoCategorySelected);
        L.e(TAG, "pathFileFrame = " + pathFileFrame);
        L.e(TAG, "typeFrame = " + typeFrame);
      }

      L.e(TAG, "indexGridStyle = " + indexGridStyle);
      L.e(TAG, "indexOfStyle = " + indexOfStyle);
    } else {
      // Force Stop Activity
      finish();
    }

    // Init Data
    isSave = true;

    // Must be built before the scene starts, because addRectangleMain and showStart read its
    // bottom-bar height.
    toolsMasterBottom = new ToolsMasterBottom(this);
    toolsMasterBottom.findID(mainView);

    toolsTop = new ToolsTop(this, mainView);

    toolsBottom = new ToolsBottom(this, mainView);

    listFilter = new ListFilter(this, mainView);

    listColor = new ListColor(this, mainView);

    if (isSortTab) {
      toolsMasterBottom.changeIconAndTextStickerToTattoo();
    }

  }

  /**
   * Maps the clicked frame position to a grid style. It takes the first define range whose start
   * <= position <= end; for example, ranges 0–4→2 and 5–9→3 with position 6 give 3. If no range
   * matches, it returns 0.
   */
  public int getDefineStyle() {
    List<DefineFrameForFrame> listDefineFrames = mPhotoCategorySelected.getDefineFrame();

    int selectedItem = mPhotoCategorySelected.getPositionClick();
    int result = 0;

    for (int index = 0, size = listDefineFrames.size(); index < size; index++) {
      DefineFrameForFrame defineFrameForFrame = listDefineFrames.get(index);
      if (defineFrameForFrame.start <= selectedItem && selectedItem <= defineFrameForFrame.end) {
        result = defineFrameForFrame.result;
        break;
      }
    }

    return result;
  }

  @Override
  protected Scene onCreateScene() {
    super.onCreateScene();
    // Binding on action-down keeps sending moves to the area first touched, even when the finger
    // leaves it, and front-to-back traversal lets the topmost sticker or photo take the touch
    // first.
    mainScene.setTouchAreaBindingOnActionDownEnabled(true);
    mainScene.setOnAreaTouchTraversalFrontToBack();
    // Starts loading asynchronously; the scene is returned at once and filled in when the
    // background work finishes.
    showStart();
    return mainScene;
  }

  /**
   * Builds the scene graph inside rectangleMain: photo rectangles first, then the frame, then text
   * and stickers, then the filter layer. Children attached later draw over earlier ones, so the
   * filter is on top and the frame covers the photos.
   */
  void iniUI() {
    myScreenCapture = new MyScreenCapture();
    addRectangleMain();
    // ===================================================================
    managerRectanglePhoto = new ManagerRectanglePhoto(this);
    managerRectanglePhoto.onLoadResource();
    // Frame mode picks its slots by grid style alone; editor and collage modes also pass the style
    // index.
    if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
      L.e("iniUI = AAAAAAAA");
      managerRectanglePhoto.addRectanglePhoto(this, rectangleMain,
          DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle));
    } else {
      managerRectanglePhoto.addRectanglePhoto(this, rectangleMain,
          DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle, indexOfStyle));
    }
    // Receives null outside collage mode unless a picker result filled pathList.
    managerRectanglePhoto.autoLoadPhoto(pathList);
    // ===================================================================
    rectangleFrame =
        new RectangleFrame(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(),
            mVertexBufferObjectManager);
    rectangleMain.attachChild(rectangleFrame);

    // ===================================================================

    rectangleTextAndSticker =
        new RectangleTextAndSticker(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(),
            mVertexBufferObjectManager);
    rectangleTextAndSticker.setOnSetSpriteForTools(this);
    rectangleTextAndSticker.onLoadResource();
    rectangleTextAndSticker.onAttach();
    rectangleMain.attachChild(rectangleTextAndSticker);
    // ===================================================================

    rectangleFilter =
        new RectangleFilter(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(),
            mVertexBufferObjectManager);
    rectangleMain.attachChild(rectangleFilter);

    // Links filter list and filter layer both ways, so list clicks can load into the layer and the
    // layer can drive the list.
    listFilter.setRectangleFilter(rectangleFilter);
    rectangleFilter.setListFilter(listFilter);
  }

  /**
   * Shows the loading view on the UI thread and starts the background task. That task builds the
   * scene and, in frame mode, loads the frame. onCompleted then hides the loading view and loads
   * the mode's content: the collage layout image from the server, or the editor's photo file.
   */
  public void showStart() {
    final IDoBackGround mIDoBackGround = new IDoBackGround() {

      @Override
      public void onDoBackGround(boolean isCancelled) {
        iniUI();
        // The frame layer needs the bottom-bar height to place itself; it is passed right after
        // iniUI creates it.
        rectangleFrame.setHeightLayoutBottom(toolsMasterBottom.getHeightLayoutBottom());
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
          // Passes false because showStart's own loading view is already showing.
          loadFrameFromPathFile(false);
        }
      }

      @Override
      public void onCompleted() {
        UtilLib.getInstance().hideLoading();
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
          // Layout images are addressed by grid style and one-based index; for example, grid 2
          // with indexOfStyle 0 requests ".../Layout/2/1.png".
          String url =
              AppConst.LINK_ROOT + "/APP/PhotoEditor/Layout/" + indexGridStyle + "/"
                  + (indexOfStyle + 1) + ".png";
          rectangleFrame.downloadFrameFromURL(url, null);
        } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
          // Once the photo loads, the filter list's "original" item shows it. The getter is called
          // without a null check, so this relies on the loaded photo being selected.
          managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(pathFileEditor)), new IClose() {
            @Override
            public void onClose() {
              Bitmap bitmap =
                  managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
              if (bitmap != null) listFilter.setBackgroundForBgItemOrigin(bitmap);
            }
          });
        }
      }
    };

    runOnUiThread(new Runnable() {

      @Override
      public void run() {
        UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
        UtilLib.getInstance().doBackGround(mIDoBackGround);
      }
    });
  }

  /**
   * Loads the frame image from pathFileFrame. When it is in, autoResizeFollowFrame fits the
   * container and every layer to the frame's size.
   */
  private void loadFrameFromPathFile(boolean isShowLoading) {
    rectangleFrame.loadFrameFromPathFile(Uri.fromFile(new File(pathFileFrame)),
        new IClose() {
          @Override
          public void onClose() {
            autoResizeFollowFrame();
          }
        }, isShowLoading);
  }

  private void autoResizeFollowFrame() {
    // Space between the top and bottom bars; for example, 1920 − (150 + 250) = 1520.
    int heightView =
        ConfigScreen.SCREENHEIGHT
            - (toolsTop.getHeightViewLayoutTop() + toolsMasterBottom.getHeightLayoutBottom());

    Sprite frame = rectangleFrame.getFrame();

    // A frame taller than that space starts at the top of the screen and overlaps the top bar;
    // otherwise it sits just below the bar.
    if (frame != null && frame.getHeight() > heightView) {
      rectangleMain.setY(0);
    } else {
      float pYNewRectangleMain =
          toolsTop.getHeightViewLayoutTop();
      rectangleMain.setY(pYNewRectangleMain);
    }

    // Centers horizontally; for example, screen width 1080 and frame width 900 give x = 90.
    float pX = (ConfigScreen.SCREENWIDTH / 2) - (frame.getWidth() / 2);
    rectangleMain.setWidth(frame.getWidth());
    rectangleMain.setHeight(frame.getHeight());
    rectangleMain.setWidth(frame.getWidth());
    rectangleMain.setX(pX);

    // Re-lays out the photo slots inside the resized container; frame mode uses the
    // grid-style-only layout, as in iniUI.
    if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
      managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle);
    } else {
      managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, indexOfStyle);
    }
    // The sticker and filter layers take the frame's size so overlays and filter cover exactly the
    // framed area.
    rectangleTextAndSticker.setHeight(frame.getHeight());
    rectangleTextAndSticker.resizeRectangleContent(frame, false);
    rectangleFilter.resizeRectangleFilter(frame);
  }

  /**
   * Downloads the layout image for the current grid style and index again and re-lays out the
   * slots when it arrives; a failure leaves the layout unchanged.
   */
  public void reloadFrame() {
    String url =
        AppConst.LINK_ROOT + "/APP/PhotoEditor/Layout/" + indexGridStyle + "/"
            + (indexOfStyle + 1) + ".png";
    rectangleFrame.downloadFrameFromURL(url, new OnLoadImageFromURL() {

      @Override
      public void onFail() {

      }

      @Override
      public void onCompleted(Bitmap mBitmap) {
        managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, indexOfStyle);
      }
    });
  }

  @Override
  protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
    // Only successful results are handled; canceled ones fall through to the super call at the
    // end.
    if (resultCode == RESULT_OK) {
      if (requestCode == RequestCode.CHOOSE_PHOTO_VIA_CAMERA) {
        // Same directory and file name that pickCamera gave the camera app through FileProvider;
        // loading goes through a file Uri of that path.
        File path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP);
        if (!path.exists()) {
          path.mkdirs();
        }
        File imageFile = new File(path, "image.jpg");
        Uri uri = Uri.fromFile(imageFile);
        managerRectanglePhoto.loadPhotoFromURI(uri, iClose);
        // Withdraws the read/write grants that pickCamera gave the camera packages.
        revokeGrantUriPermission(uri);
      } else if (requestCode == RequestCode.CHOOSE_PHOTO_VIA_FILE) {
        final Uri uri = data.getData();
        if (uri != null) {
          // A failure to load the picked Uri is shown as a toast instead of ending the activity.
          try {
            managerRectanglePhoto.loadPhotoFromURI(uri, iClose);
          } catch (Exception ex) {
            ex.printStackTrace();
            T.show(R.string.error_pick_image);
          }
        }
      } else if (requestCode == RequestCode.STICKER_SCREEN) {
        if (data != null) {
          String path = data.getStringExtra("BUNDLE_KEY_STICKER_PATH");
          L.d(TAG, "STICKER PATH >>" + path);
          // Paths containing "Tattoo" get the tattoo transparency; -1 leaves the sticker's alpha
          // at its default.
          int alpha = path.contains("Tattoo") ? AppConst.ALPHA_STICKER_TATTOO : -1;
          L.d(TAG, "STICKER ALPHA >>" + alpha);
          Bitmap bitmap = BitmapFactory.decodeFile(path);
          if (bitmap != null) {
            onStickerEmoticonClick(bitmap, alpha);
          }
        }
      } else if (requestCode == RequestCode.BLUR) {
        // The blurred capture replaces the current photo. Text and stickers are removed after it
        // loads, because the capture was taken with them visible and they are already part of the
        // image.
        isActivityBlurReturn = true;
        pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR");

        Uri uri = Uri.fromFile(new File(pathFileEditor));
        managerRectanglePhoto.loadPhotoFromURI(uri,
            new IClose() {
              @Override
              public void onClose() {
                rectangleTextAndSticker.removeAllItem();
                Bitmap bitmap =
                    managerRectanglePhoto.getRectanglePhotoSelected()
                        .getBitmap();
                if (bitmap != null) listFilter.setBackgroundForBgItemOrigin(bitmap);
              }
            });
      } else if (requestCode == RequestCode.PICK_IMAGE) {
        // Action 0 only stores the returned path list. Action 1 takes a single path, replaces the
        // editor or frame source with it, and loads it into the selected rectangle in the
        // background.
        if (actionPicPhoto == 0) {
          pathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
          if (pathList != null && !pathList.isEmpty()) {

          }
        } else if (actionPicPhoto == 1) {
          final String pathFileImageResult = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
          if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
            pathFileEditor = pathFileImageResult;
          } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            pathFileFrame = pathFileImageResult;
          }
          UtilLib.getInstance().showLoading(this);
          UtilLib.getInstance().doBackGround(new IDoBackGround() {

            @Override
            public void onDoBackGround(boolean isCancelled) {
              managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(pathFileImageResult)),
                  new IClose() {
                    @Override
                    public void onClose() {
                      Bitmap bitmap =
                          managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                      if (bitmap != null) {
                        // Only editor mode has a filter list thumbnail to refresh.
                        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                          listFilter.setBackgroundForBgItemOrigin(bitmap);
                        }
                      }
                    }
                  });
            }

            @Override
            public void onCompleted() {
              UtilLib.getInstance().hideLoading();
            }
          });
        }
      } else if (requestCode == RequestCode.CROP) {
        // The cropped file becomes the editor source, so a later crop starts from the cropped
        // image.
        isActivityCropReturn = true;
        pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
        Uri uri = Uri.fromFile(new File(pathFileEditor));
        managerRectanglePhoto.loadPhotoFromURI(uri,
            new IClose() {
              @Override
              public void onClose() {
                Bitmap bitmap =
                    managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                if (bitmap != null) listFilter.setBackgroundForBgItemOrigin(bitmap);
              }
            });
      } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
        // Shows its own loading view, because no other loading view is active at this point.
        pathFileFrame = data.getStringExtra("BUNDLE_KEY_FRAME_PATH");
        loadFrameFromPathFile(true);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Removes both grants for the Uri from every package that received them.
   */
  private void revokeGrantUriPermission(Uri uri) {
    revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
  }

  /**
   * Creates the root container. By default it spans the screen width and the height left above the
   * bottom bar and banner. Collage mode makes it square and places it 5% of the screen height
   * below the top bar; for example, 1080×1920 with a 150 px top bar gives y = 96 + 150 = 246, x =
   * 0.
   */
  void addRectangleMain() {
    float pX = 0;
    float pY = 0;
    float widthRectangleMain = ConfigScreen.SCREENWIDTH;
    float heightRectangleMain =
        ConfigScreen.SCREENHEIGHT - (
            toolsMasterBottom.getHeightLayoutBottom() + HEIGHT_LAYOUT_BANNER_ADS);

    if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
      // Caculate pY
      heightRectangleMain = widthRectangleMain;
      pX = (ConfigScreen.SCREENWIDTH / 2) - (widthRectangleMain / 2);
      pY = (ConfigScreen.SCREENHEIGHT / 100.0F * 5.0F) + toolsTop.getHeightViewLayoutTop();
    }

    rectangleMain =
        new RectangleFrame(this, pX, pY, widthRectangleMain, heightRectangleMain,
            mVertexBufferObjectManager);
    mainScene.attachChild(rectangleMain);
  }

  /**
   * Sets the capture region in screen pixels, counting y from the bottom of the screen, hence
   * ScreenHeight − height − top. Editor mode uses the selected photo's scaled size clipped to its
   * rectangle, while collage and frame modes use rectangleMain's bounds. Example: screen
   * 1080×1920, region 1000×800 at top 300 gives x = 40 and y = 1920 − 800 − 300 = 820.
   */
  private void calculateRectangleCapture() {
    if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
      PW_PHOTO = managerRectanglePhoto.getRectanglePhotoSelected().getWidthScaledPhoto();
      PH_PHOTO = managerRectanglePhoto.getRectanglePhotoSelected().getHeightScalePhoto();

      // Half the growth from scaling. Subtracting it from the sprite's y gives the top edge of the
      // scaled photo, since the scale grows the sprite about its center.
      int distanceScale =
          (int) (
              (PH_PHOTO
                  - managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().getHeight()) / 2);

      int pY =
          (int) managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().getY() - distanceScale;

      // A scaled photo taller than its rectangle is clipped to the rectangle, and the capture then
      // starts at the rectangle's top.
      if (PH_PHOTO > (int) managerRectanglePhoto.getRectanglePhotoSelected().getHeight()) {
        PH_PHOTO = (int) managerRectanglePhoto.getRectanglePhotoSelected().getHeight();
        pY = 0;
      }

      if (PW_PHOTO > (int) managerRectanglePhoto.getRectanglePhotoSelected().getWidth()) {
        PW_PHOTO = (int) managerRectanglePhoto.getRectanglePhotoSelected().getWidth();
      }

      int pHeightCapture = PH_PHOTO;
      int pWidthCapture = PW_PHOTO;
      int xStartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2;
      int yStartCapture = ConfigScreen.SCREENHEIGHT - PH_PHOTO - pY;

      myScreenCapture.set(xStartCapture, yStartCapture, pWidthCapture, pHeightCapture);
    } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE
        || type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
      PH_PHOTO = (int) rectangleMain.getHeight();
      PW_PHOTO = (int) rectangleMain.getWidth();
      int pY = (int) rectangleMain.getY();
      int pHeightCapture = PH_PHOTO;
      int pWidthCapture = PW_PHOTO;
      int xStartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2;
      int yStartCapture = ConfigScreen.SCREENHEIGHT - PH_PHOTO - pY;
      myScreenCapture.set(xStartCapture, yStartCapture, pWidthCapture, pHeightCapture);
    }

  }

  // =========================================
  // Private Method
  // =========================================
  private void goStickerScreen() {
    // The tab flag is forwarded so the sticker screen opens on the matching tab set; the chosen
    // path returns through STICKER_SCREEN.
    Intent intent = new Intent(this, StickerActivity.class);
    intent.putExtra("IS_SORT_TAB", isSortTab);
    startActivityForResult(intent, RequestCode.STICKER_SCREEN);
  }

  /**
   * Null is ignored; the fragment is tagged with its class's canonical name.
   */
  public void showDialog(DialogFragment dialogFragment) {
    if (dialogFragment != null) {
      dialogFragment.show(getSupportFragmentManager().beginTransaction(),
          dialogFragment.getClass().getCanonicalName());
    }
  }

  /**
   * Needs a selected rectangle holding a photo, or a toast is shown. It hides sticker borders and
   * delete buttons so they stay out of the image, computes the region, and captures a timestamped
   * JPEG. On success it marks the work as saved and, through the handler, shows the interstitial
   * and then the saved screen; a failure is only logged.
   */
  void startSavePhoto() {
    if (managerRectanglePhoto == null
        || managerRectanglePhoto.getRectanglePhotoSelected() == null
        || managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
      T.show(R.string.message_add_photo);
      return;
    }
    MyFile.init(PhotoEditorActivity.this);
    rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
    calculateRectangleCapture();
    ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
    myScreenCapture.capture(this, "Picture" + System.currentTimeMillis() + ".jpg", AppConst.ACTION_SAVE, new OnCapture() {

      @Override
      public void onSuccess(final String pathFile) {
        isSave = true;
        UtilLib.getInstance().handlerDoWork(new IHandler() {
          @Override
          public void doWork() {
            showSaveWithAdsDialog(pathFile);
          }
        });
      }

      @Override
      public void onFail() {
        L.e("onSave onFail");
      }
    });
  }

  /**
   * The saved screen opens whether or not an ad was actually shown.
   */
  private void showSaveWithAdsDialog(final String pathFile) {
    ManagerAds.getInstance(this).showFullBanner(new ManagerAds.OnListenerManagerAds() {
      @Override
      public void OnCloseAds(boolean isShowAds) {
        showSaveDialog(pathFile);
      }
    });
  }

  private void showSaveDialog(String path) {
    Intent intent = new Intent(PhotoEditorActivity.this, SavedPhotoActivity.class);
    intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", path);
    startActivity(intent);
  }

  /**
   * Capture And Share Photo
   */
  public void startSavePhotoForShare() {
    // Same capture steps as startSavePhoto, but it writes a fixed file name that each share
    // overwrites. On success it shares the image with the app's store page link as text.
    if (managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
      T.show(R.string.message_add_photo);
    } else {
      MyFile.init(PhotoEditorActivity.this);
      rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
      calculateRectangleCapture();
      ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
      myScreenCapture.capture(this, ".share.png.jpg", AppConst.ACTION_SHARE, new OnCapture() {

        @Override
        public void onSuccess(final String pathFile) {
          isSave = true;
          UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
              String msg =
                  "https://play.google.com/store/apps/details?id=" + getPackageName();
              // Vietnamese locales get a translated version of the same prefix.
              if (AppUtils.isLocaleVn())
                msg = "Ảnh được tạo bởi: " + msg;
              else msg = "Photo create by: " + msg;

              UtilLib.getInstance().shareImageAndText(PhotoEditorActivity.this, pathFile,
                  getString(R.string.app_name), msg);
            }
          });
        }

        @Override
        public void onFail() {
          L.e(TAG, "onSave onFail");
        }
      });
    }
  }

  @Override
  public void onHideViewCenter() {

  }

  @Override
  public void onItemFrameClick(int indexGridStyle) {
    // Frame images on this path are addressed only by the index passed in.
    String url =
        AppConst.LINK_ROOT + "/AmazingApplication/frame" + indexGridStyle + ".png";
    if (rectangleFrame != null) {
      rectangleFrame.downloadFrameFromURL(url, null);
    }
  }

  public void onStickerEmoticonClick(Bitmap bitmap, int alpha) {
    if (bitmap != null) {
      // alpha −1 keeps the sticker's default transparency; any added sticker counts as an unsaved
      // edit.
      rectangleTextAndSticker.addItem(bitmap, AppConst.TYPE_STICKER, alpha);
      isSave = false;
    }
  }

  @Override
  public void OnItemFilterClick(int position) {
    // Filter images are addressed by list position; the seek bar appears only after that filter
    // finishes loading, and a failure leaves the list as it was.
    String url = AppConst.LINK_ROOT + "/APP/PhotoEditor/Filter/filter" + position + ".jpg";
    rectangleFilter.load(url, new OnLoadImageFromURL() {

      @Override
      public void onFail() {

      }

      @Override
      public void onCompleted(Bitmap mBitmap) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
          @Override
          public void doWork() {
            listFilter.showLayoutSeekBar();
          }
        });
      }
    });
  }

// ===================================================================

  @Override
  @TargetApi(Build.VERSION_CODES.M)
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Saving, sharing and the camera each ask again; blur starts once granted. When permission is
    // denied and no rationale may be shown, only the system settings can grant it, so the user is
    // sent there instead of being asked again.
    if (requestCode == RequestCode.SAVE_PHOTO) {
      if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        startSavePhoto();
      } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        openAppSettings();
      } else {
        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
      }
    } else if (requestCode == RequestCode.SAVE_PHOTO_FOR_SHARE) {
      if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        startSavePhotoForShare();
      } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        openAppSettings();
      } else {
        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO_FOR_SHARE);
      }
    } else if (requestCode == RequestCode.CAMERA) {
      if (AppUtils.isPermissionAllow(this, Manifest.permission.CAMERA)) {
        pickCamera(RequestCode.CHOOSE_PHOTO_VIA_CAMERA);
      } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
        openAppSettings();
      } else {
        showDenyDialog(Manifest.permission.CAMERA, RequestCode.CAMERA);
      }
    } else if (requestCode == RequestCode.BLUR && AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      savePhotoForBlur();
    }
  }

  /**
   * The retry button requests the same permission with the same request code, so the answer comes
   * back through onRequestPermissionsResult to the same branch. The other button just closes.
   */
  void showDenyDialog(final String permission, final int requestCode) {
    AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        AppUtils.requestPermission(PhotoEditorActivity.this, permission, requestCode);
      }
    }, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
  }

  /**
   * Shown when the system will no longer prompt; confirming opens this app's system settings page.
   */
  void openAppSettings() {
    AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        ExtraUtils.openAppSettings(PhotoEditorActivity.this, getPackageName());
      }
    }, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
  }

  public void showDialogSelectColor(Context mContext) {
    // The dialog starts from the frame's current packed ARGB color. When there is no frame and no
    // dialog yet, the method shows nothing.
    if (mColorPickerDialog == null && rectangleFrame.getFrame() != null) {
      Color mColor = rectangleFrame.getFrame().getColor();
      int color = mColor.getARGBPackedInt();

      mColorPickerDialog = new ColorPickerDialog(mContext, color);
      mColorPickerDialog.setAlphaSliderVisible(true);
      mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
        @Override
        public void onColorChanged(int color) {

          // Each change tints the frame with the chosen alpha, while the photo slot backgrounds
          // get the same RGB but always opaque.
          colorFrame = color;
          rectangleFrame.getFrame().setColor(android.graphics.Color.red(color) / 255f,
              android.graphics.Color.green(color) / 255f, android.graphics.Color
              .blue(color) / 255f, android.graphics.Color.alpha(color) / 255f);

          managerRectanglePhoto.setBackgroundColorForAll(android.graphics.Color.red(color) / 255f,
              android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f, 1);
        }
      });
    }
    if (mColorPickerDialog != null) {
      // Shows the last chosen color on every open, because the same dialog is reused.
      mColorPickerDialog.changeColor(colorFrame);
      mColorPickerDialog.show();
    }

  }

  /**
   * When permission is missing, the request returns under RequestCode.CAMERA, and
   * onRequestPermissionsResult then calls pickCamera.
   */
  public void requestCameraPermission() {
    if (UtilLib.getInstance().isPermissionAllow(PhotoEditorActivity.this,
        Manifest.permission.CAMERA)) {
      pickCamera(RequestCode.CHOOSE_PHOTO_VIA_CAMERA);
    } else {
      UtilLib.getInstance().requestPermission(PhotoEditorActivity.this,
          Manifest.permission.CAMERA, RequestCode.CAMERA);
    }
  }

  public void pickCamera(int requestCode) {
    File path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP);
    if (!path.exists()) {
      path.mkdirs();
    }
    // The same file name is read back in onActivityResult for CHOOSE_PHOTO_VIA_CAMERA, and each
    // capture overwrites it.
    File image = new File(path, "image.jpg");
    // A FileProvider Uri lets the camera app write into this app's private files directory.
    Uri imageUri = FileProvider.getUriForFile(this, AppConst.CAPTURE_IMAGE_FILE_PROVIDER, image);
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    // Every activity that can take the capture intent gets read and write access, because the app
    // the user will pick is not known yet.
    for (ResolveInfo resolveInfo : resInfoList) {
      String packageName = resolveInfo.activityInfo.packageName;
      grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
    startActivityForResult(intent, requestCode);
  }

  @Override
  public void OnChangePhoto() {
    // Action 1 replaces the selected photo with one picked image.
    pickImage(1);
  }

  // ===================================================================

  @Override
  public void OnFlipV() {
    if (spriteTools != null) {
      // Toggles, so a second press undoes the first.
      spriteTools.setFlippedVertical(!spriteTools.isFlippedVertical());
      isSave = false;
    }
  }

  @Override
  public void OnFlipH() {
    if (spriteTools != null) {
      spriteTools.setFlippedHorizontal(!spriteTools.isFlippedHorizontal());
      isSave = false;
    }
  }

  @Override
  public void OnZoomIn(int action) {
    if (spriteTools != null) {
      // Each call changes the scale by 0.01 through HandlerTools; action is passed through
      // unchanged.
      handlerTools.zoom(this, spriteTools, typeObject, action, 0.01F);
      isSave = false;
    }
  }

  @Override
  public void OnZoomOut(int action) {
    if (spriteTools != null) {
      handlerTools.zoom(this, spriteTools, typeObject, action, -0.01F);
      isSave = false;
    }
  }

  @Override
  public void OnRotateL(int action) {
    if (spriteTools != null) {
      // Each call turns the sprite by −1.0 through HandlerTools, and OnRotateR turns it by +1.0.
      handlerTools.rotate(this, spriteTools, typeObject, action, -1.0F);
      isSave = false;
    }
  }

  @Override
  public void OnRotateR(int action) {
    if (spriteTools != null) {
      handlerTools.rotate(this, spriteTools, typeObject, action, 1.0F);
      isSave = false;
    }
  }

  @Override
  public void OnRotate360(int action) {
    // Editor mode turns the photo in 90° steps. Collage mode turns the tool sprite as a right
    // rotation. Frame mode does nothing.
    if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR
        && managerRectanglePhoto.getRectanglePhotoSelected() != null) {
      managerRectanglePhoto.getRectanglePhotoSelected().rotate90();
      isSave = false;
    } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE
        && managerRectanglePhoto.getRectanglePhotoSelected() != null) {
      OnRotateR(action);
    }
  }

  @Override
  public void OnShowHideLayoutToolsBottom(int visible) {
    // The top bar is hidden while the bottom tools show. Closing them brings it back and, in
    // collage mode, hides the slot masks.
    if (visible == View.VISIBLE) {
      toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    } else {
      toolsTop.setVisibleLayoutTopPhotoEditor(View.VISIBLE);
      if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
        managerRectanglePhoto.hideAllMask();
      }
    }
  }

  @Override
  public void onSetSpriteForTools(Sprite mSprite, int type) {
    // Remembered for the flip, zoom and rotate callbacks until another sprite is selected or the
    // sprite is deleted.
    spriteTools = mSprite;
    typeObject = type;
    // A text or sticker item shows tools mode 2. Any other type hides the sticker borders and shows
    // mode 1; in collage mode it also shows every mask except the one on the selected photo.
    if (type == AppConst.TYPE_STICKER) {
      toolsBottom.setVisibleLayoutTools(View.VISIBLE, true, 2);

      if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
        managerRectanglePhoto.hideAllMask();
      }
    } else {
      rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
      toolsBottom.setVisibleLayoutTools(View.VISIBLE, true, 1);

      if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
        managerRectanglePhoto.showAllMask();
        managerRectanglePhoto.hideRectanglePhotoSelectMask();
      }
    }
  }

  @Override
  public void onReload(Sprite mSprite, int type) {
    // In editor mode the overlay layers are re-fitted to the reloaded photo, and its size becomes
    // the capture size; the other modes change nothing.
    if (type == AppConst.TYPE_PHOTO) {
      if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME
          || type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
      } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
        rectangleTextAndSticker.resizeRectangleContent(mSprite, true);
        rectangleFilter.resizeRectangleFilter(mSprite);
        PW_PHOTO = (int) mSprite.getWidth();
        PH_PHOTO = (int) mSprite.getHeight();
      }
    }
  }

  @Override
  public void onScaleUp(Sprite mSprite, int type) {
    // As in onReload, the overlay layers follow the photo only in editor mode.
    if (type == AppConst.TYPE_PHOTO && type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
      rectangleTextAndSticker.resizeRectangleContent(mSprite, false);
      rectangleFilter.resizeRectangleFilter(mSprite);
    }
  }

  @Override
  public void onDoubleClick(Sprite mSprite, int type) {
  }

  @Override
  public void OnPhotoDownPhotoFrame() {
    // The frame is dimmed while a photo is pressed so the part of the photo under the frame stays
    // visible, and OnPhotoUpPhotoFrame restores it.
    if (rectangleFrame.getFrame() != null)
      rectangleFrame.getFrame().setAlpha(0.7f);
  }

  @Override
  public void OnPhotoUpPhotoFrame() {
    if (rectangleFrame.getFrame() != null)
      rectangleFrame.getFrame().setAlpha(1f);
  }

  @Override
  public void onDeleteSprite() {
    // Closes the tools and clears the target, so later tool callbacks do nothing until a new
    // selection.
    toolsBottom.setVisibleLayoutTools(View.GONE, true, 1);
    spriteTools = null;
    isSave = false;
  }

  public void gotoMenuScreen() {
    Intent intent = new Intent(PhotoEditorActivity.this, MenuActivity.class);
    // CLEAR_TOP with SINGLE_TOP brings back an existing menu instance and drops the activities
    // above it, instead of stacking a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
    finish();
  }

  // ===================================================================
  @Override
  public void onBackPressed() {
    // Open panels take back presses first, in order, and the first one that handles it stops the
    // rest. Only when none is open does isSave choose between leaving and the confirm dialog.
    if (listFrame != null && listFrame.onBackPressed()) {
      return;
    }
    if (toolsBottom != null && toolsBottom.onBackPressed()) {
      return;
    }
    if (listLayout != null && listLayout.onBackPressed()) {
      return;
    }
    if (listFilter != null && listFilter.onBackPressed()) {
      return;
    }

    if (isSave) {
      gotoMenuScreen();
    } else {
      DialogConfirm dialogConfirm = new DialogConfirm(this,
          R.style.AppCompatAlertDialogStyle);
      dialogConfirm.show();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    AppUtils.sendTracker(getApplication());
  }

  // ===================================================================

  /**
   * @return the rectangleMain
   */
  public RectangleBaseClipping getRectangleMain() {
    return rectangleMain;
  }

  /**
   * @param rectangleMain the rectangleMain to set
   */
  public void setRectangleMain(RectangleFrame rectangleMain) {
    this.rectangleMain = rectangleMain;
  }

  /**
   * @return the type_photo_editor
   */
  public TYPE_PHOTO_EDITOR getType_photo_editor() {
    return type_photo_editor;
  }

  /**
   * @param type_photo_editor the type_photo_editor to set
   */
  public void setType_photo_editor(TYPE_PHOTO_EDITOR type_photo_editor) {
    this.type_photo_editor = type_photo_editor;
  }

  /**
   * @return the toolsTop
   */
  public ToolsTop getToolsTop() {
    return toolsTop;
  }

  /**
   * @param toolsTop the toolsTop to set
   */
  public void setToolsTop(ToolsTop toolsTop) {
    this.toolsTop = toolsTop;
  }

  /**
   * @return the toolsBottom
   */
  public ToolsBottom getToolsBottom() {
    return toolsBottom;
  }

  /**
   * @param toolsBottom the toolsBottom to set
   */
  public void setToolsBottom(ToolsBottom toolsBottom) {
    this.toolsBottom = toolsBottom;
  }

  /**
   * @return the isActivityBlurReturn
   */
  public boolean isActivityBlurReturn() {
    return isActivityBlurReturn;
  }

  /**
   * @param isActivityBlurReturn the isActivityBlurReturn to set
   */
  public void setActivityBlurReturn(boolean isActivityBlurReturn) {
    this.isActivityBlurReturn = isActivityBlurReturn;
  }

  /**
   * @return the isActivityCropReturn
   */
  public boolean isActivityCropReturn() {
    return isActivityCropReturn;
  }

  /**
   * @param isActivityCropReturn the isActivityCropReturn to set
   */
  public void setActivityCropReturn(boolean isActivityCropReturn) {
    this.isActivityCropReturn = isActivityCropReturn;
  }

  /**
   * @return the isSortTab
   */
  public boolean isSortTab() {
    return isSortTab;
  }

  /**
   * @param isSortTab the isSortTab to set
   */
  public void setSortTab(boolean isSortTab) {
    this.isSortTab = isSortTab;
  }

  public RectangleTextAndSticker getRectangleTextAndSticker() {
    return rectangleTextAndSticker;
  }

  public void setRectangleTextAndSticker(
      RectangleTextAndSticker rectangleTextAndSticker) {
    this.rectangleTextAndSticker = rectangleTextAndSticker;
  }

  public int getColorFrame() {
    return colorFrame;
  }

  public void setColorFrame(int mColorFrame) {
    colorFrame = mColorFrame;
  }

  /**
   * Needs a selected photo. It captures the same region as a save under the fixed temp name and
   * passes that path to BlurActivity, whose result returns through RequestCode.BLUR.
   */
  public void savePhotoForBlur() {
    if (managerRectanglePhoto.getRectanglePhotoSelected() == null
        || managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
      T.show(R.string.message_add_photo);
    } else {
      MyFile.init(PhotoEditorActivity.this);

      rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();

      calculateRectangleCapture();

      ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
      myScreenCapture.capture(this, nameFileTmpBlur, AppConst.ACTION_BLUR, new OnCapture() {
        @Override
        public void onSuccess(String pathFile) {
          BlurActivity.startBlurActivityForResult(PhotoEditorActivity.this, pathFile, RequestCode.BLUR);
        }

        @Override
        public void onFail() {
          L.e("onSave onFail");
        }
      });
    }
  }

  /**
   * −1 until pickImage runs; onActivityResult reads it to tell how a PICK_IMAGE result should be
   * applied.
   */
  private int actionPicPhoto = -1;

  public void pickImage(int action) {
    actionPicPhoto = action;
    final Intent mIntent = new Intent(PhotoEditorActivity.this, PickImageExtendsActivity.class);
    // The picker allows between 1 and 9 images. The action is stored so PICK_IMAGE's result knows
    // how to apply it.
    mIntent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
    mIntent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);
    // The picker gets the ad network flags from the same ad manager this screen uses.
    mIntent.putExtra("KEY_IS_ADMOB", ManagerAds.getInstance(this).isAdmob());
    mIntent.putExtra("KEY_IS_FACEBOOK", ManagerAds.getInstance(this).isFacebook());
    mIntent.putExtra("KEY_FACEBOOK_ADS", "YOUR_FACEBOOK_PLACEMENT_ID");
    mIntent.putExtra("KEY_ADMOB_NATIVE", "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
    mIntent.putExtra("KEY_ACTION", action);
    startActivityForResult(mIntent, RequestCode.PICK_IMAGE);

  }

  // ===================================================================

  private String urlItemFrameClick = "";

  @Override
  public void OnItemLayoutClick(final int index) {
    // index is one-based to match the image names, while autoResize below takes it zero-based as
    // index − 1; indexOfStyle itself is not updated.
    String url =
        AppConst.LINK_ROOT + "/APP/PhotoEditor/Layout/" + indexGridStyle + "/" + index
            + ".png";
    rectangleFrame.downloadFrameFromURL(url, new OnLoadImageFromURL() {

      @Override
      public void onFail() {

      }

      @Override
      public void onCompleted(Bitmap mBitmap) {
        managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, index - 1);
        // The new layout image would otherwise come in uncolored, so the last chosen frame color
        // is applied again.
        rectangleFrame.getFrame().setColor(android.graphics.Color.red(colorFrame) / 255f,
            android.graphics.Color.green(colorFrame) / 255f, android.graphics.Color
            .blue(colorFrame) / 255f, android.graphics.Color.alpha(colorFrame) / 255f);
      }
    });
  }

  /**
   * Clicking the same frame URL twice does nothing, unless its download failed. The grid style
   * changes only after the download completes, so a failed download keeps the previous style.
   */
  @Override
  public void OnItemFrameClick(String urlFrame, final int indexGridStyle) {
    if (!urlItemFrameClick.equals(urlFrame)) {
      urlItemFrameClick = urlFrame;
      rectangleFrame.downloadFrameFromURL(urlFrame, new OnLoadImageFromURL() {

        @Override
        public void onFail() {
          urlItemFrameClick = "";
        }

        @Override
        public void onCompleted(Bitmap mBitmap) {
          // The parameter shadows the field, so the field is set through the outer-instance
          // reference before the resize reads it.
          PhotoEditorActivity.this.indexGridStyle = indexGridStyle;
          autoResizeFollowFrame();
        }
      });
    }
  }

  @Override
  public void OnItemColorClick(int color) {
    // Color changes apply only in collage mode and only once a frame image exists; the photo
    // backgrounds get the same RGB, fully opaque.
    if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
      Sprite spriteFrame = rectangleFrame.getFrame();
      if (spriteFrame != null) {
        colorFrame = color;
        rectangleFrame.getFrame().setColor(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f, android.graphics.Color.alpha(color) / 255f);
        managerRectanglePhoto.setBackgroundColorForAll(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f, 1);
      }
    }

  }

  @Override
  public void OnFrameClick() {
    // listFrame is created only in frame mode.
    listFrame.setVisibleLayout(View.VISIBLE);
    toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
  }

  private void cropPhoto() {
    // Does nothing when no source path is set; the cropped result returns through
    // RequestCode.CROP.
    if (pathFileEditor.length() != 0) {
      final Intent mIntent = new Intent(PhotoEditorActivity.this, CropActivity.class);
      mIntent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileEditor)));
      startActivityForResult(mIntent, RequestCode.CROP);
    }
  }

  @Override
  public void OnStickerClick() {
    goStickerScreen();
  }

  @Override
  public void OnLayoutClick() {
    // listLayout is created only in collage mode.
    listLayout.setVisibleLayout(View.VISIBLE);
    toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
  }

  @Override
  public void OnFilterClick() {
    listFilter.setVisibleLayout(View.VISIBLE);
    toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
  }

  @Override
  public void OnShareClick() {
    // Writing to storage needs the permission first; when it is missing, the result comes back
    // under SAVE_PHOTO_FOR_SHARE and sharing continues there.
    if (UtilLib.getInstance().isPermissionAllow(PhotoEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      startSavePhotoForShare();
    } else {
      UtilLib.getInstance().requestPermission(PhotoEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO_FOR_SHARE);
    }
  }

  @Override
  public void OnTextClick() {
    // The dialog is created once and reused. Each non-null bitmap it returns is added as a text
    // item and marks the work unsaved.
    if (dialogInputText == null) {
      dialogInputText = new DialogInputText(this, new IBitmap() {
        @Override
        public void onCompleted(Bitmap mBitmap) {
          if (mBitmap != null) {
            rectangleTextAndSticker.addItem(mBitmap, AppConst.TYPE_TEXT, -1);
            PhotoEditorActivity.isSave = false;
          }
        }
      });

    }
    dialogInputText.showDialog();
  }

  @Override
  public void OnColorClick() {
    listColor.setVisibleLayout(View.VISIBLE);
    toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
  }

  @Override
  public void OnBlurClick() {
    // When permission is missing, the request returns under RequestCode.BLUR, and the blur capture
    // starts only if it was granted.
    if (UtilLib.getInstance().isPermissionAllow(PhotoEditorActivity.this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      savePhotoForBlur();
    } else {
      UtilLib.getInstance().requestPermission(PhotoEditorActivity.this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.BLUR);
    }
  }

  @Override
  public void OnCropClick() {
    cropPhoto();
  }

  @Override
  public void OnAddPhotoClick() {
    pickImage(1);
  }

  @Override
  public void OnBackClick() {
    onBackPressed();
  }

  @Override
  public void OnSaveClick() {
    // When permission is missing, the request returns under SAVE_PHOTO, which saves when granted
    // or offers a retry or the settings screen.
    if (UtilLib.getInstance().isPermissionAllow(PhotoEditorActivity.this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      startSavePhoto();
    } else {
      UtilLib.getInstance().requestPermission(PhotoEditorActivity.this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
    }
  }


}
