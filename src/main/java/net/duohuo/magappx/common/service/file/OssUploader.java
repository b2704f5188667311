/*
 * Uploads pictures and videos to Alibaba Cloud OSS with temporary STS credentials, then registers
 * each stored object with the app server to get an attachment id. Pictures are handled one at a
 * time from the pics queue. uploadTask takes the head and puts it to OSS, reading size data from
 * the OSS server callback reply. getAid then registers the picture and calls uploadTask again,
 * while taskFail records a failure and also continues. When the queue is empty, the callback gets
 * either onUploaded or onPicFail. A video job fetches fresh credentials, puts the video file, then
 * the thumbnail, then registers both keys in one request. Queue, callback, credentials and client
 * are instance fields shared by all these calls, so a new call made before a job ends replaces the
 * state that job is using.
 */
package net.duohuo.magappx.common.service.file;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.view.RichContent;

/**
 * 阿里云Oss文件上传
 */
public class OssUploader implements FileUploader {
    /**
     * Pictures still waiting. uploadTask removes them from the front, so the list shrinks as the
     * batch progresses; the list passed to upload(List, ...) is used and emptied directly.
     */
    List<RichContent.Pic> pics;

    /**
     * Video of the current video job; its aids are filled in when registration succeeds.
     */
    Video video;

    /**
     * Callback of the most recent job; each new upload call replaces it.
     */
    UploadCallBack uploadCallBack;

    /**
     * Time in ms of the last credential fetch made for pictures; the starting value of 0 forces a
     * fetch on the first picture upload.
     */
    long lastTokenTime = 0L;

    /**
     * STS credentials returned by the server, used to build the OSS client.
     */
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    //阿里云bucket
    String bucket;
    //阿里云域名
    String host;


    /**
     * Passed to OSS with every put so OSS calls back this URL with this body after storing the
     * object; the reply is read back through getServerCallbackReturnBody.
     */
    String callbackUrl;
    String callbackBody;


    /**
     * Client rebuilt on every credential fetch; it stays null until the first fetch succeeds.
     */
    OSS oss;
    /**
     * Pictures that failed in the current batch; they are reported and cleared when the queue runs
     * out.
     */
    List<RichContent.Pic> failPics = new ArrayList<>();

    @Override
    public void upload(List<RichContent.Pic> pics, UploadCallBack uploadCallBack) {
        this.pics = pics;
        this.uploadCallBack = uploadCallBack;
        upload();
    }

    private void upload() {
        // Credentials are reused for two minutes (2*60*1000 = 120000 ms), and older ones are
        // fetched again before uploading continues.
        if(System.currentTimeMillis()-lastTokenTime>2*60*1000){
            updateToken(new Task() {
                @Override
                public void onResult(Object result) {
                    uploadTask();
                }

                @Override
                public void onError() {
                    //没拿到凭证, 余下的图片都上传失败
                    List<RichContent.Pic> left = new ArrayList<>(pics);
                    // Emptying the queue first means the uploadTask call made by each taskFail
                    // finds nothing left to upload.
                    pics.clear();
                    for (RichContent.Pic pic : left) {
                        taskFail(pic);
                    }
                }
            });
        }else{
            uploadTask();
        }
    }

    @Override
    public void upload(RichContent.Pic pic, UploadCallBack uploadCallBack) {
        // A single picture becomes a fresh one-element queue, replacing any queue in progress.
        pics = new ArrayList<>();
        pics.add(pic);
        this.uploadCallBack = uploadCallBack;
        upload();
    }



