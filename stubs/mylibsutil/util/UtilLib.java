/*
 * Stand-in for the mylibsutil utility library (not served): loading dialog, background work,
 * main-thread handlers, permissions, network state, bitmap resizing, sharing and the press
 * effects of the app's buttons (a pressed view shrinks a little; a release inside it clicks it).
 */
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.Random;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;

public class UtilLib {
    private static final UtilLib instance = new UtilLib();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private ProgressDialog loading;

    public static UtilLib getInstance() {
        return instance;
    }

    public void showLoading(Activity activity) {
        showLoading(activity, null, null);
    }

    public void showLoading(Activity activity, String message, DialogInterface.OnCancelListener onCancel) {
        hideLoading();
        loading = new ProgressDialog(activity);
        loading.setMessage(message);
        loading.setCancelable(onCancel != null);
        loading.setOnCancelListener(onCancel);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (Exception ignored) {
                // the activity is already gone
            }
        }
        loading = null;
    }

    public void doBackGround(final IDoBackGround work) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                work.onDoBackGround(isCancelled());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                work.onCompleted();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void handlerDoWork(final IHandler work) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                work.doWork();
            }
        });
    }

    public void handlerDelay(final IHandler work, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                work.doWork();
            }
        }, delayMillis);
    }

    /**
     * A random index from min to max, both included.
     */
    public int getRandomIndex(int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, newWidth), Math.max(1, newHeight), true);
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void shareImageAndText(Activity activity, String pathFile, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pathFile)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public void setOnCustomTouchViewScale(View view, final OnCustomClickListener listener) {
        setOnCustomTouchView(view, new OnCustomTouchListener() {
            @Override
            public void OnCustomTouchDown(View v, MotionEvent event) {
            }

            @Override
            public void OnCustomTouchMoveOut(View v, MotionEvent event) {
            }

            @Override
            public void OnCustomTouchUp(View v, MotionEvent event) {
                listener.OnCustomClick(v, event);
            }

            @Override
            public void OnCustomTouchOther(View v, MotionEvent event) {
            }
        });
    }

    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouchViewScale(view, listener);
    }

    /**
     * Down shrinks the view, a move out of it restores it, and a release inside it clicks it
     * (performClick, so a click also comes through as OnCustomTouchUp).
     */
    public void setOnCustomTouchView(View view, final OnCustomTouchListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
                boolean inside = rect.contains((int) event.getX(), (int) event.getY());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setScaleX(0.9f);
                        v.setScaleY(0.9f);
                        listener.OnCustomTouchDown(v, event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!inside) {
                            v.setScaleX(1f);
                            v.setScaleY(1f);
                            listener.OnCustomTouchMoveOut(v, event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        if (inside) v.performClick();
                        else listener.OnCustomTouchOther(v, event);
                        break;
                    default:
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        listener.OnCustomTouchOther(v, event);
                }
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnCustomTouchUp(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            }
        });
    }
}
