/*
 * Contract for uploading rich-content pictures, singly or as a list, and a video, reporting
 * through UploadCallBack.
 */
package net.duohuo.magappx.common.service.file;

import java.util.List;

import net.duohuo.magappx.common.view.RichContent;

public interface FileUploader {
    void upload(List<RichContent.Pic> pics, UploadCallBack uploadCallBack);
    void upload(RichContent.Pic pic, UploadCallBack uploadCallBack);

    void uploadVideo(Video video, UploadCallBack uploadCallBack);
}