    /**
     * Fetches STS credentials and upload settings, builds a new OSS client with host as the
     * endpoint, then calls task.onResult with null; failures are forwarded to task.onError.
     */
    public void updateToken(final Task task){
        Net.url("https://app.service.example/core/attachment/Attachment/getOssStsInfo").showProgress(false).get(new Task<Result>(){

            @Override
            public void onResult(Result result) {
                accessKeyId = result.getData().getString("AccessKeyId");
                accessKeySecret = result.getData().getString("AccessKeySecret");
                securityToken = result.getData().getString("SecurityToken");
                bucket = result.getData().getString("bucket");
                host = result.getData().getString("host");
                callbackUrl = result.getData().getString("callbackUrl");
                callbackBody = result.getData().getString("callbackBody");
                String endpoint = result.getData().getString("host");
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                oss = new OSSClient(Ioc.getApplicationContext(), endpoint, credentialProvider);
                if(task!=null){
                    task.onResult(null);
                }
                // The time is recorded after task.onResult, which for pictures has already started
                // the first upload.
                lastTokenTime = System.currentTimeMillis();
            }

            @Override
            public void onError() {
                if(task!=null){
                    task.onError();
                }
            }
        });
    }
    private void uploadTask() {
        // An empty queue ends the batch. The toast goes through runOnUiThread because this step
        // can run inside an OSS completion callback, off the main thread.
        if(pics.size()==0){
            //上传任务结束
            if(uploadCallBack!=null){

                if(failPics.size()>0){
                    final int size = failPics.size();
                    Ioc.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(),size+"张图片上传失败");
                        }
                    });
                    uploadCallBack.onPicFail(failPics);
                    // The list is cleared right after onPicFail returns, so a callback that keeps
                    // the reference will see it emptied unless it copies it.
                    failPics.clear();
                }else{
                    uploadCallBack.onUploaded();
                }
            }
            return;
        }
        // Taking and removing the head means each picture is handled once, and the next one starts
        // only after this one succeeds or fails.
        final RichContent.Pic pic = pics.get(0);
        pics.remove(0);
        // isUpload is set by getAid, so pictures already registered in an earlier run are not sent
        // again.
        if(pic.isUpload){
            //已上传的直接跳过
            uploadTask();
        }else{
            // The object key is pic/, the date as yyyyMMdd, a slash, then the millisecond clock
            // with a random 0-999 appended, an underscore, another random 0-999 and .jpg. With
            // clock 5000 and randoms 42 and 7, the file part is 500042_7.jpg.
            final String key = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis()+((int)(Math.random()*1000))+"_"+((int)(Math.random()*1000))+".jpg";
            pic.key = key;
            // pic.url is used as the local file path to upload.
            PutObjectRequest put = new PutObjectRequest(bucket, pic.key,pic.url);
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", callbackUrl);
                    put("callbackBody", callbackBody);
                }
            });
            // 异步上传，可以设置进度回调
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The callback reply's data object supplies width, height and size, which
                    // getAid sends on to the app server.
                    String data = result.getServerCallbackReturnBody();
                    JSONObject jo = JSONObject.parseObject(data).getJSONObject("data");
                    pic.width = jo.getInteger("width");
                    pic.height = jo.getInteger("height");
                    pic.size = jo.getInteger("size");
                    getAid(pic);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // A failed put goes to taskFail, which records the picture and moves on to the
                    // next.
                    taskFail(pic);
                }
            });
        }
    }

    /**
     * Registers an uploaded picture's key and dimensions with the app server. On success, the
     * returned data string becomes pic.aid, the picture is marked uploaded and the queue
     * continues; a failed response counts as a failed picture.
     */
    private void getAid(final RichContent.Pic pic) {
        Net request = Net.url( "http://app.service.example/core/attachment/attachment/uploadOssPic");
        request.showProgress(false);
        request.param("key",pic.key);
        request.param("width",pic.width);
        request.param("height",pic.height);
        request.param("size",pic.size);
        request.post(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    String aid = result.json().getString("data");
                    pic.aid = aid;
                    pic.isUpload = true;
                    uploadTask();
                }else{
                    taskFail(pic);
                }
            }
        });
    }


    private void taskFail(final RichContent.Pic pic) {
        // The view of a failed picture, when present, is removed from its parent on the UI thread
        // so it no longer shows in the content.
        if(pic.view!=null){
            Ioc.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) pic.view.getParent();
                    parent.removeView(pic.view);
                }
            });

        }

        // Recording the failure and then calling uploadTask keeps the batch going, so one failure
        // does not stop the rest.
        failPics.add(pic);
        uploadTask();
    }

    @Override
    public void uploadVideo(final Video video, UploadCallBack uploadCallBack) {
        this.video = video;
        this.uploadCallBack = uploadCallBack;


        Net.url("https://app.service.example/core/attachment/Attachment/getOssStsInfo").showProgress(false).get(new Task<Result>(){

            @Override
            public void onResult(Result result) {
                accessKeyId = result.getData().getString("AccessKeyId");
                accessKeySecret = result.getData().getString("AccessKeySecret");
                securityToken = result.getData().getString("SecurityToken");
                bucket = result.getData().getString("bucket");
                host = result.getData().getString("host");
                callbackUrl = result.getData().getString("callbackUrl");
                callbackBody = result.getData().getString("callbackBody");
                String endpoint = result.getData().getString("host");
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                oss = new OSSClient(Ioc.getApplicationContext(), endpoint, credentialProvider);

                uploadVideoFile();
            }

            @Override
            public void onError() {
                // Every video failure path calls onPicFail with null instead of a list.
                if(uploadCallBack!=null){
                    uploadCallBack.onPicFail(null);
                }
            }
        });

    }

    private void uploadVideoFile() {

        // Uses the same key scheme as pictures, under video/ and ending in .mp4.
        final String video_key = "video/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis()+((int)(Math.random()*1000))+"_"+((int)(Math.random()*1000))+".mp4";
        PutObjectRequest put = new PutObjectRequest(bucket, video_key, video.videoFile.getAbsolutePath());
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", callbackUrl);
                put("callbackBody", callbackBody);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String data = result.getServerCallbackReturnBody();
                JSONObject jo = JSONObject.parseObject(data);
                // The video is stored; its key is carried on to the thumbnail step so both can be
                // registered together.
                beginPicTask(video_key);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if(uploadCallBack!=null){
                    uploadCallBack.onPicFail(null);
                }
            }
        });
    }

    private void beginPicTask(final String videoKey) {

        // The thumbnail key has no date folder or extension: oss_, the millisecond clock and two
        // random 0-999 numbers joined by underscores, such as oss_5000_42_7.
        final String key = "oss_" + System.currentTimeMillis()+"_"+((int)(Math.random()*1000))+"_"+((int)(Math.random()*1000));
        PutObjectRequest put = new PutObjectRequest(bucket, key, video.thumbFile.getAbsolutePath());
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", callbackUrl);
                put("callbackBody", callbackBody);
            }
        });
        // 异步上传，可以设置进度回调
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String data = result.getServerCallbackReturnBody();
                JSONObject jo = JSONObject.parseObject(data).getJSONObject("data");
                // Width, height and size of the thumbnail come from the OSS callback reply and are
                // passed on as strings.
                getAid(videoKey,key,jo.getString("width"),jo.getString("height"),jo.getString("size"));

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if(uploadCallBack!=null){
                    uploadCallBack.onPicFail(null);
                }
            }
        });
    }

    /**
     * Registers the video key and the thumbnail key with the thumbnail's size in one request. On
     * success, the returned aids are copied onto video and onUploaded is called; otherwise
     * onPicFail(null) is called.
     */
    private void getAid( final String video_key,final String pic_key, String width, String height, String size) {
        Net request = Net.url( "http://app.service.example/core/attachment/Attachment/uploadOssVideo");
        request.showProgress(false);
        request.param("video_key",video_key);
        request.param("pic_key",pic_key);
        request.param("pic_width",width);
        request.param("pic_height",height);
        request.param("pic_size",size);
        request.post(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    // Each aid is set only if the response carries it, so a missing one leaves
                    // that field unchanged.
                    if(result.json().containsKey("video_aid")){
                        video.videoAid = result.json().getString("video_aid");
                    }
                    if(result.json().containsKey("pic_aid")){
                        video.thumbAid = result.json().getString("pic_aid");
                    }
                    if(uploadCallBack!=null){
                        uploadCallBack.onUploaded();
                    }
                }else{
                    if(uploadCallBack!=null){
                        uploadCallBack.onPicFail(null);
                    }
                }
            }
        });
    }
}
