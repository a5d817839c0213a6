package com.brinerel.wellevex.business.compaint_acvice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import wellevex.ComplaintAdviceModel;
import wellevex.UploadBinder;
import wellevex.UploadFileThread;
import wellevex.UploadHandler;

/**
 * Validates upload parameters from the start intent and hands the work to a thread; the result is
 * reported by a broadcast on "com.brinerel.business.compaintAdvice.uploadFile".
 */
public class UpLoadLargeFileService extends Service {
    
    private ComplaintAdviceModel uploadModel;
    private Intent broadcastIntent;
    private Handler handler = new UploadHandler(this);
    
    @Override
    public IBinder onBind(Intent intent) {
        return new UploadBinder(this);
    }

    
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system brings no intent, so there is nothing to upload.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        
        //初始化准备
        broadcastIntent = new Intent("com.brinerel.business.compaintAdvice.uploadFile");
        uploadModel = new ComplaintAdviceModel();
        
        //得到参数
        String url = intent.getStringExtra("url");
        // The key really is "filNames"; senders must use that exact spelling.
        String fileNames = intent.getStringExtra("filNames");
        String filePaths = intent.getStringExtra("filePaths");
        String id = intent.getStringExtra("id");
        String fileType = intent.getStringExtra("fileType");
        //如果参数正确
        if (!TextUtils.isEmpty(url)&&
                !TextUtils.isEmpty(id)&&
                !TextUtils.isEmpty(fileType)&&
                !TextUtils.isEmpty(fileNames)&&
                !TextUtils.isEmpty(filePaths)) {
            //开启上传文件的线程
            new UploadFileThread(UpLoadLargeFileService.this,
                    url, fileNames, id, filePaths, fileType).start();
            // The service runs until the thread's result is broadcast (UploadHandler stops it),
            // so the process is kept while the file uploads.
        }else {
            //如果有误，则不开启
            broadcastIntent.putExtra("uploadState", -20004);
            broadcastIntent.putExtra("uploadMsg", "上传文件失败，参数有误");
            sendBroadcast(broadcastIntent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * @return the uploadModel
     */
    public static ComplaintAdviceModel getUploadModel(
            UpLoadLargeFileService instance) {
        return instance.uploadModel;
    }

    /**
     * @return the broadcastIntent
     */
    public static Intent getBroadcastIntent(UpLoadLargeFileService instance) {
        return instance.broadcastIntent;
    }


    /**
     * @return the handler
     */
    public static Handler getHandler(UpLoadLargeFileService instance) {
        return instance.handler;
    }


}
